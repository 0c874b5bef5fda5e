/*
 * Single-state case: one On label and a parameterless onControl Body.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body

trait OnCase extends ControlCase {
  def stateOn: LangString
  def onControl: Body
}
