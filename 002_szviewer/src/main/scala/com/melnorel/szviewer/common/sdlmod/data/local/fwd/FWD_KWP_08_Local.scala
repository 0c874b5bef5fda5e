/*
 * Registers the readouts for local block 8: each As2/As3/As4 entry pairs a title with a decoder
 * that reads one field, chosen by its first argument, and converts it with a unit. The selector
 * and gear entries share one code-to-label map.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.fwd

import com.melnorel.szviewer.common.lang.{LangString, Units, Values, Titles}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, MapValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object FWD_KWP_08_Local extends LocalLocal(8) {
  dtcBase(0x00)

  As3(Titles.acceleratorPosition) as ByteToRealValue(7, Units.percent, 100d / 255, 0.0)
  As4(Values.EngineRpm) as WordToRealValue(8, Units.rpm, 1d / 4, 0.0)

  val sMap = Map(
         0 -> s("Shifting", "Переключение")
        ,1 -> s("1")
        ,2 -> s("2")
        ,3 -> s("3")
        ,4 -> s("4")
        ,5 -> s("5")
        ,8 -> s("R")
        ,9 -> s("N")
        ,10 -> s("P")
        ,11 -> s("D")
      )

  As3(Titles.selectorRange) as MapValue(18, sMap)
  As3(Titles.gear) as MapValue(19, sMap)

  // These labels are given only in English, through LangString.mapEng.
  As2(s("4WD mode", "Режим 4WD")) as MapValue(26, LangString.mapEng(Map(
     0 -> "AUTO"
    ,1 -> "LOCK"
    ,2 -> "2WD"
    ,3 -> "Relay off"
    ,4 -> "ABS mode"
    ,5 -> "Yaw cont"
    ,6 -> "ESP req"
  )))
  As2(s("4WD current", "Ток управления (4WD)")) as ByteToIntValue(30, Units.mA, 20, 0)
  As4(Values.BatteryVoltage) as ByteToRealValue(31, Units.volt, 20d / 255, 0.0)
  // Assuming raw times factor plus offset, raw 0 gives -40 °C and raw 100 gives 60 °C.
  As3(s("Coupling", "Муфта") -> s("Coupling temperature", "Температура муфты")) as ByteToIntValue(32, Units.celsius,1,-40)

  // A factor of 1/128 turns a raw word of 12800 into 100 km/h.
  As3(s("Speed (Front)", "Скорость (перед)") -> s("Wheel speed (Front)", "Скорость колес (передние)")) as WordToRealValue(35, Units.kmh, 1d/128, 0.0)
  As3(s("Speed (Rear)", "Скорость (зад)") -> s("Wheel speed (Rear)", "Скорость колес (задние)")) as WordToRealValue(37, Units.kmh, 1d/128, 0.0)
  // With factor 256 and offset -32768, raw 128 yields 0, so lower raw values read negative.
  As3(s("Front-Rear diff", "Разница (перед-зад)") -> s("Front-Rear wheel speed difference", "Разница скорости передних и задних колес")) as ByteToIntValue(41,Units.rpm,256,-32768)
  As3(s("4WD duty", "4WD") -> s("A-4WD duty", "Управление 4WD")) as ByteToIntValue(43,Units.percent)
}
