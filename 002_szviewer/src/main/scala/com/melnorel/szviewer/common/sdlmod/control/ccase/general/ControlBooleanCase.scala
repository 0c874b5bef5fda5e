/*
 * Base for a boolean control case that sends a Control body. Turning on wraps the subclass's
 * payload for the chosen state under controlId, and ControlGeneral supplies the off command.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase.general

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.Control
import com.melnorel.szviewer.common.sdlmod.control.ccase.BooleanCase

abstract class ControlBooleanCase(val title: LangString, val controlId: Byte) extends BooleanCase with ControlGeneral {
  def stateOn = LangString("On", "Вкл")

  def stateOff = LangString("Off", "Выкл")

  /**
   * data is called on every request, so each state can map to a different byte array under the
   * same controlId.
   */
  def onControl(state: Boolean): Body = Control(controlId, data(state))

  def data(state: Boolean): Array[Byte]
}
