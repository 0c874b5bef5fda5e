package com.melnorel.szviewer.pc.general

import java.io.File

import scala.util.Properties

object Config {
  /** Config parameters, affected to 'link' package. */
  object Link {
    /**
     * Error retries wait 6 x 500 ms, 3 s in all.
     */
    val onErrorSleepMs = 500
    val onErrorSleepCount = 6
    val unsupportedSleepMs = 100

    val testerPresentMs = 500

    /** If we have enough errors in short time, we try reconnect several times. */
    val longTryingTimeMs = 10000
    val longTryingTimeNanos: Long = longTryingTimeMs * 1000000L
    /**
     * Reconnect tries wait 50 x 100 ms, 5 s in all.
     */
    val longTryingDelayMs = 100
    val longTryingDelayCount = 50
  }

  /** Config parameters, affected to communication 'KLine' adapter and protocol. */
  object KLine {
    val baud = 10400
    val preInitSleep = 500
    val WAIT_RX_MAX_TIME = 200

    val p3MaxMs = 100

    /** Time between request attempts. Next timeout will be higher on this value. */
    val p3StepMs = 10

    val answerReadTimeMs = 100

    val useInitHistory = true
    val useInitHistoryCycles = 3
  }

  object ELM327 {
    val debugPrint = false
    /**
     * Some only when debugPrint is true, so callers can skip building debug strings.
     */
    val debug: Option[String => Unit] = if (debugPrint) Some(GlobalLog.nl _) else None
    val delayOnFakeMs = 500
  }

  object KCANAdapter {
    val controlBaud = 833333
    val readTimeoutMs = 100
    val resetDelayMs = 100
    val debugPrint = false
  }

  object SerialPort {
    val defaultReadTimeoutMs = 100
    val defaultWriteTimeoutMs = 2000
  }

  object PassThru {
    var checksumCheckedByAdapter = false

    val writeTimeoutMs = 3000
    val readTimeoutMs = 500
  }

  object Detect {
    val normalTryings = 2
    val lowTryings = 8
  }

  object Ports {
    var ftdiPortsDuplicates = false
  }

  object General {
    val printLog = false
  }

  object Paths {
    /**
     * Both directories are created on first access to Paths.
     */
    val dir = new File(Properties.userHome, ".sz-viewer")
    dir.mkdirs()

    val saved = new File(dir, "saved")
    saved.mkdirs()

    // Module cache (pc.data.cache) and the older files it replaces.
    val cacheFile = new File(dir, "modules.cache")
    val cache01XML = new File(dir, "cache01.xml")
    val fastInitXML = new File(dir, "k-line.xml")
    val legacyUnitsXML = new File(dir, "units.xml")
  }
}
