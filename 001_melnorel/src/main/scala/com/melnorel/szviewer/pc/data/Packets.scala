/*
 * Records communication stamps for one source in a buffer guarded by this object's lock, and
 * returns a snapshot of them.
 */
package com.melnorel.szviewer.pc.data

import com.melnorel.szviewer.common.id.SourceId

/** Class for collecting communication history.
  *
  * It is thread safe.
  */
final class Packets(sourceId: SourceId) {
  val history = new scala.collection.mutable.ArrayBuffer[HistoryStamp]()

  def clear(stamps: Seq[HistoryStamp]): Unit = {
    val stamp = stamps.last
    synchronized {
    }
  }

  def log(time: Long, localId: Byte, data: Array[Byte]): Unit = synchronized {
    val stamp = new HistoryStamp(time, localId, data)
    history += stamp
  }

  /**
   * Copies the buffer while holding the lock, so later log calls do not change the returned view;
   * returns None when nothing is logged.
   */
  def historyView() = synchronized {
    if (history.isEmpty) {
      None
    } else {
      val ret = new scala.collection.mutable.ArrayBuffer[HistoryStamp](history.size)
      ret ++= history
      Some(new MemoryHistoryView(
        HistoryInfo(sourceId.historyTitleShort, sourceId),
        ret
      ))
    }
  }
}
