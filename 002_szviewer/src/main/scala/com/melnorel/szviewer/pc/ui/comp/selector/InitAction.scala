/*
 * Lets background init code fill, select, read and disable table rows.
 */
package com.melnorel.szviewer.pc.ui.comp.selector

trait InitAction[A] {
  def setData(seq: IndexedSeq[A]): Unit
  def selectRows(rows: Seq[Int]): Unit
  def selectedRows(): Seq[Int]
  def disableRow(row: Int): Unit
}
