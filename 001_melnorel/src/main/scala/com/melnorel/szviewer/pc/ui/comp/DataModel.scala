/*
 * Keeps a read-only Swing table in step with a new list of rows by editing its data vector in
 * place instead of replacing it. setData removes surplus rows, rewrites only the cells whose
 * converted value differs, fires one change event per changed column, then appends any extra rows.
 * Subclasses implement convertRow to fill a reused array with one value per column.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.util
import javax.swing.event.TableModelEvent

import javax.swing.table.DefaultTableModel

import scala.collection.mutable

abstract class DataModel[A](cols:Seq[String]) extends DefaultTableModel{
  override def isCellEditable(row: Int, column: Int): Boolean = false
  val colNumber = cols.size
  setColumnIdentifiers(cols.toArray[AnyRef])

  def convertRow(row:A,data:Array[AnyRef]):Unit

  val dataRows = new mutable.ArrayBuffer[A]()

  def setData(rows:Seq[A]):Unit = {
    val dVector = dataVector

    val oldSize = dVector.size()
    val newSize = rows.size

    val toRemove = oldSize - newSize
    if (toRemove>0) {
      for (i<-0 until toRemove){
        // Each removal at newSize shifts the tail down; with 5 old and 3 new rows, index 3 is
        // removed twice.
        dVector.removeElementAt(newSize)
      }
      fireTableRowsDeleted(newSize,oldSize-1)
    }

    val changed = new Array[RowRange](colNumber)
    val newData = new Array[AnyRef](colNumber)

    val min = Math.min(newSize, oldSize)
    for (start <- 0 until min){
      //update old rows
      val vector = dVector.get(start).asInstanceOf[util.Vector[AnyRef]]
      convertRow(rows(start), newData)
      for (c<-0 until newData.length){
        val v = vector.get(c)
        val newV = newData(c)
        // Uses equals, so a cell with an equal value is neither written nor reported.
        if (v != newV){
          vector.set(c,newV)
          if (changed(c) == null)
            changed(c) = new RowRange(start)
          else
            changed(c).rowChanged(start)
        }
      }

    }

    for (c<-0 until colNumber){
      val range = changed(c)
      if (range != null){
        // The event spans the first to last changed row, so unchanged rows in between are also
        // repainted.
        fireTableChanged(new TableModelEvent(this, range.firstRow, range.lastRow, c))
      }
    }

    if (toRemove < 0){
      //insert new rows
      for (start <- oldSize until newSize){
        convertRow(rows(start),newData)
        val vector = new util.Vector[AnyRef]()
        newData.foreach(v=>vector.add(v))
        dVector.add(vector)
      }
      fireTableRowsInserted(oldSize,newSize-1)
    }
    // Holds the source objects, replaced only after the table data is updated.
    dataRows.clear()
    dataRows ++= rows
  }

}
