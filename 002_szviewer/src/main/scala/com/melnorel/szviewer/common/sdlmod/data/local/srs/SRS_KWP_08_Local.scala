/*
 * Declares how each byte of the block for address 0x08 is shown: each "as" pairs a title with a
 * one-byte decoder at a byte position. Bytes 0–2 give voltages and a channel count, 3–10 and 15–16
 * give resistances, and 20–24 give coded states.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.srs

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue, MapValue}

object SRS_KWP_08_Local extends LocalLocal(0x08) {

  def p(mm: (LangString, LangString), pos: Int): Unit = {
    // The scale 5*0.00588 works out to 0.0294, and every resistance channel in this block shares
    // it.
    mm as new ByteToRealValue(pos, Units.ohm, 5*0.00588, 0)
  }

  def seatBelt(pos: Int): MapValue = {
    // Both belts, at bytes 21 and 22, use this table; its nonzero codes are the single bits 2, 4
    // and 8.
    MapValue(pos, Map(
      0x00 -> s("-"),
      0x02 -> s("Fasten", "Пристегнут"),
      0x04 -> s("Unfasten", "Отстегнут"),
      0x08 -> s("Malfunction", "Неисправность")
    ))
  }

  Values.BackupVoltage  as new ByteToRealValue(0, Units.volt, 0.1568627450980392, 0)
  Values.BatteryVoltage as new ByteToRealValue(1, Units.volt, 0.09019607843137255, 0)

  s("Channels", "Каналы") as new ByteToIntValue(2, LangString.empty)

  p(Titles.srsDriverAB, 3)
  p(Titles.srsPassAB,   4)
  p(Titles.srsDriverPT, 5)
  p(Titles.srsPassPT,   6)
  p(Titles.srsDriverSB, 7)
  p(Titles.srsPassSB,   8)
  p(Titles.srsDriverC,  9)
  p(Titles.srsPassC,    10)

  // Bytes 11 to 14 are left without a title.
  p(Titles.srsDriverAB2, 15)
  p(Titles.srsPassAB2,   16)


  s("Driver seat position", "Положение сидения водителя") as MapValue(20, Map(
    0x00 -> s("-"),
    0x02 -> s("Forward", "Вперед"),
    0x04 -> s("Back", "Назад"),
    0x08 -> s("Malfunction", "Неисправность")
  ))

  s("Driver seat belt", "Водительский ремень") as seatBelt(21)

  s("Passenger seat belt", "Пассажирский ремень") as seatBelt(22)

  "OCM" as MapValue(24, Map(
    0x00 -> s("-"),
    0x02 -> s("Vacant", "Свободно"),
    0x04 -> s("Child", "Ребенок"),
    0x10 -> s("Adult", "Взрослый"),
    0x20 -> s("Malfunction", "Неисправность")
  ))

}
