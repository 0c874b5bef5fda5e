/*
 * Dialog for picking history rows, with one table row per RowInfo. Subclasses supply the rows and
 * the indices to preselect. Each RowInfo becomes a title cell and a value cell.
 */
package com.melnorel.szviewer.pc.ui.history.row

import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.selector.{InitAction, SelectorDialog}
import com.melnorel.szviewer.pc.ui.comp.table.Str

abstract class RowSelectorDialog extends SelectorDialog[RowInfo](Msgs.v.historySelectData) {
  val cols = Seq(Msgs.v.historyRowTitle, Msgs.v.historyRowValues)

  def data: IndexedSeq[RowInfo]

  def selected(data: Seq[RowInfo]): Seq[Int]

  override def startValue: Array[AnyRef] = Array("...", "...")

  /**
   * The second cell joins the info text and the localized unit, wrapped in Str with the changed
   * flag.
   */
  override def convert(a: RowInfo): Array[AnyRef] = {
    def str(t: String) = Str(t, a.changed, t)

    Array(
      s"${a.title}",
      str(s"${a.info} ${Msgs.m(a.value.unit)}")
    )
  }

  override def init(action: InitAction[RowInfo]): Unit = {
    // Data is read once, so the preselection indices refer to the same sequence passed to setData.
    val d = data
    action.setData(d)

    val indices = selected(d)
    if (indices.nonEmpty) {
      action.selectRows(indices)
    }
  }

}
