/*
 * Maps a battery voltage and nine lighting switch bits of one data layout to labels, read through
 * ByteToRealValue and through BitValue with States.onOff. The switch bits lie at position 41 bit 0
 * and at position 42 bits 0 to 7, one bit per switch.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{States, Units}
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.sdlmod.local.value.{BitValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.local.Local

/**
 * As in the other tables, each entry is registered by an object-body statement when CswCAN08Local
 * is first accessed.
 */
object CswCAN08Local extends Local {
  // BatteryVoltage comes in unqualified through the Values._ import and uses position 0 with 0.1,
  // unlike the entry with the same label in BMUCAN01Local.
  BatteryVoltage   as   ByteToRealValue(0   , Units.volt              , 0.1                 , 0.0)
  "Tail light switch"                 as BitValue(41  , 0                       , States.onOff   )
  "Front fog light switch"            as BitValue(42  , 0                       , States.onOff   )
  "Turn signal light R switch"        as BitValue(42  , 1                       , States.onOff   )
  "Turn signal light L switch"        as BitValue(42  , 2                       , States.onOff   )
  "Passing switch"                    as BitValue(42  , 3                       , States.onOff   )
  "High beam switch"                  as BitValue(42  , 4                       , States.onOff   )
  "Rear fog light switch"             as BitValue(42  , 5                       , States.onOff   )
  "Auto light switch"                 as BitValue(42  , 6                       , States.onOff   )
  "Headlight switch"                  as BitValue(42  , 7                       , States.onOff   )
}
