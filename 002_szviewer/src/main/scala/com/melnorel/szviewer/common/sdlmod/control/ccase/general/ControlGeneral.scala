/*
 * Shared off command for Control-based cases: controlId followed by four zero bytes.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase.general

import com.melnorel.szviewer.common.sdlmod.body.impl.Control

trait ControlGeneral {
  def controlId: Byte

  def offControl = Control(controlId, Array.fill[Byte](4)(0))
}
