/*
 * Lays out the readings of four air sensors at fixed byte offsets in one data block. Each
 * As(label) as value pairs a display name with a Value that decodes its own bytes.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.ByteToRealValue

object BCM09LocalA extends Local with GeneralData {
  dtcBase(0)
  // Bytes 8 to 11 each hold one pressure, all in kPa and all with the same 1.37 argument.
  As("Air Pressure #1")          as new ByteToRealValue(8, Units.kpa,  1.37)
  As("Air Pressure #2")          as new ByteToRealValue(9, Units.kpa,  1.37)
  As("Air Pressure #3")          as new ByteToRealValue(10, Units.kpa, 1.37)
  As("Air Pressure #4")          as new ByteToRealValue(11, Units.kpa, 1.37)
  // Bytes 12 and 13 each hold two statuses: sensors 1 and 3 in the low nibble, sensors 2 and 4 in
  // the high one.
  As("Air Sensor Status #1")     as new SensorStatusValue(12, lowBits = true)
  As("Air Sensor Status #2")     as new SensorStatusValue(12, lowBits = false)
  As("Air Sensor Status #3")     as new SensorStatusValue(13, lowBits = true)
  As("Air Sensor Status #4")     as new SensorStatusValue(13, lowBits = false)
  // The IDs take three bytes each, packed back to back from byte 14 to byte 25.
  As("Air Sensor ID #1")         as new Id3ByteValue(14)
  As("Air Sensor ID #2")         as new Id3ByteValue(17)
  As("Air Sensor ID #3")         as new Id3ByteValue(20)
  As("Air Sensor ID #4")         as new Id3ByteValue(23)
}
