/*
 * Two-state control case: onControl(state) builds the Body to send, labelled by stateOn or
 * stateOff.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body

trait BooleanCase extends ControlCase {
  def stateOn:LangString
  def stateOff:LangString

  def onControl(state:Boolean):Body
}
