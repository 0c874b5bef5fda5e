/*
 * Mixin for control definitions: implementers supply controlId, and it builds byte payloads and an
 * all-zero off Control.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.sdlmod.body.impl.Control

trait ControlGeneral {
  def controlId: Byte

  /**
   * Each Int is truncated to its low 8 bits, so 255 becomes -1.
   */
  def byteArray(data: Int*):Array[Byte] = data.toArray map (_.toByte)

  def offControl: Control = new Control(controlId, Array.fill(4)(0))
}
