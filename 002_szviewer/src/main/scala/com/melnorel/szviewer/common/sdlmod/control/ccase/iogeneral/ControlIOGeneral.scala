/*
 * Shared off command for IO cases: controlId with a single zero element.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase.iogeneral

import com.melnorel.szviewer.common.sdlmod.body.impl.ControlIO

trait ControlIOGeneral {
  def controlId: Byte

  def offControl = ControlIO(controlId, Array(0))
}
