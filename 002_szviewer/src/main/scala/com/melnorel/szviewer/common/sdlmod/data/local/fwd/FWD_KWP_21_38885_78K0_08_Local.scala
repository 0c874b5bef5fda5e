/*
 * Maps offsets in another 4WD unit's local data to speed, actuator and motor positions, battery
 * voltage, switch flags and buzzer state. Entries are declared by statements in the object body,
 * which run in order at initialization. All labels are English-only through LangString.mapEng.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.fwd

import com.melnorel.szviewer.common.lang.{LangString, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToIntValue, ByteToRealValue, MapValue}

object FWD_KWP_21_38885_78K0_08_Local extends LocalLocal(8) {
  dtcBase(0x0000)

  As4(Values.Speed) as new ByteToIntValue(7, Units.kmh)

  // Offset 15 labels codes 0 to 6, from 4HL through N to 4LL.
  As("Actuator position") as new MapValue(
    15,
    LangString.mapEng(
      Map(
        0 -> "4HL",
        1 -> "4HL-N",
        2 -> "4H",
        3 -> "4H-N",
        4 -> "N",
        5 -> "N-4LL",
        6 -> "4LL"
      )
    )
  )

  // The motor list orders its codes differently from the actuator list: code 2 is 4LL and code 3
  // is N.
  As("Motor position") as new MapValue(
    16,
    LangString.mapEng(
      Map(
        0 -> "4HL",
        1 -> "4H",
        2 -> "4LL",
        3 -> "N"
      )
    )
  )

  // The factor equals 20/255, so with a zero offset a raw 255 gives 20 V and a raw 128 gives about
  // 10.04 V.
  As4(Values.BatteryVoltage) as new ByteToRealValue(17, Units.volt, 0.0784313725490196d, 0d)

  // Offset 31 packs five switch flags at bits 0, 1, 5, 6 and 7.
  As("N-4L switch") as new BitValue(31, 0)
  As("Diff lock switch") as new BitValue(31, 1)
  As("Mode switch-1") as new BitValue(31, 5)
  As("Mode switch-2") as new BitValue(31, 6)
  As("Mode switch-3") as new BitValue(31, 7)
  // Offset 32 carries three flags, at bits 0, 4 and 5.
  As("Neutral") as new BitValue(32, 0)
  As("ABS activity") as new BitValue(32, 4)
  As("ESP activity") as new BitValue(32, 5)
  // Offset 34 is read as one whole-byte code, with labels for codes 0 to 2 only.
  As("Buzzer") as new MapValue(
    34,
    LangString.mapEng(
      Map(
        0 -> "Off",
        1 -> "N",
        2 -> "Error"
      )
    )
  )
}
