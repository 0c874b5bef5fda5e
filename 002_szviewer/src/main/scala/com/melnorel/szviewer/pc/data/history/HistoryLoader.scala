/*
 * Reads the current history layout: a fixed signature, then a header with title, start time,
 * duration, stamp count and source id, then stamp records that each begin with 0xFF. The header
 * values are taken from the file as stored, not worked out from the records. So a call without a
 * callback returns HistoryInfo after reading only the header.
 */
package com.melnorel.szviewer.pc.data.history

import com.melnorel.szviewer.common.util.Str
import com.melnorel.io.EOFInException
import com.melnorel.szviewer.pc.io.InReader
import com.melnorel.szviewer.pc.data.state.DataStamp

import java.io.InputStream
import java.util

/** Loads history files. */
final class HistoryLoader(in:InputStream) {
  val reader = new InReader(in)

  import reader._

  def read8uAssert(b:Byte): Unit = {
    val r = read8u()
    if (r != b)
      sys.error(f"Not found $b%02X (read $r%02X)")
  }

  /**
   * A signature mismatch raises an error. The matched signature, as printable text, becomes
   * fileVersion. Stamps are passed to forEach in file order until EOFInException, and the returned
   * info is built before any stamp is read.
   */
  def load(forEachOpt:Option[DataStamp => Unit]):Option[HistoryInfo] = {
    val signature = read8u(HistoryFile.signature.length)
    if (!util.Arrays.equals(signature, HistoryFile.signature)) {
      sys.error("Wrong signature: `" + Str.fromAsciiPrintable(signature) + "`")
    } else {
      val version = Some(Str.fromAsciiPrintable(signature))
      val title = readUTF8()
      val startTimeMs = readData(8)
      val durationTimeMs = readData(8)
      val stampCount = read32s()
      val sourceId = SourceIdHelper.loadSourceId(reader)
      val info = HistoryInfo(
        title = title,
        startTimeMs = startTimeMs,
        durationMs = durationTimeMs,
        stampCount = stampCount,
        sourceId = sourceId,
        fileVersion = version
      )

      if (forEachOpt.nonEmpty) {
        val forEach = forEachOpt.get
        try {
          //noinspection InfiniteLoopStatement
          while (true) {
            // Each record must begin with the 0xFF marker; any other byte aborts the load with an
            // error.
            read8uAssert(0xFF.toByte)
            val dataStamp = DataStampHelper.loadDataStamp(reader)
            forEach(dataStamp)
          }
        } catch {
          case EOFInException => // ignore
        }
      }

      Some(info)
    }
  }

  def close():Unit = reader.close()
}
