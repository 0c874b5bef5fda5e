package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.impl.Control

abstract class ControlBooleanCase(
                                   val title: LangString,
                                   val controlId: Byte,
                                 ) extends BooleanCase
  with ControlGeneral {

  /**
   * Shared bilingual labels; subclasses may override them.
   */
  def stateOn: LangString = LangString("On", "Вкл")

  def stateOff: LangString = LangString("Off", "Выкл")

  /**
   * Subclasses supply only data(state), and this wraps those bytes in a Control body under the
   * fixed controlId.
   */
  def onControl(state: Boolean): Control = Control(controlId, data(state))

  /**
   * Must return the payload bytes for the given state.
   */
  def data(state: Boolean): Array[Byte]
}
