package com.melnorel.szviewer.pc.data.state

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader
import com.melnorel.szviewer.pc.data.history.{HistoryInfo, MemoryHistoryView}

/** Class for collecting communication history.
  *
  * It is thread safe.
  */
final class Packets(sourceId: SourceId) {
  val history = new scala.collection.mutable.ArrayBuffer[DataStamp]()
  private var startTimeMs = 0L

  /**
   * Stamps get their time relative to the first logged packet. Returns the stamp count.
   */
  def log(dataReader: DataReader, data: Array[Byte]): Int = synchronized {
    val time = System.currentTimeMillis()
    if (history.isEmpty) startTimeMs = time
    history += DataStamp(time - startTimeMs, dataReader, data)
    history.size
  }

  /**
   * Copies under the lock, so the view does not see later log calls. Gives None when nothing is
   * logged.
   */
  def historyView(): Option[MemoryHistoryView] = synchronized {
    if (history.isEmpty) {
      None
    } else {
      val ret = new scala.collection.mutable.ArrayBuffer[DataStamp](history.size)
      ret ++= history
      Some(new MemoryHistoryView(
        HistoryInfo(None, sourceId.historyTitleShort, sourceId, startTimeMs, history.last.relativeTimeMs, history.size),
        ret
      ))
    }
  }
}
