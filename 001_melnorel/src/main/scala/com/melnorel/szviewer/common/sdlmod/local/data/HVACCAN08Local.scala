/*
 * Declares the engine and climate sensor readings at bytes 14 to 26 with the same positions,
 * units, factors and offsets as HVAC08Local, but with no switch, position or bit entries.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, Units, Values}
import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.sdlmod.local.Local

object HVACCAN08Local extends Local with GeneralData {
  dtcBase(0)

  As4 (Values.EngineRpm).as {
    ByteToRealValue(14, Units.rpm, 32, 0)
  }

  As4 (Values.Speed) .as {
    ByteToIntValue(15, Units.kmh)
  }

  As3 (engineTemp).as {
    // The named arguments show the order, a then b, that the positional factor and offset follow
    // in the entries below.
    ByteToIntValue(16, Units.celsius, a = 1, b = -40)
  }

  As ("Outside air temperature").as {
    ByteToRealValue(22, Units.celsius, 1/2D, -40)
  }

  As ("Cabin air temperature").as {
    ByteToRealValue(23, Units.celsius, 1/2D, -40)
  }

  As ("Sun load sensor").as {
    ByteToRealValue(24, LangString("W/m²", "Вт/м²"), 17.44235294117647, 0)
  }

  As ("Evaporator temperature").as {
    ByteToRealValue(25, Units.celsius, 1/2D, -40)
  }

  As ("Refrigerant pressure").as {
    ByteToRealValue(26, Units.kpa,14, 0)
  }

}
