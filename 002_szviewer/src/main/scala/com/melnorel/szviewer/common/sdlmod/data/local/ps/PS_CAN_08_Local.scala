/*
 * Declares a power steering data table with the same registration pattern, built on LocalLocal
 * with only 0x08 and no address or part strings. It decodes bytes 7 to 18, then 25 and 26. Byte 18
 * is shared by three bit flags, and bytes 15, 17 and 19 to 24 are not named.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.ps

import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToRealValue}

object PS_CAN_08_Local extends LocalLocal(0x08){
  // 0.11764705882352941 is 30/255, so a raw 255 reads 30 V and a raw 110 about 12.9 V.
  As4         (Values.BatteryVoltage        ) as ByteToRealValue( 7, Units.volt   , 0.11764705882352941, 0)
  As          ("Sensor power supply"        ) as ByteToRealValue( 8, Units.volt   , 0.02431372549019608, 0)
  // Main and sub torque share the same scale and offset, so a raw 128 gives about 0 Nm for both.
  As          ("Sensor (main) torque"       ) as ByteToRealValue( 9, Units.Nm     , 0.15313725490196078,   -19.6)
  As          ("Sensor (sub) torque"        ) as ByteToRealValue(10, Units.Nm     , 0.15313725490196078,   -19.6)
  As          ("Control torque"             ) as ByteToRealValue(11, Units.Nm     , 0.06125            ,  -7.84)
  As          ("Target motor current"       ) as ByteToRealValue(12, Units.A      , 0.2, 0)
  As          ("Measure motor current"      ) as ByteToRealValue(13, Units.A      , 0.2, 0)
  As4         (Values.Speed                 ) as ByteToRealValue(14, Units.kmh    , 1, 0)
  // Engine speed is a single byte here with factor 20, so a raw 50 reads 1000 rpm.
  As4         (Values.EngineRpm             ) as ByteToRealValue(16, Units.rpm    , 20, 0)
  // All three flags come from byte 18 and are selected by the second argument: bits 0, 1 and 4.
  As          ("Ignition switch"            ) as BitValue       (18, 0)
  As          ("System power"               ) as BitValue       (18, 1)
  As          ("Fail safe Relay / FET"      ) as BitValue       (18, 4)

  // With offset -5, a raw 0 reads -5 V and a raw 128 about 9.98 V.
  As          ("Motor drive voltage (+)"    ) as ByteToRealValue(25, Units.volt, 0.11701960784313725, -5)
  As          ("Motor drive voltage (-)"    ) as ByteToRealValue(26, Units.volt, 0.11701960784313725, -5)
}
