/*
 * Renders the byte range starting at pos, size bytes long, from the current data as text through
 * Bytes.bytes. It has no unit.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.bytesvar

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.BytesDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

final case class HexValue(pos: Int, size:Int) extends Value {
  override def unit: LangString = LangString.empty
  override val decoder = new BytesDecoder(pos, size)

  override def value(currentData: CurrentData): Option[LangString] =
    // mapValue supplies the decoded bytes, and the Option it returns becomes this method's result.
    decoder.mapValue(currentData)(a => LangString(com.melnorel.szviewer.common.util.Bytes.bytes(a)))
}
