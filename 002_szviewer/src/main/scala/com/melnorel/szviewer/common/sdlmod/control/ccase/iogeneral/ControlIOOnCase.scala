/*
 * One-shot IO control case. onControl sends the subclass's fixed payload as a ControlIO body under
 * controlId, and ControlIOGeneral supplies the off command.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase.iogeneral

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.ControlIO
import com.melnorel.szviewer.common.sdlmod.control.ccase.OnCase

abstract class ControlIOOnCase(val title: LangString, val controlId: Byte) extends OnCase with ControlIOGeneral {

  def onControl: Body = ControlIO(controlId, data)

  def data: Array[Byte]

  def stateOn = LangString("On","Вкл")
}
