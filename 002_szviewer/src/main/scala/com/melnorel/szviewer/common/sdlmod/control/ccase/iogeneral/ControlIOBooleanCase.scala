/*
 * Boolean control case like the Control-based one, but it builds ControlIO bodies. The subclass
 * maps each state to a payload sent under controlId, and ControlIOGeneral gives the off command.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase.iogeneral

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.ControlIO
import com.melnorel.szviewer.common.sdlmod.control.ccase.BooleanCase

abstract class ControlIOBooleanCase(val title: LangString, val controlId: Byte) extends BooleanCase with ControlIOGeneral {
  def stateOn = LangString("On", "Вкл")

  def stateOff = LangString("Off", "Выкл")

  def onControl(state: Boolean): Body = ControlIO(controlId, data(state))

  def data(state: Boolean): Array[Byte]
}
