/*
 * Same two-state shape as ControlBooleanCase, except that onControl wraps data(state) in a
 * ControlIO body instead of a Control body, keyed by the fixed controlId.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.impl.ControlIO

abstract class ControlIOBooleanCase(
                                     val title: LangString,
                                     val controlId: Byte,
                                   ) extends BooleanCase
  with ControlIOGeneral {

  def stateOn: LangString = LangString("On", "Вкл")

  def stateOff: LangString = LangString("Off", "Выкл")

  def onControl(state: Boolean): ControlIO = ControlIO(controlId, data(state))

  /**
   * Subclasses build the payload for each state.
   */
  def data(state: Boolean): Array[Byte]
}
