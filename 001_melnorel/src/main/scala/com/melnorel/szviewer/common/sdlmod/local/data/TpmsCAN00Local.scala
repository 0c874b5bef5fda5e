/*
 * Registers the labelled fields of a TPMS data block for display. The fields are battery voltage,
 * then four tire-sensor slots, each with ID, location, air temperature, pressure and acceleration,
 * then speed and the low-pressure warning light. Each As or As4 call pairs a label with a Value
 * read at a fixed offset.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, States, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{BitValue, BitsMapValue, ByteToIntValue, ByteToRealValue, WordToRealValue}

object TpmsCAN00Local extends Local {
  /**
   * Codes 0 to 4 map to English and Russian location names, and all four location fields share
   * this map.
   */
  val locationMap = Map(
    0 -> LangString("Not located","Не определено"),
    1 -> LangString("Right-Front","Передн-Правый"),
    2 -> LangString("Left-Front","Передн-Левый"),
    3 -> LangString("Right-Rear","Задн-Правый"),
    4 -> LangString("Left-Rear","Задн-Левый")
  )

  {
    import com.melnorel.szviewer.common.lang.Units._

    // The block keeps the Units._ import scoped to these registrations. It must follow
    // locationMap, because object fields initialize in order; if the block came earlier, the map
    // would still be null here.
    As4(Values.BatteryVoltage) as ByteToRealValue(0, volt, 0.1, 0) // вольтаж бортсети передаваемый ТПМС

    // Sensor slots start at 10, 20, 30 and 40. Within a slot, the ID sits at the base offset, and
    // location, temperature, pressure and acceleration sit at base+4 to base+7.
    As("ID Code #1") as new Id4BytesValue(10)
    As("TPS location #1") as new BitsMapValue(14, Array(5,4,3),locationMap)
    As("Air temperature #1") as ByteToIntValue(15, celsius, 1, -50)
    As("Air pressure #1") as ByteToRealValue(16, kpa, 1.37, 0)
    As("TPS Acceleration #1") as ByteToRealValue(17, G, 0.5, 0)

    As("ID Code #2") as new Id4BytesValue(20)
    As("TPS location #2") as new BitsMapValue(24, Array(5,4,3),locationMap)
    As("Air temperature #2") as ByteToIntValue(25, celsius, 1, -50)
    As("Air pressure #2") as ByteToRealValue(26, kpa, 1.37, 0)
    As("TPS Acceleration #2") as ByteToRealValue(27, G, 0.5, 0)

    As("ID Code #3") as new Id4BytesValue(30)
    As("TPS location #3") as new BitsMapValue(34, Array(5,4,3),locationMap)
    As("Air temperature #3") as ByteToIntValue(35, celsius, 1, -50)
    As("Air pressure #3") as ByteToRealValue(36, kpa, 1.37, 0)
    As("TPS Acceleration #3") as ByteToRealValue(37, G, 0.5, 0)

    As("ID Code #4") as new Id4BytesValue(40)
    As("TPS location #4") as new BitsMapValue(44, Array(5,4,3),locationMap)
    As("Air temperature #4") as ByteToIntValue(45, celsius, 1, -50)
    As("Air pressure #4") as ByteToRealValue(46, kpa, 1.37, 0)
    As("TPS Acceleration #4") as ByteToRealValue(47, G, 0.5, 0)

    As4(Values.Speed) as WordToRealValue(80, kmh, 0.007812619211108568, 0) // скорость б/к со спидометра
    // Bit 7 of byte 90 is shown with the States.onBlinkingOff labels.
    As("Low tire pressure warning light") as new BitValue(90,7,States.onBlinkingOff)
  }
}
