/*
 * Declares a two-state control case whose onControl builds a Body from the chosen Boolean.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body

trait BooleanCase extends ControlCase {
  def stateOn: LangString
  def stateOff: LangString
  def onControl(state: Boolean): Body
}
