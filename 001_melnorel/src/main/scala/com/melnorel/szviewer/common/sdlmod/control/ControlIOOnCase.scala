/*
 * One-shot case with a single On state: onControl wraps the subclass's parameterless data bytes in
 * a ControlIO body under the fixed controlId.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.impl.ControlIO

abstract class ControlIOOnCase(
                                val title: LangString,
                                val controlId: Byte,
                              ) extends OnCase
  with ControlIOGeneral {

  def stateOn: LangString = LangString("On", "Вкл")

  def onControl: ControlIO = ControlIO(controlId, data)

  def data: Array[Byte]
}
