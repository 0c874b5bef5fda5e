package com.melnorel.szviewer.pc.ui.comp

import javax.swing.JTable
import javax.swing.table.JTableHeader

object TableHelper {


  /**
    * Increases font size in table into coef times.
    * @param table to process
    * @param coef times to increase font size
    */
  def resizeFont(table: JTable, coef: Float): Unit = {
    def upsizeFont(font: java.awt.Font) = {
      font.deriveFont(font.getSize2D * coef)
    }

    val header: JTableHeader = table.getTableHeader
    header.setFont(upsizeFont(header.getFont))
    table.setFont(upsizeFont(table.getFont))

    // Row height grows with the font so text is not clipped, e.g. 16 px at coef 1.5 becomes 24.
    table.setRowHeight(math.round(table.getRowHeight * coef))
  }
}
