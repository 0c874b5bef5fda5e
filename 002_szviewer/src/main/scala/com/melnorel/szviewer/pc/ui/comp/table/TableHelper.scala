/*
 * Scales a table's header font, body font and default row height by one factor, e.g. height 16
 * with coef 1.5 becomes 24.
 */
package com.melnorel.szviewer.pc.ui.comp.table

import com.melnorel.szviewer.pc.ui.comp.FontHelper
import javax.swing.JTable

object TableHelper {

  def resizeFont(table: JTable, coef: Float): Unit = {
    FontHelper.changeFontSize(table.getTableHeader, coef)
    FontHelper.changeFontSize(table, coef)
    table.setRowHeight(Math.round(table.getRowHeight * coef))
  }

}
