/*
 * A base JTable with fixed column order and single-row selection that styles each rendered cell
 * from its model value. A StrTrait value sets a bold or plain font and its hint as the tooltip.
 * Any other value gets a plain font and no tooltip. An optional vertical alignment is applied to
 * label renderers.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.{Component, Font}
import javax.swing.table._
import javax.swing.JTable

abstract class StrJTable(verticalAlignment: Option[Int] = None) extends JTable {
  getTableHeader.setReorderingAllowed(false)
  getColumnModel.setColumnSelectionAllowed(false)
  setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION)

  override def prepareRenderer(renderer: TableCellRenderer, row: Int, column: Int): Component = {
    val ret = super.prepareRenderer(renderer, row, column)
    ret match {
      case dc: javax.swing.JComponent =>
        val f = dc.getFont
        getModel.getValueAt(row,column) match {
          case t: StrTrait =>
            if (t.bold)
              dc.setFont(f.deriveFont(Font.BOLD))
            else
              dc.setFont(f.deriveFont(Font.PLAIN))

            dc.setToolTipText(t.hint)
          case _ =>
            // Resets the font and tooltip so the style of an earlier StrTrait cell does not stay
            // on the reused renderer.
            dc.setFont(f.deriveFont(Font.PLAIN))
            dc.setToolTipText(null)
        }
      case _ =>
    }
    verticalAlignment.foreach{ v =>
      ret match {
        case lb: javax.swing.JLabel => lb.setVerticalAlignment(v)
        case _ =>
      }
    }
    ret
  }
}
