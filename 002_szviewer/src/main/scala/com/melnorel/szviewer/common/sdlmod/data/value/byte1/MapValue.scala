/*
 * Shows one byte of the current data as a label looked up in a fixed table of byte values, with no
 * unit.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.byte1

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.ByteDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

case class MapValue(pos: Int, map: Map[Int, LangString]) extends Value {

  override val decoder = ByteDecoder(pos)

  override def unit: LangString = LangString.empty

  override def value(currentData: CurrentData): Option[LangString] =
    // A byte missing from the table still shows, as a dash with its raw number, so 7 gives "-
    // [7]".
    decoder.mapValue(currentData)({v: Int => map.getOrElse(v, LangString(s"- [$v]"))})
}
