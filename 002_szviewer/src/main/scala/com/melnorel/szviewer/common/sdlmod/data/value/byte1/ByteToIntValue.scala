/*
 * Decodes the byte at offset pos through a ByteDecoder's unsigned mapping and scales it linearly
 * to an Int, shown with the optional unit.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.byte1

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.ByteDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.IntPaddedValue

/**
  * One byte unsigned to integer value.
  */
final case class ByteToIntValue(pos: Int, override val unit: LangString = LangString.empty, c1: Int = 1, c0: Int = 0) extends IntPaddedValue {
  override val decoder = new ByteDecoder(pos)

  /**
   * Unlike the signed variant, this uses mapValue, so with c1 = 1 and c0 = -40 a decoded 200 gives
   * 160.
   */
  override def intValue(currentData: CurrentData): Option[Int] = decoder.mapValue(currentData)(_ * c1 + c0)
}
