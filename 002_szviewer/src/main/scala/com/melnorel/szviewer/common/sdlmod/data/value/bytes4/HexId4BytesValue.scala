/*
 * Reads four bytes at pos from the ECU response through a BytesDecoder and turns them into an id
 * string with an empty unit.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.bytes4

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.BytesDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.util.Bytes

/**
  * Hexadecimal string id with 4 bytes length
  */

final class HexId4BytesValue(pos: Int) extends Value {
  val decoder = new BytesDecoder(pos, 4)
  def unit: LangString = LangString.empty
  def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData) { bytes =>
    // Bytes.bytes turns the decoded bytes straight into display text, with no coefficients or
    // arithmetic.
    LangString(Bytes.bytes(bytes, ""))
  }
}
