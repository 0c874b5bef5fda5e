/*
 * Helpers for Swing threading and dialogs: they queue code on the event dispatch thread, either
 * returning at once or blocking until a result is ready, and wrap functions as Runnable. They also
 * open a sized, centered CloseButtonDialog and set a wait cursor.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.Cursor

import javax.swing.{SwingUtilities, JFrame, JComponent}
import com.melnorel.szviewer.pc.ui.comp.dialog.CloseButtonDialog

object SwingHelper {

  def showDialogWithCloseButton(frame: JFrame, title: String, jcomponent: JComponent): Unit = {
    val dialog = new CloseButtonDialog(frame, title, jcomponent)
    // The size must be set before setLocationRelativeTo, because centering uses the dialog's
    // current size.
    dialog.setSize(DialogSize.calcViewSize())
    dialog.setLocationRelativeTo(frame)
    dialog.setVisible(true)
  }

  def onEDT(body: => Unit): Unit = {
    SwingUtilities.invokeLater(new Runnable {
      override def run(): Unit = body
    })
  }

  def onEDT(body: EDT => Unit): Unit = {
    SwingUtilities.invokeLater(new Runnable {
      // EDT.edt() is called inside run, so it is evaluated on the dispatch thread.
      override def run(): Unit = body(EDT.edt())
    })
  }

  /**
   * Same as onEDT: body runs later on the event dispatch thread.
   */
  def invokeLater(body: => Unit): Unit = onEDT(body)

  def invokeLater(f: EDT => Unit): Unit = onEDT(f)

  /**
   * Wraps f without scheduling it.
   */
  def runnable(f: () => Unit): Runnable = new Runnable {
    override def run(): Unit = f()
  }

  def onEDTWaitResult[A](body: => A): A = {
    var result: Option[A] = None
    // invokeAndWait blocks the caller until body has run. It throws if it is called from the
    // dispatch thread itself. An exception thrown by body comes back wrapped, so result.get is
    // never reached.
    SwingUtilities.invokeAndWait(new Runnable {
      override def run(): Unit = {
        result = Some(body)
      }
    })
    result.get
  }

  def setWaitCursor(comp: JComponent): Unit = {
    comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR))
  }

}
