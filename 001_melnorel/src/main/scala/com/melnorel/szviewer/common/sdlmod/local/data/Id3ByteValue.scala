/*
 * Shows a three-byte field that starts at pos as an unsigned decimal number, with no unit.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.local.decoder.ChainDecoder
import com.melnorel.szviewer.common.sdlmod.local.value.{CurrentData, Value}

class Id3ByteValue(pos: Int) extends Value {
  override val decoder: ChainDecoder = new ChainDecoder(pos, 3)

  override def unit: LangString = LangString.empty

  /**
   * Each byte is masked with 0xff so bytes above 127 stay positive; bytes 01 02 03 give (258 << 8)
   * + 3 = 66051.
   */
  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData)(bytes => {
    // Three bytes, big-endian
    val v = ((((bytes(0) & 0xff) << 8) + (bytes(1) & 0xff)) << 8) + (bytes(2) & 0xff)
    LangString(v.toString)
  })
}
