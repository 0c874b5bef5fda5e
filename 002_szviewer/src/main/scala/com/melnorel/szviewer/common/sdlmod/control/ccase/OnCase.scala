/*
 * Single-action control case: onControl yields the Body to send, labelled by stateOn.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body

trait OnCase extends ControlCase {
  def stateOn:LangString

  def onControl:Body
}
