/*
 * Builds the dialog in its constructor. The Close button, Enter and Esc all run the same action,
 * which disposes the dialog.
 */
package com.melnorel.szviewer.pc.ui.comp.dialog

import java.awt.BorderLayout
import java.awt.event.{ActionEvent, KeyEvent}
import javax.swing._

import com.melnorel.szviewer.pc.ui.comp.ButtonPanel

/**
 * Modal dialog with content in the centre and a Close button (or Esc) that disposes it.
 */
class CloseButtonDialog(owner: JFrame, title: String, content: JComponent) extends JDialog(owner, title, true) {
  setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE)
  /**
   * The label is the look and feel's own close-button text.
   */
  private val closeAction = new AbstractAction(UIManager.getString("InternalFrameTitlePane.closeButtonText")) {
    override def actionPerformed(e: ActionEvent): Unit = dispose()
  }
  val close = new JButton(closeAction)
  getContentPane.add(content, BorderLayout.CENTER)
  getContentPane.add(new ButtonPanel(close), BorderLayout.SOUTH)
  // Enter presses Close because it is the default button.
  getRootPane.setDefaultButton(close)
  // Esc anywhere in the window maps to the same dispose action.
  getRootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close")
  getRootPane.getActionMap.put("close", closeAction)
}
