/*
 * Describes the data block passed as 0x08 to LocalLocal as a list of labelled fields. Each label
 * from As, As3 or As4 is paired through as or asVerbose with a decoder built from a byte offset.
 * Analog readings sit at bytes 7 to 21 and single switch bits at bytes 28 to 34. The statements
 * run in order the first time the object is used.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.bcm

import com.melnorel.szviewer.common.lang.LangString._
import com.melnorel.szviewer.common.lang.{States, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, BitsValue, ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object BCM_KWP_08_Local extends LocalLocal(0x08) {
  dtcBase(0)

  As4(Values.Speed             ) as ByteToIntValue( 7, Units.kmh)
  // 0.39215686274509803 equals 100/255, the same factor the bulb contrast on the next line uses.
  As("LED illumination contrast") as ByteToRealValue( 8, Units.percent, 0.39215686274509803, 0.0)
  As("Bulb illumination contrast") as ByteToRealValue( 9, Units.percent, 0.39215686274509803, 0.0)
  As("Outside air temperature") as ByteToIntValue(10, Units.celsius, 1, -40)
  // The factor 0.0784313725490196 equals 20/255.
  As4(Values.BatteryVoltage    ) as ByteToRealValue(14, Units.volt   , 0.0784313725490196, 0.0)
  As3(Titles.engineTemp        ) as ByteToIntValue (15, Units.celsius, 1, -40)
  // This is the only reading here that goes through the two-byte WordToRealValue type, starting at
  // offset 16.
  As4(Values.EngineRpm         ) as WordToRealValue(16, Units.rpm , 0.25, 0.0)
  As("Refrigerant pressure") as ByteToRealValue (20, Units.kpa , 14, 0.0)
  As("Fuel consumption")     as ByteToRealValue (21, Units.kmL  , 0.2, 0.0)

  As("Security alarm state"  ) as BitValue(28, 2, States.activePassive)
  As("Ignition switch"       ) as BitValue(30, 0)
  As("ACC switch"            ) as BitValue(30, 2)
  As("Key reminder switch"   ) as BitValue(30, 4, "Key in" -> "Pulled out")
  As("Rear wiper ON switch"  ) as BitValue(30, 5)
  As("Rear wiper INT switch" ) as BitValue(30, 6)
  As("Door key switch (lock)"  ) as BitValue(31, 1)
  As("Door key switch (unlock)") as BitValue(31, 2)
  As("Door lock switch (lock)"  ) as BitValue(31, 3)
  As("Door lock switch (unlock)") as BitValue(31, 4)
  As("Driver door switch"      ) as BitValue(31, 5, States.openClosed)
  As("Passenger door switch"   ) as BitValue(31, 6, States.openClosed)
  As("Brake fluid level"       ) as BitValue(32, 0, "Low" -> "Normal")
  As("Parking brake switch"    ) as BitValue(32, 1)
  As("Rear defogger switch"    ) as BitValue(32, 2)
  As("Head light switch"       ) as BitValue(32, 3)
  As("Tail light switch"       ) as BitValue(32, 4)
  As("Driver seat belt switch" ) as BitValue(32, 6, "Fasten" -> "Unfasten")
  As("Rear end door opener"    ) as BitValue(33, 2)
  As("Deice switch"            ) as BitValue(33, 3)
  As("Charge light"            ) as BitValue(33, 5)
  As("Oil pressure switch"     ) as BitValue(33, 6)
  As("A/C switch"              ) as BitValue(33, 7)
  As("Airbag signal error"     ) as BitValue(34, 0, "Detected" -> "Not detected")
  As("AT Mode"                 ) as BitValue(34, 4, "Power" -> "Normal")

  // Each BitsValue lists exactly the bits of its byte that no BitValue above names, so every bit
  // of bytes 28 and 30 to 34 is covered once. For byte 28 only bit 2 is named, leaving
  // 7,6,5,4,3,1,0. The hex in each label is the offset, for example 0x1C is 28 and 0x1E is 30.
  As("Bits (1C) alarms") asVerbose BitsValue(28, 7,6,5,4, 3,  1,0)
  As("Bits (1E)"       ) asVerbose BitsValue(30, 7,     3,  1  )
  As("Bits (1F)"       ) asVerbose BitsValue(31, 7,            0)
  As("Bits (20)"       ) asVerbose BitsValue(32, 7,        5  )
  As("Bits (21)"       ) asVerbose BitsValue(33,    4,         1,0)
  As("Bits (22)"       ) asVerbose BitsValue(34, 7,6,5,  3,2,1  )
}
