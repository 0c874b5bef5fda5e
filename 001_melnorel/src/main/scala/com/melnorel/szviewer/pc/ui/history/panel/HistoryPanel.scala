/*
 * Contract for a titled history view whose Swing component is refreshed from all history and the
 * selected rows.
 */
package com.melnorel.szviewer.pc.ui.history.panel

import com.melnorel.szviewer.common.sdlmod.data.value.data.AllHistory
import com.melnorel.szviewer.pc.ui.history.row.RowInfo

import scala.swing.Component

trait HistoryPanel {
  def title: String

  def panel: Component

  def renew(allHistory: AllHistory, selected: Seq[RowInfo]): Unit
}
