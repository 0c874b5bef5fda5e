/*
 * A file-backed history whose timing and stamp count are supplied up front, without reading the
 * file.
 */
package com.melnorel.szviewer.pc.data

import java.io.File

import scala.collection.mutable.ArrayBuffer

final class SavedHistoryView(val info: HistoryInfo, val startTime: Long, val durationTime: Long, val stampsLen:Int,file: File) extends HistoryView {
  override def memoryView: Boolean = false

  override def source: String = file.getName

  override def sourceFull: String = file.getAbsolutePath

  /**
   * On first access, collects the stamps that HistoryFile.load passes to its callback; the lazy
   * val then caches the buffer.
   */
  override lazy val stamps: Seq[HistoryStamp] = {
    val buffer = new ArrayBuffer[HistoryStamp]()
    HistoryFile.load(file,history => buffer += history)
    buffer
  }
}
