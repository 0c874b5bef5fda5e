/*
 * Sizes the listed columns of a JTable to fit their widest header or cell content and sets row
 * heights to fit every cell. Widths come from the preferred sizes of each cell's renderer
 * component. Call resizeColumns or updateRowHeights again after the data changes, because nothing
 * reruns them on its own.
 */
package com.melnorel.szviewer.pc.ui.comp

import javax.swing.JTable
import javax.swing.table.{TableCellRenderer, TableColumn, TableColumnModel}

class TableSizer(table: JTable, columns: Array[Int]) {
  /**
   * Starts from the header width, using row -1 for the header, then takes the maximum over all
   * cells. Example: header 40, widest cell 55, spacing 1 gives round(55 + 1 + 8) = 64. An empty
   * table yields the header width plus padding.
   */
  def preferredWidth(colIndex: Int): Int = {
    val column: TableColumn = table.getColumnModel.getColumn(colIndex)
    var width: Double = table.getTableHeader.getDefaultRenderer
      .getTableCellRendererComponent(table, column.getIdentifier, false, false, -1, colIndex)
      .getPreferredSize.getWidth
    val rowCount  = table.getRowCount
    var row: Int = 0
    while (row < rowCount) {
      val renderer: TableCellRenderer = table.getCellRenderer(row, colIndex)
      val comp = renderer.getTableCellRendererComponent(
        table, table.getValueAt(row, colIndex), false, false, row, colIndex)
      width = math.max(width, comp.getPreferredSize.getWidth)

      row += 1
    }
    math.round(width + table.getIntercellSpacing.width + 8).toInt
  }

  /**
   * Only indices in columns are resized; other columns keep their widths.
   */
  def resizeColumns(): Unit = {
    val colModel = table.getColumnModel
    for (i <- columns) {
      process(i, colModel)
    }
  }

  def updateRowHeights(): Unit = {
    val rowCount: Int = table.getRowCount
    var row = 0
    while (row < rowCount) {
      // Never sets a row shorter than the table's default row height; a row takes its tallest
      // prepared cell renderer.
      var rowHeight: Int = table.getRowHeight
      val columnCount: Int = table.getColumnCount
      var column = 0
      while (column < columnCount) {
        val comp = table.prepareRenderer(table.getCellRenderer(row, column), row, column)
        rowHeight = Math.max(rowHeight, comp.getPreferredSize.height)
        column += 1
      }
      table.setRowHeight(row, rowHeight)
      row += 1
    }
  }

  private def setSize(colIndex: Int, width: Int, colModel: TableColumnModel): Unit = {
    val col = colModel.getColumn(colIndex)
    // Marks the column as being resized so the table's layout keeps this width. The minimum width
    // stops the column from shrinking below its content later.
    table.getTableHeader.setResizingColumn(col)
    col.setWidth(width)
    col.setMinWidth(width)
  }

  private def process(colIndex: Int, colModel: TableColumnModel): Unit = {
    setSize(colIndex, preferredWidth(colIndex), colModel)
  }
}
