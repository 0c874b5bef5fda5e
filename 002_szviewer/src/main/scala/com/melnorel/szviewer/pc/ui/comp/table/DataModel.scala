package com.melnorel.szviewer.pc.ui.comp.table

import javax.swing.event.TableModelEvent
import javax.swing.table.DefaultTableModel

import scala.collection.mutable.ArrayBuffer

/**
 * Keeps converted cell vectors in the table and the source rows in dataRows.
 */
abstract class DataModel[A](cols: Seq[String]) extends DefaultTableModel {
  val colNumber = cols.size

  setColumnIdentifiers(cols.toArray[AnyRef])

  override def isCellEditable(row: Int, column: Int): Boolean = false

  val dataRows = new ArrayBuffer[A]()

  /**
    * Convert row A to array of values
    * @param row row to convert
    * @param data array for saving each field. This array is reused for all rows.
    */
  def convertRow(row: A, data: Array[AnyRef])

  /**
    * Update table data.
    * This method updates existing rows in place.
    * Method scans cells row by row, col by col and updates only changed values. <br/>
    * <br/>
    * All new rows are inserted at the end of table.
    * All excessive rows deleted from end too.
    */
  def setData(rows: Seq[A]): Unit = {
    val dVector = dataVector
    val oldSize = dVector.size()
    val newSize = rows.size
    // Удаление
    val toRemove = oldSize - newSize
    if (toRemove > 0) {
      for (_ <- 0 until toRemove) {
        // Removing at newSize each time trims the tail. For example, with 5 rows going to 3, rows
        // 3 and 4 go.
        dVector.removeElementAt(newSize)
      }
      fireTableRowsDeleted(newSize, oldSize - 1)
    }

    // Обновление
    val changed = new Array[RowRange](colNumber)
    // Reused for every row, so convertRow must fill every column or the previous row's values
    // remain.
    val newData = new Array[AnyRef](colNumber)
    for (i <- 0 until Math.min(newSize, oldSize)) {
      val vector = dVector.get(i).asInstanceOf[java.util.Vector[AnyRef]]
      convertRow(rows(i), newData)
      for (j <- newData.indices) {
        val v = vector.get(j)
        val newV = newData(j)
        // Scala != calls equals and handles null, so equal values in new objects fire nothing.
        if (v != newV) {
          vector.set(j, newV)
          changed(j) match {
            case null ⇒ changed(j) = new RowRange(i)
            case rowRange ⇒ rowRange.rowChanged(i)
          }
        }
      }
    }
    for(i <- 0 until colNumber){
      val range = changed(i)
      if(range!=null){
        fireTableChanged(new TableModelEvent(this, range.firstRow, range.lastRow, i))
      }
    }

    // Добавление
    if (toRemove < 0) {
      for (i <- oldSize until newSize) {
        convertRow(rows(i), newData)
        val vector = new java.util.Vector[AnyRef]()
        // Copies the values, so reusing newData does not alias rows.
        newData.foreach(v ⇒ vector.add(v))
        dVector.add(vector)
      }
      fireTableRowsInserted(oldSize, newSize-1)
    }

    dataRows.clear()
    dataRows ++= rows
  }
}
