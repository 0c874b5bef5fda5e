/*
 * Keeps an undecoded mode and its params as given, printing them through Bytes.hexByte and
 * Bytes.bytes; BodyGenerator returns it for anything it cannot match.
 */
package com.melnorel.szviewer.common.sdlmod.body

import com.melnorel.szviewer.common.util.Bytes

final case class RawBody(override val mode: Byte, override val params: Array[Byte]) extends Body(mode) {
  override def paramInfo: String = Bytes.hexByte(mode) + ", " + Bytes.bytes(params)
  override def equals(x: Any): Boolean = {
    if (this eq x.asInstanceOf[AnyRef])
      true
    else {
      x match {
        case r: RawBody =>
          mode == r.mode &&
            (params eq r.params)
        case _ =>
          false
      }
    }
  }
}
