/*
 * Thin wrappers over JOptionPane that parent each modal dialog on the frame's content pane and
 * return Scala values instead of raw results.
 */
package com.melnorel.szviewer.pc.ui.comp

import javax.swing.{JFrame, JOptionPane}

object DialogHelper {
  def showInfo(frame: JFrame, message: String, title: String): Unit = {
    JOptionPane.showMessageDialog(frame.getContentPane, message, title, JOptionPane.INFORMATION_MESSAGE)
  }

  def showError(frame: JFrame, message: String, title: String): Unit = {
    JOptionPane.showMessageDialog(frame.getContentPane, message, title, JOptionPane.ERROR_MESSAGE)
  }

  def showInput(frame: JFrame, message: String, title: String, startValue: Option[String]): Option[String] = {
    val res = JOptionPane.showInputDialog(
      frame.getContentPane, message, title,
      JOptionPane.QUESTION_MESSAGE, null,
      null, startValue.orNull
    )
    // A cancelled or closed dialog returns null, which becomes None; a startValue of None is
    // passed to the dialog as null.
    Option(res).map(_.toString)
  }

  def showYesNo(frame: JFrame, message: String, title: String): Boolean = {
    val res = JOptionPane.showConfirmDialog(
      frame.getContentPane, message, title,
      JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE
    )
    // Only Yes gives true; No and closing the dialog both give false.
    res == JOptionPane.YES_OPTION
  }

}
