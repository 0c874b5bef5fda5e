/*
 * Answer body under Mode.clearDTCAnswer that encodes its group the same way, so 0xFF00 becomes
 * 0xFF, 0x00. Bits above the low 16 are lost.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case class ClearDTCAnswer(dtcGroup:Int) extends Body(Mode.clearDTCAnswer) {
  override def params: Array[Byte] = {
    val bs = new Array[Byte](2)
    bs(0) = ((dtcGroup >> 8) & 0xFF).toByte
    bs(1) = (dtcGroup & 0xFF).toByte
    bs
  }

  override def paramInfo: String = Bytes.hexWord(dtcGroup)
}
