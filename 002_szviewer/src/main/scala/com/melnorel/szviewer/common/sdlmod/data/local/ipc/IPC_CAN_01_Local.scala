/*
 * Registers, as the object initializes, the named readouts of a LocalLocal record. The readouts
 * are battery voltage from offset 0, an oil change light bit, a mapped oil change condition, and
 * distance and period since that light's reset.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.ipc

import com.melnorel.szviewer.common.lang.{LangString, States, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, BitsMapValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object IPC_CAN_01_Local extends LocalLocal(1) {
  As4(Values.BatteryVoltage).as(
    new ByteToRealValue(0, Units.volt, 0.0784313725490196, 0)
  )

  As("Oil change request light").as(
    new BitValue(25,3,States.activeDisabled)
  )
  // The map covers raw values 0 to 3, and 3 is shown as a dash instead of a condition name.
  As("Oil change conditions").as(
    new BitsMapValue(30, Array(3, 2), Map(
      0 -> LangString("Normal"),
      1 -> LangString("Severe"),
      2 -> LangString("Optional"),
      3 -> LangString.dash
    ))
  )

  // Distance and period use separate fields at offsets 35 and 37.
  As("Distance from oil change request light reset").as(
    new WordToRealValue(35,Units.km,1)
  )
  As("Period from oil change request light reset").as(
    new WordToRealValue(37,Units.days,1)
  )
}
