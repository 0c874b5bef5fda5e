/*
 * Reads a bit-field position through a BitDecoder and renders chosen bits of the decoded integer
 * as text. It can show one bit as one of two labels, several bits as a dash-joined 0/1 string, or
 * several bits packed into a key for a label map. Each value passes a function of the decoded
 * integer to decoder.mapValue.
 */
package com.melnorel.szviewer.common.sdlmod.local.value

import com.melnorel.szviewer.common.lang.{LangString, States}
import com.melnorel.szviewer.common.sdlmod.local.decoder.BitDecoder

final case class BitValue(pos: Int, bitNum: Int, states: (LangString, LangString) = States.onOff) extends BooleanValue {
  override def unit = LangString.empty
  override val decoder = new BitDecoder(pos, Seq(bitNum))
  val onValue = states._1
  val offValue = states._2

  /**
   * The result is true when bit bitNum of v is set, e.g. bitNum 3 with v = 8 gives true.
   */
  override def booleanValue(currentData: CurrentData): Option[Boolean] = decoder.mapValue(currentData)(v => (v & (1 << bitNum)) != 0)
  override def value       (currentData: CurrentData): Option[LangString]  = decoder.mapValue(currentData)(v => if ((v & (1 << bitNum)) != 0) onValue else offValue)
}

final case class BitsValue(pos: Int, bitNums: Int*) extends Value {
  override def unit = LangString.empty
  override val decoder = new BitDecoder(pos, bitNums)
  override def value(currentData: CurrentData): Option[LangString] =
    // Bits are listed in bitNums order, e.g. bitNums (0, 2) with v = 5 gives "1-1".
    decoder.mapValue(currentData)(v => LangString(bitNums.map(i => if ((v & (1 << i)) != 0) "1" else "0").mkString("-")))
}

final case class BitsMapValue(pos: Int, bitNums: Array[Int], map: Map[Int, LangString]) extends Value {
  override def unit = LangString.empty
  override val decoder = new BitDecoder(pos, bitNums)
  override def value(currentData: CurrentData): Option[LangString] = {
    decoder.mapValue(currentData)(v => {
      // Packs the selected bits, in order, into a key for the map
      var d = 0
      for (i <- bitNums) {
        // The first listed bit becomes the most significant, e.g. bitNums Array(4, 0) with v = 16
        // gives d = 2.
        d = (d << 1) + (if ((v & (1 << i)) != 0) 1 else 0)
      }
      // A key missing from the map shows its number instead, e.g. "- [2]".
      map.getOrElse(d, LangString(s"- [$d]"))
    })
  }
}
