/*
 * Widens a span of row indices to cover every row reported for one column.
 */
package com.melnorel.szviewer.pc.ui.comp

final class RowRange(row:Int) {

  var firstRow = row
  var lastRow = row

  def rowChanged(row: Int): Unit = {
    if ( row<firstRow )
      firstRow = row
    else if ( row>lastRow )
      lastRow = row
  }
}
