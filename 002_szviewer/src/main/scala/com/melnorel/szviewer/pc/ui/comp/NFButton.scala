/*
 * A button built from an Action that cannot take keyboard focus.
 */
package com.melnorel.szviewer.pc.ui.comp

import javax.swing.{Action, JButton}

final class NFButton(action: Action) extends JButton(action) {
  setFocusable(false)
}
