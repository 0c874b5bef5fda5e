/*
 * Shows a large selector dialog that lists recorded history views and returns the one picked, or
 * None. init loads either only the in-memory views or all views. convert turns each view into five
 * table cells, with hints on three of them, and shows views held in memory in bold.
 */
package com.melnorel.szviewer.pc.ui.history

import com.melnorel.szviewer.common.util.Helper
import com.melnorel.szviewer.pc.data.history.HistoryView
import com.melnorel.szviewer.pc.data.state.ModuleStates
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.selector.{InitAction, SelectorDialog}
import com.melnorel.szviewer.pc.ui.comp.table.Str

import javax.swing.JFrame

object ViewSelector {

  def selectView(frame: JFrame, memoryOnly: Boolean): Option[HistoryView] = {
    val selector = new SelectorDialog[HistoryView](Msgs.v.historySelect) {
      override val cols: Seq[String] = Seq(Msgs.v.historyTime, Msgs.v.historyModule, Msgs.v.historyTitle, Msgs.v.historyDuration, Msgs.v.historySource)

      override def startValue: Array[Object] = Array("...", "...", "...", "...", "...")

      override def convert(a: HistoryView): Array[Object] = {
        // Integer division truncates the duration to whole seconds, so 59999 ms is shown as 59
        // seconds.
        val timeString = Helper.formatSeconds(a.info.durationMs / 1000)
        val bold = a.memoryView

        def str(t: String) = {
          Str(t, bold)
        }
        def strHint(t: String, h: String) = {
          new Str(t, bold, h)
        }
        Array(
          str(HistoryView.dateTime(a.info.startTimeMs)),
          strHint(a.info.sourceId.address.title, a.info.sourceId.historyTitleFull),
          str(a.info.title),
          strHint(timeString, a.info.stampCount + " stamps"),
          strHint(a.source, a.sourceFull)
        )
      }

      override def init(action: InitAction[HistoryView]) = {
        val history = if (memoryOnly) ModuleStates.historyMemory().toSeq else HistoryView.historyAll()
        // Sorting ascending by end time (start plus duration) and then reversing puts the views
        // that ended most recently at the top.
        action.setData(history.sortBy(a => a.info.startTimeMs + a.info.durationMs).reverse.toIndexedSeq)
      }
    }
    selector.bigSize = true
    selector.select(frame)
  }
}
