/*
 * Shows a modal-style pick list in which a subclass supplies column names, a row converter and an
 * init routine, and the user picks one or many items of type A. The table starts empty with OK
 * disabled. init runs on a separate thread and pushes data and selections through an InitAction,
 * which forwards each change to the Swing event thread. Rows marked disabled are greyed out and
 * are never returned. After the dialog closes, the loader thread is interrupted, and if OK was
 * pressed the selected row indices are mapped back to the values last passed to setData.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.Component
import java.awt.event._
import javax.swing.event.{ListSelectionEvent, ListSelectionListener}
import javax.swing.table.{DefaultTableModel, TableCellRenderer}
import javax.swing.{AbstractAction, JComponent, JDialog, JScrollPane, KeyStroke, ListSelectionModel}

import com.teacode.scala.swing.JComp
import com.teacode.swing.dialog.OkCancelDialog

import scala.collection.mutable
import scala.swing.BorderPanel.Position.{Center, North, South}
import scala.swing.{BorderPanel, Frame, Label, Swing}

abstract class SelectorDialog[A](val title:String,
                                 button:String = "OK",
                                 hint:Option[String] = None,
                                 addControl:Option[JDialog => JComponent] = None) {
  def cols:Seq[String]
  /**
   * When non-empty, SelectorTable shows this as row 0 and marks it disabled. The row stays only
   * until the first setData call clears the model.
   */
  def startValue:Array[AnyRef] = Array()

  def convert(a:A):Array[AnyRef]

  /**
    * Must set data from time to time using action.setData(_),
    * when data will be ready.
    */
  def init(action:InitAction[A]):Unit
  /**
   * Widens the packed size instead of just centring it. For example, a packed size of 400x300
   * becomes 600x330.
   */
  var bigSize = false

  /** Shows dialog to select one row */
  def select(parentFrame:Frame):Option[A] = {
    val c = startSelect(parentFrame,singleSelection = true)
    // Cancel gives an empty Seq, which becomes None.
    c.headOption
  }

  /** Shows dialog to select any count of rows */
  def selectMulti(parentFrame:Frame):Seq[A] = {
    startSelect(parentFrame,singleSelection = false)
  }

  protected def startSelect(parentFrame:Frame, singleSelection:Boolean): Seq[A] = {
    val dialog = new OkCancelDialog(parentFrame.peer,title,button)
    val okButton = dialog.getOkButton
    // OK stays disabled until the selection holds at least one row that is not disabled.
    okButton.setEnabled(false)

    val table = new SelectorTable[A](cols,startValue) {
      override def convert(a: A): Array[AnyRef] = SelectorDialog.this.convert(a)
    }

    table.setSelectionMode(
      if (singleSelection)
        ListSelectionModel.SINGLE_SELECTION
      else
        ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
    )

    table.getSelectionModel.addListSelectionListener(new ListSelectionListener {
      override def valueChanged(e: ListSelectionEvent): Unit =
        // Uses rows() rather than the raw selection, so selecting only disabled rows keeps OK off.
        okButton.setEnabled(table.rows().nonEmpty)
    })

    // Enter is ignored while rows() is empty, which matches the OK button's state.
    table.setEnterAction(dialog.pressOK())

    table.addDoubleClickAction(_ => dialog.pressOK())

    val initAction = new InitAction[A] {
      // setData is called from the loader thread, so the update is queued on the event thread.
      // setValues also re-enables every disabled row.
      override def setData(seq: Seq[A]): Unit = Swing.onEDT(table.setValues(seq))
      override def selectRows(row: Seq[Int]): Unit = Swing.onEDT {
        if (row.isEmpty)
          table.clearSelection()
        else {
          val firstRow = row.head
          // The first index replaces the old selection and the rest are added. Under
          // SINGLE_SELECTION the Swing model keeps only the last one added.
          table.setRowSelectionInterval(firstRow,firstRow)
          row.tail foreach {r => table.addRowSelectionInterval(r,r)}
          val lastRow = row.last
          table.scrollRectToVisible(table.getCellRect(lastRow,0,true))
        }
      }
      override def selectedRows(): Seq[Int] = {
        var result = Seq.empty[Int]
        // Blocks the calling thread until the event thread has read the selection, so result is
        // set before it is returned.
        Swing.onEDTWait{
          result = table.getSelectedRows
        }
        result
      }
      override def disableRow(row: Int): Unit = Swing.onEDT(table.disableRow(row))
    }
    val tr = new Thread() {
      override def run(): Unit = {
        try {
          init(initAction)
        } catch {
          // An interrupt is expected here, because closing the window interrupts this thread.
          case _:InterruptedException =>
          case e:Throwable => e.printStackTrace()
        }
      }
    }
    tr.start()
    val mp = new BorderPanel {
      addControl match {
        case Some(f) =>
          // The factory receives the dialog so the extra control can act on it.
          add(new JComp(f(dialog)), North)
        case None =>
      }
      add(new JComp(new JScrollPane(table)), Center)
      hint match {
        case Some(s) =>
          add(new Label(s), South)
        case None =>
      }
    }
    dialog.setMainPanel(mp.peer)
    if (bigSize) {
      dialog.pack()
      val s = dialog.getSize
      s.setSize(s.getWidth * 1.5, s.getHeight*1.1)
      dialog.setSize(s)
      dialog.setLocationRelativeTo(parentFrame.peer)
    } else
      dialog.packAndCenter()
    table.requestFocusInWindow()
    dialog.addWindowListener(new WindowListener {
      override def windowOpened(e: WindowEvent): Unit = {}
      override def windowClosing(e: WindowEvent): Unit = {}
      // Stops the loader once the dialog is gone. This works only if init responds to
      // interruption.
      override def windowClosed(e: WindowEvent): Unit = tr.interrupt()
      override def windowIconified(e: WindowEvent): Unit = {}
      override def windowDeiconified(e: WindowEvent): Unit = {}
      override def windowActivated(e: WindowEvent): Unit = {}
      override def windowDeactivated(e: WindowEvent): Unit = {}
    })
    dialog.setVisible(true)
    if (dialog.isOkPressed) {
      // After setValues, each model row lines up with the value at the same index. lift drops any
      // selected index that has no matching value.
      val lift = table.values.lift
      table.rows().flatMap(r=>lift(r)).toSeq

    } else
      Seq()
  }
}

