/*
 * Represents a code that matches no listed address; it is titled by its hex byte and described by
 * KWPAddress.infoByCode. Masking with 0xFF keeps bytes above 0x7F unsigned, and unknown1F holds
 * one such address, built for 0x1F.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.util.Bytes

case class UnknownSuzukiFastInitKWPAddress(c: Byte, info: KWPCodeInfo) extends SuzukiFastInitKWPAddress(
  c & 0xFF,
  Bytes.hexByte(c),
  info.group,
  info.commentEng,
  info.commentRus
)

object UnknownSuzukiFastInitKWPAddress {
  def unknown(code: Byte): UnknownSuzukiFastInitKWPAddress = {
    UnknownSuzukiFastInitKWPAddress(code, KWPAddress.infoByCode(code))
  }

  val unknown1F: UnknownSuzukiFastInitKWPAddress = unknown(0x1F)
}
