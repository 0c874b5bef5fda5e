/*
 * Describes block 0x09 as four air sensors, each with a pressure byte at offsets 8 to 11, a status
 * in a byte it shares with another sensor, and a three-byte ID.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.bcm

import com.melnorel.szviewer.common.lang.LangString._
import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.ByteToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytes3.IntId3ByteValue

object BCM_KWP_09_Local extends LocalLocal(0x09) {
  dtcBase(0)

  As("Air Pressure #1") as ByteToRealValue( 8, Units.kpa, 1.37, 0.0)
  As("Air Pressure #2") as ByteToRealValue( 9, Units.kpa, 1.37, 0.0)
  As("Air Pressure #3") as ByteToRealValue(10, Units.kpa, 1.37, 0.0)
  As("Air Pressure #4") as ByteToRealValue(11, Units.kpa, 1.37, 0.0)

  // Sensors 1 and 2 share byte 12 and sensors 3 and 4 share byte 13, so only the boolean tells
  // each pair apart.
  As("Air Sensor Status #1") as new SensorStatusValue(12, true)
  As("Air Sensor Status #2") as new SensorStatusValue(12, false)
  As("Air Sensor Status #3") as new SensorStatusValue(13, true)
  As("Air Sensor Status #4") as new SensorStatusValue(13, false)

  // IDs start every three bytes (14, 17, 20, 23) and fill bytes 14 to 25.
  As("Air Sensor ID #1") as new IntId3ByteValue(14)
  As("Air Sensor ID #2") as new IntId3ByteValue(17)
  As("Air Sensor ID #3") as new IntId3ByteValue(20)
  As("Air Sensor ID #4") as new IntId3ByteValue(23)

}
