/*
 * Shows the byte decoded at pos as the names of its set bits, highest bit first. The eng and rus
 * texts are joined with commas separately, so the two language lists stay in the same order.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.byte1

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.ByteDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

final case class BitMapValue(pos: Int, map: Map[Int, LangString]) extends Value {
  override def unit: LangString = LangString.empty
  override val decoder = new ByteDecoder(pos)
  // bit numbers, highest first
  val keys = map.keys.toSeq.sorted.reverse
  // names of all set bits, joined per language
  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData) { v =>
    // For example, with map {0 -> A, 3 -> B} and v = 9 (binary 1001), the keys are 3 then 0,
    // giving "B, A". Bits missing from map are ignored, so with no mapped bit set both texts are
    // empty.
    val r = for (i <- keys
      if (v & (1 << i)) != 0)
      yield map(i)
    new LangString(r.map(_.eng).mkString(", "), r.map(_.rus).mkString(", "))
  }
}

object BitMapValue {
  /**
   * Wraps each plain name with LangString's one-argument form.
   */
  def eng(pos: Int, map: Map[Int, String]): BitMapValue = BitMapValue(pos, map.mapValues(LangString(_)))
}
