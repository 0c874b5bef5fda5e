/*
 * Streams a history file into an OutWriter: header writes the signature, title, start time,
 * duration, stamp count and source id, then each stamp call appends one data stamp.
 */
package com.melnorel.szviewer.pc.data.history

import java.io.OutputStream

import com.melnorel.szviewer.pc.data.state.DataStamp
import com.melnorel.szviewer.pc.io.OutWriter

final class HistorySaver(out: OutputStream) {
  val writer = new OutWriter(out)
  import writer._

  def header(info: HistoryInfo): Unit = {
    write8u(HistoryFile.signature)
    writeSizeWithUTF8(info.title)
    write64s(info.startTimeMs)
    write64s(info.durationMs)
    write32s(info.stampCount)
    SourceIdHelper.saveSourceId(info.sourceId, writer)
  }

  def stamp(s: DataStamp): Unit = {
    // Writes directly into the writer's shared buffer, flushing when it fills.
    buffer(i) = 255.toByte  //Stamp separator
    i += 1
    if (i == size) writer.flush()
    DataStampHelper.saveDataStamp(s, writer)
  }

  def flush(): Unit = writer.flush()

  def close(): Unit = writer.close()
}
