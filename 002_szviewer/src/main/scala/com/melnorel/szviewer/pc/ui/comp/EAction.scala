/*
 * Builds Swing Actions whose handler receives an EDT token, so the passed code runs only after the
 * thread check passes. The apply overloads fill in the name, tooltip and large-icon keys, and the
 * setters change those keys or the accelerator on an existing Action.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.event.ActionEvent
import javax.swing.{AbstractAction, Action, Icon, KeyStroke}

object EAction {
  /**
   * The resulting action has no name, tooltip or icon; add them afterwards with the setters below.
   */
  def createAction(b: EDT => Unit): Action = new AbstractAction() {
    def actionPerformed(e: ActionEvent) {
      // EDT.edt() throws when the event fires off the Event Dispatch Thread, so b is never called
      // there.
      b(EDT.edt())
    }
  }

  def setText(action: Action, title: String): Unit = action.putValue(Action.NAME, title)

  def setToolTip(action: Action, toolTip: String): Unit = action.putValue(Action.SHORT_DESCRIPTION, toolTip)

  /**
   * Buttons show LARGE_ICON_KEY, but menu items read SMALL_ICON, which none of these methods set.
   */
  def setIcon(action: Action, icon: Icon): Unit = action.putValue(Action.LARGE_ICON_KEY, icon)

  def setAccelerator(action: Action, keyStore: KeyStroke) = action.putValue(Action.ACCELERATOR_KEY, keyStore)

  def apply(text: String)(b: EDT => Unit): Action = {
    val action = new AbstractAction() {
      def actionPerformed(e: ActionEvent): Unit = b(EDT.edt())
    }
    action.putValue(Action.NAME, text)
    action
  }

  def apply(text: String, tooltip: String)(b: EDT => Unit): Action = {
    val action = new AbstractAction() {
      def actionPerformed(e: ActionEvent): Unit = b(EDT.edt())
    }
    action.putValue(Action.NAME, text)
    action.putValue(Action.SHORT_DESCRIPTION, tooltip)
    action
  }

  def apply(text: String, tooltip: String, icon: Icon)(b: EDT => Unit): Action = {
    val action = new AbstractAction() {
      def actionPerformed(e: ActionEvent): Unit = b(EDT.edt())
    }
    action.putValue(Action.NAME, text)
    action.putValue(Action.SHORT_DESCRIPTION, tooltip)
    action.putValue(Action.LARGE_ICON_KEY, icon)
    action
  }

  def apply(text: String, icon: Icon)(b: EDT => Unit): Action = {
    val action = new AbstractAction() {
      def actionPerformed(e: ActionEvent): Unit = b(EDT.edt())
    }
    action.putValue(Action.NAME, text)
    action.putValue(Action.LARGE_ICON_KEY, icon)
    action
  }
}
