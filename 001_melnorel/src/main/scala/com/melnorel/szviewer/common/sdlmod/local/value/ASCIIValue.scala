/*
 * Presents the byte range given by pos and size as a text value with no unit, decoded through a
 * ChainDecoder.
 */
package com.melnorel.szviewer.common.sdlmod.local.value

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.local.decoder.ChainDecoder
import com.melnorel.szviewer.common.util.Str.fromAsciiPrintable

final case class ASCIIValue(pos: Int, size: Int) extends Value {
  override def unit: LangString = LangString.empty

  val decoder = new ChainDecoder(pos, size)

  override def value(currentData: CurrentData): Option[LangString] =
    // The decoded bytes are turned into printable ASCII text and wrapped as a LangString.
    decoder.mapValue(currentData)(a => LangString(fromAsciiPrintable(a)))
}
