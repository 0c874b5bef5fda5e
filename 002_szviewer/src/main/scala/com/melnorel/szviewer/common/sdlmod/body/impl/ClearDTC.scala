/*
 * Body under Mode.clearDTC carrying a group sent high byte first, so 0x1234 becomes 0x12, 0x34.
 * Bits above the low 16 are dropped.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case class ClearDTC(dtcGroup:Int) extends Body(Mode.clearDTC) {
  override def params: Array[Byte] = {
    val bs = new Array[Byte](2)
    bs(0) = ((dtcGroup >> 8) & 0xFF).toByte
    bs(1) = (dtcGroup & 0xFF).toByte
    bs
  }

  override def paramInfo: String = Bytes.hexWord(dtcGroup)
}
