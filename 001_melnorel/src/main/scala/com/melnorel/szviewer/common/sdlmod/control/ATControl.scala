/*
 * Defines one fixed control case, and its data carries four values where the ESP and body cases
 * carry five.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString

object ATControl {
  val cases = Seq(
    new ControlOnCase(LangString("AT Learned Initialize"), 0x20.toByte) {
      override def data = byteArray(1, 0, 0, 0)
    }
  )
}
