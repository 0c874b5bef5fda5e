/*
 * Widens from one row to the lowest and highest rows reported.
 */
package com.melnorel.szviewer.pc.ui.comp.table

final class RowRange(row: Int) {
  var firstRow = row
  var lastRow = row
  def rowChanged(row: Int): Unit = {
    if(row<firstRow){
      firstRow = row
    } else if(row>lastRow){
      lastRow = row
    }
  }
}
