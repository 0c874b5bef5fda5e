/*
 * Reads one bit of the value decoded at pos and gives it either as a Boolean or as one of two
 * labels.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.byte1

import com.melnorel.szviewer.common.lang.{LangString, States}
import com.melnorel.szviewer.common.sdlmod.data.decoder.BitDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.BooleanValue
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

/**
 * The first element of states is the label shown when the bit is set, and the second when it is
 * clear.
 */
final case class BitValue(pos: Int, bitNum: Int, states: (LangString, LangString) = States.onOff) extends BooleanValue {
  override def unit: LangString = LangString.empty
  override val decoder = new BitDecoder(pos, Seq(bitNum))
  val onValue = states._1
  val offValue = states._2
  /**
   * For example, with bitNum 2 and v = 5 (binary 101), 5 & 4 = 4, so the result is true. Both
   * methods test the bit the same way.
   */
  override def booleanValue(currentData: CurrentData): Option[Boolean] = decoder.mapValue(currentData)(v => (v & (1 << bitNum)) != 0)
  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData)(v => if ((v & (1 << bitNum)) != 0) onValue else offValue)
}
