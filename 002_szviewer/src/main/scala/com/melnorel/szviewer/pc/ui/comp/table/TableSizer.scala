/*
 * Fits the listed columns to their content and grows each row to its tallest rendered cell. Column
 * width is the widest preferred size of the header and all cells, fixed as both width and minimum
 * width.
 */
package com.melnorel.szviewer.pc.ui.comp.table

import javax.swing.JTable
import javax.swing.table.TableColumnModel

final class TableSizer(table: JTable,
                       columns: Array[Int]) {

  def preferredWidth(colIndex: Int): Int = {
    val column = table.getColumnModel.getColumn(colIndex)

    //get width of column header
    val renderer = table.getTableHeader.getDefaultRenderer
    val comp = renderer.getTableCellRendererComponent(table, column.getIdentifier, false, false, -1, colIndex)
    var width = comp.getPreferredSize.getWidth

    //get maximum width of column data
    for (row <- 0 until table.getRowCount) {
      val rend = table.getCellRenderer(row, colIndex)
      val comp = rend.getTableCellRendererComponent(table, table.getValueAt(row, colIndex), false, false, row, colIndex)
      val w1 = comp.getPreferredSize.getWidth
      width = Math.max(width, w1)
    }
    //add margin
    Math.round(width + table.getIntercellSpacing.width + 8).toInt
  }

  def resizeColumns():Unit = {
    val colModel = table.getColumnModel

    def setSize(colIndex: Int, width: Int, colModel: TableColumnModel):Unit = {
      val col = colModel.getColumn(colIndex)
      //resize the column
      table.getTableHeader.setResizingColumn(col)
      col.setWidth(width)
      // Setting the minimum too keeps the column from being squeezed below its content width.
      col.setMinWidth(width)
    }

    def process(colIndex: Int, colModel: TableColumnModel):Unit = {
      setSize(colIndex, preferredWidth(colIndex), colModel)
    }

    //layout for the new column widths
    for(i<-columns){
      process(i, colModel)
    }
  }

  def updateRowHeights(): Unit = {
    //go through the rows
    for (row <- 0 until table.getRowCount) {
      // Starts from the table's default row height, so no row is set below it.
      var rowHeight = table.getRowHeight
      //get the maximum height
      for (column <- 0 until table.getColumnCount) {
        // prepareRenderer is used so overrides such as StrJTable's font changes count in the
        // measured height.
        val comp = table.prepareRenderer(table.getCellRenderer(row, column), row, column)
        rowHeight = Math.max(rowHeight, comp.getPreferredSize.height)
      }
      //set the new height
      table.setRowHeight(row, rowHeight);
    }
  }
}
