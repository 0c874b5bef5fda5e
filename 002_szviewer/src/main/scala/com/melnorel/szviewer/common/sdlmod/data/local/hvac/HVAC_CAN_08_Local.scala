/*
 * Declares the named readings for local data block 8 of an HVAC unit. Each `As`/`As3`/`As4` call
 * pairs a label with a decoder for one byte position. Byte 24 gets a different numeric argument
 * here than in `HVAC_CAN_272_39530_61M0_08`, which passes 5 for the same reading.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.hvac

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}

object HVAC_CAN_08_Local extends LocalLocal(8) {
  dtcBase(0)

  As4(Values.EngineRpm).as(new ByteToRealValue(14, Units.rpm, 32, 0))
  As4(Values.Speed     ).as(new ByteToIntValue (15, Units.kmh))
  As3(Titles.engineTemp).as(new ByteToIntValue (16, Units.celsius, 1, -40))

  As("Outside air temperature" ).as(new ByteToRealValue (22, Units.celsius, 0.5,  -40))
  As("Cabin air temperature"   ).as(new ByteToRealValue (23, Units.celsius, 0.5,  -40))
  As("Sun load sensor"         ).as(new ByteToRealValue (24, new LangString("W/m²", "Вт/м²"), 17.44235294117647, 0))
  As("Evaporator temperature"  ).as(new ByteToRealValue (25, Units.celsius, 0.5,  -40))
  As("Refrigerant pressure"    ).as(new ByteToRealValue (26, Units.kpa,     14,  0))
}
