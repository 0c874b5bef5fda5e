/*
 * Decodes a block that starts at byte 0 and has no dtcBase call. It reads voltages, the channel
 * count and ten resistances as the other SRS objects do. Seat position, seat belts and occupant
 * classification then go through MapValue tables that pair raw byte values with labels.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Units.{ohm, volt}
import com.melnorel.szviewer.common.lang.{LangString, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{ByteToIntValue, ByteToRealValue, MapValue}

object SRS08Local extends Local with GeneralData {
  import SRS._

  def p(mm: (LangString, LangString), pos: Int): Unit = mm as ByteToRealValue(pos, ohm, 0.0294, 0)

  Values.BackupVoltage as ByteToRealValue(0, volt, 0.1568627450980392, 0)
  Values.BatteryVoltage as ByteToRealValue(1, volt, 0.09019607843137255, 0)

  s("Channels", "Каналы") as ByteToIntValue(2, LangString.empty)

  p(driverAB,  3)
  p(passAB,    4)
  p(driverPT,  5)
  p(passPT,    6)
  p(driverSB,  7)
  p(passSB,    8)
  p(driverC,   9)
  p(passC,     10)

  p(driverAB2, 15)
  p(passAB2,   16)


  // Seat position reads byte 20, and the occupant table below reads byte 24, adding keys 16 and
  // 32.
  s("Driver seat position", "Положение сидения водителя") as MapValue(20, Map(
    0 -> s("-"),
    2 -> s("Forward", "Вперед"),
    4 -> s("Back", "Назад"),
    8 -> s("Malfunction", "Неисправность")
  ))

  /**
   * Builds a fresh table on each call, so both belts share labels but read their own byte: 21 for
   * the driver and 22 for the passenger.
   */
  def seatBelt(pos: Int): MapValue = MapValue(pos, Map(
    0 -> s("-"),
    2 -> s("Fasten", "Пристегнут"),
    4 -> s("Unfasten", "Отстегнут"),
    8 -> s("Malfunction", "Неисправность")
  ))
  s("Driver seat belt", "Водительский ремень") as seatBelt(21)
  s("Passenger seat belt", "Пассажирский ремень") as seatBelt(22)
  "OCM" as MapValue(24, Map(
    0 -> s("-"),
    2 -> s("Vacant", "Свободно"),
    4 -> s("Child", "Ребенок"),
    16 -> s("Adult", "Взрослый"),
    32 -> s("Malfunction", "Неисправность")
  ))
}
