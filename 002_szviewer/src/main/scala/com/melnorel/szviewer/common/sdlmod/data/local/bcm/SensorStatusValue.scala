/*
 * Decodes a sensor status stored in one nibble of a data byte into an English and Russian label.
 * The flag passed to the constructor picks bits 0 to 3 or 4 to 7, both for the BitDecoder and for
 * the masking in value. Pairs of status codes map to the shared labels in the companion object.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.bcm

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.BitDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

final class SensorStatusValue(pos: Int, lowBits:Boolean) extends Value {
  import SensorStatusValue._
  val bits = if(lowBits) Seq(0,1,2,3) else Seq(4,5,6,7)

  override val decoder = new BitDecoder(pos, bits)

  override def unit: LangString = LangString.empty

  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData)({v =>
    // the status sits in the low or the high nibble of the byte
    val status = if (lowBits) v & 0xf else (v & 0xf0) >> 4
    // Each label covers two codes, so the high nibble of 0xD2 gives 13 and reads normal. Codes 8,
    // 9, 12 and 15 reach the fallback.
    status match {
      case 0 | 1 => learn
      case 2 | 3 => lowBat
      case 4 | 5 => off
      case 6 | 7 => remeas
      case 10 | 11 => wake
      case 13 | 14 => normal
      // The fallback keeps the raw code in both languages, so the reading stays visible.
      case _ => new LangString("Unknown " + status, "Неизвестный " + status)
    }
  })
}

/**
 * These labels are created once and shared by every instance, with English text first and Russian
 * second.
 */
object SensorStatusValue {
  val learn = new LangString("Learn", "Обучение")
  val lowBat = new LangString("Low Battery", "Низкое напряжение")
  val off = new LangString("Off", "Отключено")
  val remeas = new LangString("Remeas", "Возвращение")
  val wake = new LangString("Wake", "Пробуждение")
  val normal = new LangString("Normal", "Нормально")
}
