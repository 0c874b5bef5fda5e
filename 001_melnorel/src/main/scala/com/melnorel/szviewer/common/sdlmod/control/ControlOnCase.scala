/*
 * One-shot case with only an On label: onControl packs the subclass's data into a Control body
 * under controlId, and the payload takes no parameter.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.impl.Control

abstract class ControlOnCase(
                              val title: LangString,
                              val controlId: Byte,
                            ) extends OnCase
  with ControlGeneral {

  def stateOn: LangString = LangString("On", "Вкл")

  def onControl: Control = Control(controlId, data)

  def data: Array[Byte]
}
