/*
 * Base for a one-shot control case. onControl wraps the subclass's fixed payload in a Control body
 * under controlId, and ControlGeneral supplies the matching off command.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase.general

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.Control
import com.melnorel.szviewer.common.sdlmod.control.ccase.OnCase

abstract class ControlOnCase(val title: LangString, val controlId: Byte) extends OnCase with ControlGeneral {

  def onControl: Body = Control(controlId, data)

  def data: Array[Byte]

  def stateOn = LangString("On","Вкл")
}
