/*
 * Declares the parameter list for one data block. Each As2/As3/As4 line pairs a title with a
 * decoder that reads a fixed position in the block with a unit, a factor and an offset. Entries
 * are registered in rising position order, after dtcBase(0).
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.lang.LangString._
import com.melnorel.szviewer.common.lang.{Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{ByteToIntValue, ByteToRealValue, MapValue, WordToRealValue}

object FWD08Local extends Local with GeneralData {
  dtcBase(0)

  As3(Titles.acceleratorPosition) as new ByteToRealValue(7,Units.percent,100d/255,0d)
  As4(Values.EngineRpm) as new WordToRealValue(8,Units.rpm,1/4d,0d)

  /**
   * Gear labels shared by the selector range and gear entries below; codes 6 and 7 have no label.
   */
  val sMap:Map[Int,LangString] = Map(
    0 -> s("Shifting", "Переключение"),
    1 -> s("1"),
    2 -> s("2"),
    3 -> s("3"),
    4 -> s("4"),
    5 -> s("5"),
    8 -> s("R"),
    9 -> s("N"),
    10 -> s("P"),
    11 -> s("D")
  )
  As3(Titles.selectorRange) as MapValue(18,sMap)
  As3(Titles.gear) as MapValue(19,sMap)
  As2(s("4WD mode","Режим 4WD")) as MapValue(26,Map(
    0 → "AUTO",
    1 → "LOCK",
    2 → "2WD",
    3 → "Relay off",
    4 → "ABS mode",
    5 → "Yaw cont",
    6 → "ESP req"
  ))
  As2(s("4WD current","Ток управления (4WD)")) as ByteToIntValue(30,Units.mA,20,0)
  // The factor 5·40/255/10 is about 0.0784, so a raw 255 gives 20 V.
  As4(Values.BatteryVoltage) as ByteToRealValue(31,Units.volt,5d * 40d / 255d / 10d,0d)
  // The offset -40 lets one byte span -40 to 215 °C.
  As3(
    s("Coupling","Муфта")
      →
      s("Coupling temperature","Температура муфты")
  ) as ByteToIntValue(32,Units.celsius,1,-40)
  As3(
    s("Speed (Front)","Скорость (перед)")
      →
      s("Wheel speed (Front)","Скорость колес (передние)")
  ) as WordToRealValue(35,Units.kmh,1/128d,0d)
  As3(
    s("Speed (Rear)","Скорость (зад)")
      →
      s("Wheel speed (Rear)","Скорость колес (задние)")
  ) as WordToRealValue(37,Units.kmh,1/128d,0d)
  // With factor 256 and offset -32768, a raw 128 gives 0, and lower raw values give negative
  // differences.
  As3(
    s("Front-Rear diff","Разница (перед-зад)")
      →
      s("Front-Rear wheel speed difference","Разница скорости передних и задних колес")
  ) as ByteToIntValue(41,Units.rpm,256,-32768)
  As3(
    s("4WD duty","4WD")
      → s("A-4WD duty","Управление 4WD")
  ) as ByteToIntValue(43,Units.percent)

}
