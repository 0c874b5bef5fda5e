/*
 * Declares a decoding table for one data layout. Each line pairs a label with a value descriptor
 * through `as`, inside the body of an object extending Local; the label is either a string literal
 * or a shared member of Values. Each descriptor takes a position as its first argument, and the
 * table mixes byte-wide and word-wide real values, one integer value and single bits. Units and
 * numeric constants are handed unchanged to the descriptor constructors.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{Values, Units, States}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

/**
 * Each entry is a statement in the object body, so they all run in listed order the first time
 * BMUCAN01Local is accessed. Bit entries that share a position differ only in their second
 * argument, as with 0 and 1 at position 4, or 0, 2 and 4 at position 31.
 */
object BMUCAN01Local extends Local {
  "Pb+ Voltage"                as ByteToRealValue(0     , Units.volt                  , 0.09374901960784313     , 0.0   )
  "IGS+ Voltage"               as ByteToRealValue(1     , Units.volt                  , 0.09374901960784313     , 0.0   )
  "PBDC Voltage"               as ByteToRealValue(2     , Units.volt                  , 0.09374901960784313     , 0.0   )
  "BPIN Voltage"               as ByteToRealValue(3     , Units.volt                  , 0.09374901960784313     , 0.0   )
  "ACC Relay Status"           as BitValue       (4     , 0                                                             )
  "IG1 Relay Status"           as BitValue       (4     , 1                                                             )
  "Relay 2P Status"            as BitValue       (5     , 0                                                             )
  "Relay 3P Status"            as BitValue       (5     , 1                                                             )
  "Relay 2S Status"            as BitValue       (5     , 2                                                             )
  "Relay 3S Status"            as BitValue       (5     , 3                                                             )
  "Li-Ion Battery Current"     as ByteToRealValue(6     , Units.A                     , 1.5                     , -190.0)
  "Relay 2P Current"           as ByteToRealValue(7     , Units.A                     , 1.4980392156862745      , -134.0)
  "Relay 3P Current"           as ByteToRealValue(8     , Units.A                     , 1.5                     , -190.0)
  "Relay 2S Current"           as ByteToRealValue(9     , Units.A                     , 0.75                    , -100.0)
  "Relay 3S Current"           as ByteToRealValue(10    , Units.A                     , 0.75                    , -100.0)
  "Li-Ion Battery Voltage"     as ByteToRealValue(23    , Units.volt                  , 0.09374901960784313     , 0.0   )
  "Li-Ion Battery SOC"         as ByteToRealValue(24    , Units.percent               , 0.5                     , 0.0   )
  "Li-Ion Battery Temperature" as ByteToIntValue (25    , Units.celsius               , 1                       , -40   )
  "A-Stop Permission"          as BitValue       (31    , 0                           , States.trueFalse              )
  "Li-Ion Battery Charge Request"as BitValue     (31    , 2                           , States.trueFalse              )
  "Motor Assist Permission"    as BitValue       (31    , 4                           , States.trueFalse              )
  "Relay 2P Request"           as BitValue       (35    , 2                                                             )
  "Relay 3P Request"           as BitValue       (35    , 3                                                             )
  "Relay 2S Request"           as BitValue       (35    , 4                                                             )
  "Relay 3S Request"           as BitValue       (35    , 5                                                             )
  // The last three entries take their labels from Values members instead of literals, so other
  // tables can name the same quantity. CswCAN08Local also uses BatteryVoltage, but at position 0
  // with 0.1, so each table fixes its own layout for a shared label.
  Values.BatteryVoltage        as   ByteToRealValue(36    , Units.volt                  , 0.09374901960784313     , 0.0   )
  // No entry in this table uses position 38, which lies between this word-wide value at 37 and the
  // next one at 39.
  Values.EngineRpm             as   WordToRealValue(37    , Units.rpm                   , 0.25                    , 0.0   )
  // Speed is the second word-wide value and sits at 39, the highest position in the table.
  Values.Speed                 as   WordToRealValue(39    , Units.kmh                   , 0.0078125               , 0.0   )
}
