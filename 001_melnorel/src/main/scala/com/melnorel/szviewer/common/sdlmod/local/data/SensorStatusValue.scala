/*
 * Turns one four-bit sensor status, taken from the low or high half of a byte, into an
 * English/Russian label. The companion object holds the shared labels. Each instance fixes its
 * nibble once and decodes it on every value call.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.local.decoder.BitDecoder
import com.melnorel.szviewer.common.sdlmod.local.value.{CurrentData, Value}

object SensorStatusValue {
  val learn = new LangString("Learn", "Обучение")
  val lowBat = new LangString("Low Battery", "Низкое напряжение")
  val off = new LangString("Off", "Отключено")
  val remeas = new LangString("Remeas", "Возвращение")
  val wake = new LangString("Wake", "Пробуждение")
  val normal = new LangString("Normal", "Нормально")
}

class SensorStatusValue(pos: Int, lowBits: Boolean) extends Value {

  import SensorStatusValue._

  val bits = if (lowBits) Seq(0,1,2,3) else Seq(4,5,6,7)

  override val decoder = new BitDecoder(pos, bits: _*)

  override def unit: LangString = LangString.empty

  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData)(v => {
    // For byte 0xD2 the low half gives 2 (Low Battery) and the high half gives 13 (Normal).
    val status = if(lowBits) (v&0x0f) else (v&0xf0)>>4
    status match {
      case 0 | 1   => learn
      case 2 | 3   => lowBat
      case 4 | 5   => off
      case 6 | 7   => remeas
      case 10 | 11 => wake
      case 13 | 14 => normal
      // Codes 8, 9, 12 and 15 land here and show their number in both languages.
      case _       => new LangString("Unknown " + status, "Неизвестный " + status)
    }
  })
}
