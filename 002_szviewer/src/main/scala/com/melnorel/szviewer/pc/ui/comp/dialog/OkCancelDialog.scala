package com.melnorel.szviewer.pc.ui.comp.dialog

import java.awt.BorderLayout
import java.awt.event.{ActionEvent, KeyEvent}
import javax.swing._

import com.melnorel.szviewer.pc.ui.comp.ButtonPanel

/**
 * Modal dialog with an OK button (titled okText) and Cancel (or Esc). After setVisible(true)
 * returns, okPressed tells which one closed it.
 */
class OkCancelDialog(val frame: JFrame, title: String, okText: String) extends JDialog(frame, title, true) {
  @volatile var okPressed = false
  def isOkPressed: Boolean = okPressed

  setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE)
  private val cancelAction = new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
    override def actionPerformed(e: ActionEvent): Unit = dispose()
  }
  val ok = new JButton(new AbstractAction(okText) {
    override def actionPerformed(e: ActionEvent): Unit = pressOK()
  })
  val cancel = new JButton(cancelAction)
  getContentPane.setLayout(new BorderLayout)
  getContentPane.add(new ButtonPanel(ok, cancel), BorderLayout.SOUTH)
  getRootPane.setDefaultButton(ok)
  getRootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel")
  getRootPane.getActionMap.put("cancel", cancelAction)

  /**
   * Does nothing while OK is disabled, so Enter or a double click cannot confirm an empty choice.
   */
  def pressOK(): Unit = if (ok.isEnabled) {
    okPressed = true
    dispose()
  }

  def setMainPanel(c: JComponent): Unit = getContentPane.add(c, BorderLayout.CENTER)

  def packAndCenter(): Unit = {
    pack()
    setLocationRelativeTo(frame)
  }
}
