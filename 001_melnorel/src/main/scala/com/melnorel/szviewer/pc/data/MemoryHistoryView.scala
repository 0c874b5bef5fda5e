/*
 * Keeps a history's stamps in memory; start and duration come from the first and last stamp, so an
 * empty stamp sequence makes both throw.
 */
package com.melnorel.szviewer.pc.data

import com.melnorel.szviewer.pc.general.Msgs

final class MemoryHistoryView(val info: HistoryInfo, val stamps: Seq[HistoryStamp]) extends HistoryView{
  override def memoryView: Boolean = true

  override def source: String = Msgs.v.historyMemory

  override def sourceFull: String = source

  override def startTime: Long = stamps.head.time

  override def durationTime: Long = stamps.last.time - startTime

  override def stampsLen: Int = stamps.size
}
