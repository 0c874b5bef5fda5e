/*
 * One table line: a time label, then one cell per selected column.
 */
package com.melnorel.szviewer.pc.ui.history.panel

case class HistoryTableRow(time: String, values: Seq[AnyRef])
