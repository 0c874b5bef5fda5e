package com.melnorel.szviewer.pc.ui.comp.selector

import java.awt.Component
import java.awt.event._
import javax.swing.table.{DefaultTableModel, TableCellRenderer}
import javax.swing.{AbstractAction, JComponent, KeyStroke}

import com.melnorel.szviewer.pc.ui.comp.table.{Str, StrJTable, StrTrait}

import scala.collection.mutable

/**
  * @param cols sequence of columns
  * @param startValue if you want to see something instead of empty table :)
  */
abstract class SelectorTable[A](cols:Seq[String], startValue:Array[AnyRef]) extends StrJTable {
  val disabledRows = new mutable.HashSet[Int]()

  val model = new DefaultTableModel(cols.toArray[AnyRef],0) {
    override def isCellEditable(row: Int, column: Int): Boolean = false
  }

  if (startValue.nonEmpty) {
    model.addRow(startValue)
    // The start row stays disabled, so Enter and double click ignore it until setValues replaces
    // it.
    disabledRows += 0
  }

  setModel(model)
  protected def toStr(v:AnyRef):AnyRef = v match {
      case _:StrTrait => v
      case _ =>
        val str = v.toString
        new Str(str,bold = false,str)
    }

  /**
    * Actually, means render function
    * We get A, we must return seq to show in
    *
    * @param a input value
    * @return columns to show
    */
  def convert(a:A):Array[AnyRef]

  /**
    * Values that represent showed elements.
    */
  var values:IndexedSeq[A] = IndexedSeq.empty

  /**
    * Redraw current values
    */
  def renew(): Unit = {
    // Only rewrites cells of rows that already exist; rows are added only by setValues.
    for {
      rowIndex <- values.indices
    } {
      val row = convert(values(rowIndex))
      for (columnIndex <- row.indices) {
        val value = toStr(row(columnIndex))
        model.setValueAt(value,rowIndex,columnIndex)
      }
    }
  }
  /**
    * Copy values to internal value list and show them.
    * Clears disabled rows.
    *
    * @param d input list
    */
  def setValues(d:IndexedSeq[A]): Unit = {
    model.setRowCount(0)
    values = d
    values.foreach(v => model.addRow(convert(v).map(toStr)))
    // Disabled flags are row indexes of the old rows, so they are dropped with them.
    disabledRows.clear()
  }

  /**
    * Disables row render
    */
  def disableRow(r:Int):Unit = {
    if (r < model.getRowCount) {
      disabledRows += r
      model.fireTableRowsUpdated(r,r)
      // Only the lead selected row is cleared; rows() filters out any other disabled rows.
      if (getSelectedRow == r)
        clearSelection()

    }
  }
  /**
    * @return enabled selected rows
    */
  def rows():Array[Int] = for (r <- getSelectedRows if !disabledRows(r)) yield r

  /**
    * Adds action to table, it will be called by Enter(if there are elements selected and appropriate rows are not disabled)
    * @param action action
    */
  def setEnterAction(action: => Unit):Unit = {
    // Binding Enter here replaces the table's own Enter handling in this map.
    getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),"Enter")
    getActionMap().put("Enter", new AbstractAction {
      def actionPerformed(ae: ActionEvent): Unit = {
        if (rows().nonEmpty)
          action
      }
    })
  }

  def addDoubleClickAction(action: (Int) => Unit): Unit = {
    addMouseListener(new java.awt.event.MouseAdapter {
      override def mouseClicked(e: MouseEvent): Unit = {
        if (e.getClickCount == 2) {
          rowAtPoint(e.getPoint) match {
            // -1 means the click hit no row.
            case i if i== -1 =>
            case r if disabledRows(r) =>
            case r =>
              setRowSelectionInterval(r, r)
              action(r)
          }
        }
      }
    })
  }

  override def prepareRenderer(renderer: TableCellRenderer, row: Int, column: Int): Component = {
    super.prepareRenderer(renderer,row,column) match {
      case jc:JComponent =>
        // Renderer components are shared between cells, so the enabled state is set on every call,
        // otherwise a disabled look would carry over to other rows.
        jc.setEnabled(!disabledRows(row))
        jc
      case other => other
    }
  }
}
