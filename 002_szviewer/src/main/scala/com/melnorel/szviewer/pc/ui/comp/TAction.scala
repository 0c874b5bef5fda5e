/*
 * Builds Swing Action objects whose actionPerformed runs a by-name block, and sets their standard
 * properties through putValue. The apply overloads create an action and set its name plus an
 * optional tooltip and icon. The setters change an existing action.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.event.ActionEvent
import javax.swing._

/**
  * Human friendly wrapper over [[Action]].
  * This wrapper provides way to build [[Action]] objects in scala way.
  */
object TAction {
  def createAction(body: => Unit): Action = {
    new AbstractAction {
      // The by-name body is evaluated again on every event, and the ActionEvent is ignored.
      override def actionPerformed(e: ActionEvent): Unit = body
    }
  }

  def setText(action: Action, title: String): Unit = {
    action.putValue(Action.NAME, title)
  }

  def setToolTip(action: Action, toolTip: String): Unit = {
    action.putValue(Action.SHORT_DESCRIPTION, toolTip)
  }

  def setIcon(action: Action, icon: Icon): Unit = {
    // A JButton shows LARGE_ICON_KEY, while a JMenuItem reads only SMALL_ICON, so menu items get
    // no icon from this.
    action.putValue(Action.LARGE_ICON_KEY, icon)
  }

  def setAccelerator(action: Action, keyStore: KeyStroke): Unit = {
    action.putValue(Action.ACCELERATOR_KEY, keyStore)
  }

  /**
   * Curried so callers can write TAction("Open") { ... } with the handler as a trailing block.
   */
  def apply(text: String)(body: => Unit): Action = {
    val action = createAction(body)
    action.putValue(Action.NAME, text)
    action
  }

  def apply(text: String, tooltip: String)(body: => Unit): Action = {
    val action = createAction(body)
    action.putValue(Action.NAME, text)
    action.putValue(Action.SHORT_DESCRIPTION, tooltip)
    action
  }

  def apply(text: String, tooltip: String, icon: Icon)(body: => Unit): Action = {
    val action = createAction(body)
    action.putValue(Action.NAME, text)
    action.putValue(Action.SHORT_DESCRIPTION, tooltip)
    action.putValue(Action.LARGE_ICON_KEY, icon)
    action
  }

  def apply(text: String, icon: Icon)(body: => Unit): Action = {
    val action = createAction(body)
    action.putValue(Action.NAME, text)
    action.putValue(Action.LARGE_ICON_KEY, icon)
    action
  }
}
