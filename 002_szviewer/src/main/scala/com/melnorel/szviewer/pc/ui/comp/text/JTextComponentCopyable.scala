/*
 * Adapts a JTextComponent to Copyable by forwarding each call to the text component's own
 * clipboard and selection methods.
 */
package com.melnorel.szviewer.pc.ui.comp.text

import javax.swing._
import javax.swing.text.JTextComponent

final class JTextComponentCopyable(tc: JTextComponent) extends Copyable {
  override def getJComponent: JComponent = tc
  override def isEditable: Boolean = tc.isEditable
  override def isSelectAllSupported: Boolean = true
  /**
   * A null selected text means nothing is selected.
   */
  override def isSelected: Boolean = tc.getSelectedText != null
  override def copy(): Unit = tc.copy()
  override def cut():  Unit = tc.cut()
  override def paste():  Unit = tc.paste()
  override def selectAll(): Unit = {
    tc.requestFocus()
    tc.selectAll()
  }
}
