/*
 * Base for a percentage control. The user picks a value from 0 to 100, and onControl scales it to
 * one byte and passes it to the subclass's data to build the payload.
 */
package com.melnorel.szviewer.common.sdlmod.control.ccase.general

import com.melnorel.szviewer.common.lang.{LangString, Units}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.Control
import com.melnorel.szviewer.common.sdlmod.control.ccase.IntCase

abstract class ControlPercentCase(override val title: LangString, override val controlId: Byte) extends IntCase with ControlGeneral {
  override val unit = Units.percent
  override val minValue = 0
  override val maxValue = 100
  override val startValue = 0

  // Scales the percentage to the 0..255 byte range
  override def onControl(value: Int): Body = {
    // toByte keeps only the low eight bits, so 50 gives 127.5, which rounds to 128 and is passed
    // as -128, while 100 gives 255, passed as -1.
    Control(controlId, data((value.toDouble / 100 * 255).round.toByte))
  }

  def data(v: Byte): Array[Byte]
}
