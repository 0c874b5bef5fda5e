/*
 * Defines two ESP control cases that pass the same 0x80 byte argument; their data differs only in
 * the third value, which is 4 for deactivation and 0 for activation.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString

object ABSESPControl {
  val cases = Seq(
    new ControlIOOnCase(LangString("ESP Deactivation"), 0x80.toByte) {
      override def data = byteArray(7, 4, 4, 0, 0)
    },
    new ControlIOOnCase(LangString("ESP Activation"), 0x80.toByte) {
      override def data = byteArray(7, 4, 0, 0, 0)
    }
  )
}
