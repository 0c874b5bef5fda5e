/*
 * Exposes four bytes at a given position as a unitless value: a ChainDecoder built with pos and 4
 * supplies the bytes, which Bytes.bytes joins with an empty separator into a LangString.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.local.decoder.ChainDecoder
import com.melnorel.szviewer.common.sdlmod.local.value.{CurrentData, Value}
import com.melnorel.szviewer.common.util.Bytes

final class Id4BytesValue(pos: Int) extends Value {
  override val decoder = new ChainDecoder(pos,4)

  override def unit: LangString = LangString.empty

  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData, bytes => LangString(Bytes.bytes(bytes, "")))
}
