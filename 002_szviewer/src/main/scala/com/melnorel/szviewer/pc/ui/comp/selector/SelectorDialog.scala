/*
 * Builds an OK/Cancel dialog around a SelectorTable that a subclass fills from a background
 * thread, then returns the chosen values. startSelect wires the table and starts a thread running
 * init with an InitAction. That InitAction sends every table call through the Swing event thread.
 * It then lays out and shows the dialog. Once setVisible returns, the thread is interrupted, and
 * if OK was pressed the selected row indices are mapped back to values.
 */
package com.melnorel.szviewer.pc.ui.comp.selector

import java.awt.{BorderLayout, Dimension}
import java.awt.event.{ActionEvent, MouseAdapter, MouseEvent}
import javax.swing.{AbstractAction, JComponent, JDialog, JFrame, JLabel, JScrollPane, KeyStroke, SwingUtilities}

import com.melnorel.szviewer.pc.ui.comp.BorderPanel
import com.melnorel.szviewer.pc.ui.comp.dialog.OkCancelDialog

abstract class SelectorDialog[A](val title: String,
                                 button: String = "OK",
                                 hint: Option[String] = None,
                                 addControl: Option[AddControlSupport => JComponent] = None) {

  /**
   * When true, the packed size is scaled to 1.5 times the width and 1.1 times the height, e.g.
   * 400x300 becomes 600x330.
   */
  var bigSize = false
  def cols: Seq[String]

  /**
   * Given to the SelectorTable constructor before init supplies any data.
   */
  def startValue: Array[AnyRef] = Array.empty[AnyRef]

  def convert(a: A): Array[AnyRef]

  /** In this method you can block as much as you want :) */
  def init(action: InitAction[A]): Unit

  def select(parentFrame: JFrame): Option[A] = {
    // Cancel yields an empty Seq, so headOption gives None.
    startSelect(parentFrame, singleSelection = true).headOption
  }

  def selectMulti(parentFrame: JFrame): Seq[A] = {
    startSelect(parentFrame, singleSelection = false)
  }

  protected def startSelect(parentFrame: JFrame, singleSelection: Boolean): Seq[A] = {
    val dialog = new OkCancelDialog(parentFrame, title, button)
    val okButton = dialog.ok
    // OK stays disabled until the selection listener sees a non-empty table.rows().
    okButton.setEnabled(false)
    //noinspection ScalaStyle
    val table = new SelectorTable[A](cols, startValue) {
      def convert(a: A): Array[AnyRef] = SelectorDialog.this.convert(a)
    }

    if (singleSelection) {
      table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION)
    } else {
      table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
    }

    table.getSelectionModel.addListSelectionListener { _ =>
      okButton.setEnabled(table.rows().nonEmpty)
    }

    // Enter, while the table or a component inside it has focus, presses OK.
    table.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
      .put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0), "Enter")
    table.getActionMap.put("Enter", new AbstractAction {
      override def actionPerformed(e: ActionEvent): Unit = dialog.pressOK()
    })
    // Double click confirms the selection
    table.addMouseListener(new MouseAdapter {
      override def mouseClicked(e: MouseEvent): Unit =
        if (e.getClickCount == 2) dialog.pressOK()
    })

    val initAction = new InitAction[A] {
      override def setData(seq: IndexedSeq[A]): Unit = {
        SwingUtilities.invokeLater(() => table.setValues(seq))
      }

      // The first row replaces the old selection and later rows are added; the view then scrolls
      // to the last row, e.g. Seq(4, 1, 9) selects all three and shows row 9.
      override def selectRows(row: Seq[Int]): Unit = SwingUtilities.invokeLater(() => {

        if (row.isEmpty) {
          table.clearSelection()
        } else {
          val firstRow = row.head
          table.setRowSelectionInterval(firstRow, firstRow)
          row.tail.foreach(r => table.addRowSelectionInterval(r, r))

          val lastRow = row.last
          table.scrollRectToVisible(table.getCellRect(lastRow, 0, true))
        }
      })
      override def selectedRows(): Seq[Int] = {
        // It is not clear, should it be extracted in special thread
        // but we block :)
        var result: Option[Seq[Int]] = None
        // Blocks the caller until the event thread has read the selection; calling it on the event
        // thread itself throws an Error.
        SwingUtilities.invokeAndWait(() => {
          result = Some(table.getSelectedRows.toSeq)
        })
        result.get
      }

      override def disableRow(row: Int): Unit = {
        SwingUtilities.invokeLater(() => table.disableRow(row))
      }
    }

    //noinspection ScalaStyle
    val tr = new Thread() {
      override def run(): Unit =
        try {
          init(initAction)
        } catch {
          // Interruption is sent when the dialog closes, so it is swallowed here.
          case _: InterruptedException =>
          //it's ok
          case e: Throwable => e.printStackTrace()
        }
    }
    tr.start()

    val mp = new BorderPanel()

    addControl match {
      case Some(f) =>
        val selectorDialog = dialog
        val addControlSupport = new AddControlSupport {
          override def dialog: JDialog = selectorDialog

          override def renew(): Unit = table.renew()
        }
        mp.add(f(addControlSupport), BorderLayout.NORTH)
      case _ =>
    }

    mp.add(new JScrollPane(table), BorderLayout.CENTER)
    hint.foreach(h => mp.addSouth(new JLabel(h)))

    dialog.getContentPane.add(mp, BorderLayout.CENTER)

    if (bigSize) {
      dialog.pack()
      val s: Dimension = dialog.getSize
      s.setSize(s.getWidth * 1.5, s.getHeight * 1.1)
      dialog.setSize(s)
      dialog.setLocationRelativeTo(parentFrame)
    } else {
      dialog.pack()
      dialog.setLocationRelativeTo(dialog.frame)
    }

    table.requestFocusInWindow()
    dialog.setVisible(true)
    val result = dialog.okPressed
    // Sent whether or not init has finished; it only stops init if init reacts to interruption.
    tr.interrupt()
    if (result) {
      // lift drops row indices that have no value instead of throwing.
      val lift = table.values.lift
      table.rows().flatMap(r => lift(r)).toSeq
    }
    else Seq.empty
  }
}
