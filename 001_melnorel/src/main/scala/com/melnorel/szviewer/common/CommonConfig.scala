package com.melnorel.szviewer.common

object CommonConfig {
  object ELM327 {
    /**
     * Host and port address the adapter over the network; the timeouts below are in milliseconds.
     */
    val host: String = "192.168.0.10"
    val port: Int = 35000
    val hostTimeoutMs = 3000
    val baud: Int = 38400
    val readTimeoutMs = 2500
    /**
      * Short read timeout for operations where the device should respond immediately.
      */
    val fastReadTimeoutMs = 250
  }
  object ISO15765 {
    /**
      * Wait in ms between frames in multiframe messages.
      */
    val separationTimeMs: Int = 8
  }
}
