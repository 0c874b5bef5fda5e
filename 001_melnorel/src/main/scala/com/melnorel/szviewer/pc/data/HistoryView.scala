/*
 * Describes a loaded history for listing, whether it is held in memory or saved to a file, and can
 * rebuild its full state by replaying its stamps. The companion object holds shared formatters
 * that render times for display and for file names.
 */
package com.melnorel.szviewer.pc.data

import java.util.Date
import java.text.{DateFormat, SimpleDateFormat}

import com.melnorel.szviewer.common.sdlmod.local.value.AllHistory

object HistoryView{
  val df: DateFormat = DateFormat.getDateTimeInstance
  val dfName = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss")
  def dateTime(t:Long): String = df.format(new Date(t))
  def dateTimeFileName(t:Long): String = dfName.format(new Date(t))
}

/**
  * Для отображения в списке загруженных историй
  *
  */
trait HistoryView{
  def memoryView: Boolean
  def source: String
  def sourceFull: String

  def info: HistoryInfo
  def title: String = info.title + " [" + info.sourceId.historyTitleFull +"]"
  def startTime: Long
  def durationTime: Long
  def stampsLen: Int

  def stamps: Seq[HistoryStamp]

  /**
   * Applies the stamps in sequence order to a fresh AllHistory, so a later stamp for the same slot
   * is applied after an earlier one.
   */
  def generateAllHistory: AllHistory = {
    val ret = new AllHistory
    stamps.foreach(_.updateHistory(ret))
    ret
  }
}
