/*
 * Saves a recording of data stamps into a new XZ-compressed .szv file in the saved directory,
 * named after the recording's start time, and reads such files back. On save, HistorySaver writes
 * the header first and then each stamp in order; if anything fails, the partial file is removed.
 * On load, the first two bytes choose the decoder: the gzip magic number selects the legacy
 * loader, and anything else selects the XZ loader.
 */
package com.melnorel.szviewer.pc.data.history

import java.io._
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.GZIPInputStream

import com.melnorel.szviewer.pc.data.state.DataStamp
import com.melnorel.szviewer.pc.general.Config
import org.tukaani.xz.{LZMA2Options, XZInputStream, XZOutputStream}

object HistoryFile {
  final val dfName = new SimpleDateFormat("yyyy-MM-dd--HH-mm-ss")
  final val signature = "SZV01".getBytes(StandardCharsets.US_ASCII)
  final val legacyVersion01: Byte = 1
  final val legacyVersion02: Byte = 2
  final val legacyVersion03: Byte = 3

  final val legacyVersions = Set(
    legacyVersion01,
    legacyVersion02,
    legacyVersion03
  )

  def dateTimeFileName(t: Long): String = dfName.format(new Date(t))

  /**
   * Counter 0 adds no suffix and counter 1 gives "--2", so a second file saved within the same
   * second is named "<time>--2.szv".
   */
  def suffix(i: Int) =
    if (i == 0) ""
    else "--" + (i + 1)

  def savedName(time: Long): File = {
    // Counts upward until it finds a name not yet on disk; the recursion depth equals the number
    // of names already taken.
    def generate(counter: Int, prefix: String): File = {
      val file = new File(Config.Paths.saved, prefix + suffix(counter) + ".szv")
      if (!file.exists()) file
      else generate(counter + 1, prefix)
    }
    val prefix = HistoryFile.dateTimeFileName(time)
    generate(0, prefix)
  }

  def save(info: HistoryInfo, startTimeMs: Long, dataStamps: Traversable[DataStamp]): Option[File] = {
    val file = savedName(startTimeMs)
    try {

      val out = new XZOutputStream(new FileOutputStream(file), new LZMA2Options(LZMA2Options.PRESET_MIN))
      try {
        val saver = new HistorySaver(out)
        try {
          saver.header(info)
          for (s <- dataStamps) {
            saver.stamp(s)
          }
        } finally {
          saver.close()
        }
      } finally {
        out.close()
      }
      Some(file)
    } catch {
      // Any Throwable, errors included, is printed and turned into None rather than rethrown.
      case e: Throwable =>
        e.printStackTrace()
        // if we failed to write we wan't to cleanup this mess
        if (!file.delete()) {
          // If the file cannot be deleted now, it is deleted when the JVM exits.
          file.deleteOnExit()
        }
        None
    }
  }

  def loadLegacy(inputStream: InputStream, forEachOpt: Option[DataStamp => Unit]): Option[HistoryInfo] = {
    val in = new GZIPInputStream(inputStream, 10240)
    try {
      val loader = new HistoryLegacyLoader(in)
      try {
        loader.loadLegacy(forEachOpt)
      } finally {
        loader.close()
      }
    } finally {
      in.close()
    }
  }

  def loadNew(inputStream: InputStream, forEachOpt: Option[DataStamp => Unit]): Option[HistoryInfo] = {
    val in = new XZInputStream(inputStream)
    try {
      val loader = new HistoryLoader(in)
      try {
        loader.load(forEachOpt)
      } finally {
        loader.close()
      }
    } finally {
      in.close()
    }
  }

  def load(file: File, forEachOpt: Option[(DataStamp) => Unit]): Option[HistoryInfo] = {
    try {
      val in = new BufferedInputStream(new FileInputStream(file), 10240)
      // After sniffing, reset rewinds so the chosen decoder reads from byte zero, even when only
      // the first byte was consumed.
      in.mark(3)
      val gzipped = in.read() == 0x1f && in.read() == 0x8b
      in.reset()
      try {
        if (gzipped) {
          loadLegacy(in, forEachOpt)
        } else {
          loadNew(in, forEachOpt)
        }
      } finally {
        // Also closes the file when a decoder constructor throws while reading its header.
        in.close()
      }
    } catch {
      case e: Throwable =>
        e.printStackTrace()
        None
    }

  }
}
