/*
 * A two-column selection dialog over RowInfo entries. The first column shows the row position and
 * title; the second shows the value summary with its unit, flagged by whether the values change.
 * Subclasses supply the entries and the indices preselected when init runs.
 */
package com.melnorel.szviewer.pc.ui.history

import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.{InitAction, SelectorDialog, Str}

abstract class RowSelectorDialog extends SelectorDialog[RowInfo](Msgs.v.historySelectData) {
  override val cols = Seq(Msgs.v.historyRowTitle, Msgs.v.historyRowValues)
  override def startValue = Array("...","...")
  def data: Seq[RowInfo]
  def selected(data: Seq[RowInfo]): Seq[Int]
  override def convert(a: RowInfo) = {
    def str(t: String) = Str(t, a.changed, t)
    Array(f"${a.posInfo}. ${a.title}", str(a.info + " " + Msgs.m(a.value.unit)))
  }
  override def init(action: InitAction[RowInfo]) = {
    // data is read once, so the preselected indices refer to the same list that was just set.
    val d = data
    action.setData(d)
    val s = selected(d)
    if (s.nonEmpty) {
      action.selectRows(s)
    }
  }
}