abstract class SelectorTable[A](cols:Seq[String],startValue:Array[AnyRef]) extends StrJTable {
  /**
   * Model row indices that are greyed out, left out of rows() and ignored by double-click.
   */
  val disabledRows = new mutable.HashSet[Int]()
  def convert(a:A):Array[AnyRef]

  val model = new DefaultTableModel(cols.toArray[AnyRef],0) {
    override def isCellEditable(row: Int, column: Int): Boolean = false
  }

  if (startValue.nonEmpty) {
    model.addRow(startValue)
    disabledRows+=0
  }

  setModel(model)
  var values:Seq[A] = Seq()
  def setValues(d:Seq[A]): Unit = {
    // Clearing all rows first means the model holds exactly d, with row i showing d(i).
    model.setRowCount(0)
    values = d
    values.foreach(v => model.addRow(convert(v).map[AnyRef, Array[AnyRef]] {
      case t:StrTrait => t
      // Cells that are not StrTrait are wrapped using their toString text.
      case x => val str = x.toString; new Str(str,false,str)
    }))
    disabledRows.clear()
  }

  def disableRow(r:Int): Unit = {
    // Indices past the current row count are ignored. firing a row update makes the renderer
    // repaint the row greyed.
    if (r < model.getRowCount) {
      disabledRows += r
      model.fireTableRowsUpdated(r,r)
      if (getSelectedRow == r)
        clearSelection()
    }
  }

  /**
   * Selection minus disabled rows. For example, selected [0,2,3] with row 2 disabled gives [0,3].
   */
  def rows(): Array[Int] = for (r <- getSelectedRows if !disabledRows(r)) yield r

  def setEnterAction(action: =>Unit): Unit = {
    // Bound with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Enter also works while focus is inside the
    // table.
    getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter")

    getActionMap.put("Enter", new AbstractAction {
      override def actionPerformed(ae: ActionEvent): Unit = {
        if (rows().nonEmpty) {
          action
        }
      }
    })
  }

  def addDoubleClickAction(action: (Int) => Unit): Unit = {
    addMouseListener(new MouseAdapter() {
      override def mouseClicked(e: MouseEvent): Unit = {
        if (e.getClickCount == 2) {
          val row = rowAtPoint(e.getPoint)
          row match {
            // rowAtPoint returns -1 when the click falls below the last row.
            case -1 =>
            case r =>
              if (!disabledRows(r)) {
                setRowSelectionInterval(row,row)
                action(r)
              }
          }
        }
      }
    })
  }

  override def prepareRenderer(renderer: TableCellRenderer, row: Int, column: Int): Component = {
    val ret = super.prepareRenderer(renderer,row,column)
    ret match {
      case c:JComponent =>
        // Greys out disabled rows by disabling the component that draws each of their cells.
        c.setEnabled(!disabledRows(row))
      case _ =>
    }
    ret
  }
}

/**
 * The subclass's init receives this callback and may call it from its own thread.
 */
trait InitAction[A] {
  def setData(seq:Seq[A]):Unit
  def selectRows(rows:Seq[Int]):Unit
  def selectedRows():Seq[Int]
  def disableRow(row:Int):Unit
}
