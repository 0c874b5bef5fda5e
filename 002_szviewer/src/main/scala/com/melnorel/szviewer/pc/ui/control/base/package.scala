package com.melnorel.szviewer.pc.ui.control

import com.melnorel.szviewer.common.sdlmod.body.Body

package object base {
  /**
   * Sends a control request for the given control; the text, when given, is shown as the action.
   */
  type SendFn = (ControlBase, Body, Option[String]) => Unit
}
