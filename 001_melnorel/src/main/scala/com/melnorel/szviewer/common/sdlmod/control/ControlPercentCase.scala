/*
 * Integer case edited as 0–100 % and sent as a Control body carrying the value scaled to one byte.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.impl.Control

abstract class ControlPercentCase(
                                   val title: LangString,
                                   val controlId: Byte,
                                 ) extends IntCase
with ControlGeneral {
  override val unit: LangString = LangString("%")
  override val minValue: Int = 0
  override val maxValue: Int = 100
  override val startValue: Int = 0
  /**
   * Scales 0..100 to 0..255 and rounds: 50 gives 127.5, rounded to 128, which toByte stores as
   * -128 (bit pattern 0x80).
   */
  def onControl(value: Int): Control = Control(controlId, data(math.round(value / 100d * 255).toByte))
  def data(v: Byte): Array[Byte]
}
