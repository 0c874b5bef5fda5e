/*
 * Helpers that run code on the Swing event thread and show a component in a sized, centred dialog
 * with a close button.
 */
package com.melnorel.szviewer.pc.general

import javax.swing.SwingUtilities._

import com.teacode.swing.dialog.{CloseButtonDialog, DialogSize}

import scala.swing.{Component, Frame, Swing}

object SwingHelper {
  def swingWait[A](init: A, body: => A): A = {
    var tmp = init
    // Blocks until body has run on the event dispatch thread, so tmp holds its result on return.
    invokeAndWait(Swing.Runnable(tmp = body))
    tmp
  }

  def closeDialog(frame: Frame, title: String, comp: Component): Unit = {
    val dialog = new CloseButtonDialog(frame.peer, title, comp.peer)
    dialog.setSize(DialogSize.calcViewSize())
    dialog.setLocationRelativeTo(frame.peer)
    dialog.setVisible(true)
  }
}
