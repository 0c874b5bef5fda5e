/*
 * Swing table with fixed column order and single-row selection that styles each rendered cell from
 * its model value. StrTrait values set bold or plain and their hint as tooltip. Any other value
 * resets to plain with no tooltip. An optional vertical alignment is applied to label renderers.
 */
package com.melnorel.szviewer.pc.ui.comp.table

import java.awt.{Component, Font}

import javax.swing.table.TableCellRenderer
import javax.swing.{JComponent, JLabel, JTable, ListSelectionModel}

abstract class StrJTable(verticalAlignment: Option[Int] = None) extends JTable {
  getTableHeader.setReorderingAllowed(false)
  getColumnModel.setColumnSelectionAllowed(false)
  setSelectionMode(ListSelectionModel.SINGLE_SELECTION)

  /**
    * Applies bold style and tooltip for StrTrait cell values.
    */
  override def prepareRenderer(renderer: TableCellRenderer, row: Int, column: Int): Component = {
    val ret = super.prepareRenderer(renderer, row, column)
    ret match {
      case c: JComponent =>
        val f = c.getFont
        this.getModel.getValueAt(row, column) match {
          case s: StrTrait =>
            c.setFont(f.deriveFont(if (s.bold) Font.BOLD else Font.PLAIN))
            c.setToolTipText(s.hint)
          // The reset is needed because renderer components are reused, so an earlier cell's bold
          // font or tooltip would otherwise carry over.
          case _ =>
            c.setFont(f.deriveFont(Font.PLAIN))
            c.setToolTipText(null)
        }
      case _ =>
    }
    verticalAlignment.foreach{va =>
      ret match {
        case jl: JLabel =>
          jl.setVerticalAlignment(va)
        case _ =>
      }
    }
    ret
  }
}
