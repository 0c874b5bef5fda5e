/*
 * Mixin for IO control definitions: implementers supply controlId, and it builds payloads and a
 * one-zero-byte off ControlIO.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.sdlmod.body.impl.ControlIO

trait ControlIOGeneral {
  def controlId: Byte

  /**
   * Each Int is truncated to its low 8 bits, so 256 becomes 0.
   */
  def byteArray(data: Int*): Array[Byte] = data.toArray map (_.toByte)

  def offControl: ControlIO = new ControlIO(controlId, Array(0))
}
