/*
 * Declares a power steering table under PsCANAddress with 0x08 and a part-number string passed
 * twice. It uses the same byte positions as PS_CAN_08_Local for bytes 7 to 16, but with different
 * factors and offsets. Byte 18 adds a torque sensor flag at bit 5 and moves the fail-safe flag
 * from bit 4 to bit 6. Bytes 25 and 26 are not decoded.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.ps

import com.melnorel.szviewer.common.address.can.PsCANAddress
import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToRealValue}

object PS_CAN_263_31390_61M0_08 extends SuzukiLocal(PsCANAddress, "31390-61M0", "31390-61M0", 0x08){
  As4         (Values.BatteryVoltage        ) as ByteToRealValue( 7, Units.volt   , 0.11764705882352941, 0)
  // This table scales sensor supply by 20/255, so a raw 255 reads 20 V instead of the smaller
  // range in PS_CAN_08_Local.
  As          ("Sensor power supply"        ) as ByteToRealValue( 8, Units.volt   , 0.0784313725490196, 0)
  // With offset -21.58, a raw 128 gives about 0 Nm.
  As          ("Sensor (main) torque"       ) as ByteToRealValue( 9, Units.Nm     , 0.16862745098039217,   -21.58)
  As          ("Sensor (sub) torque"        ) as ByteToRealValue(10, Units.Nm     , 0.16862745098039217,   -21.58)
  As          ("Control torque"             ) as ByteToRealValue(11, Units.Nm     , 0.05617254901960785,    -7.19)
  // Both motor currents scale by 0.5, so a raw 40 reads 20 A.
  As          ("Target motor current"       ) as ByteToRealValue(12, Units.A      , 0.5, 0)
  As          ("Measure motor current"      ) as ByteToRealValue(13, Units.A      , 0.5, 0)
  As4         (Values.Speed                 ) as ByteToRealValue(14, Units.kmh    , 1, 0)
  As4         (Values.EngineRpm             ) as ByteToRealValue(16, Units.rpm    , 20, 0)
  As          ("Ignition switch"            ) as BitValue       (18, 0)
  As          ("System power"               ) as BitValue       (18, 1)
  // This table reads bit 5 of byte 18 here and bit 6 below for the fail-safe flag.
  As          ("Torque sensor"              ) as BitValue       (18, 5)
  As          ("Fail safe Relay / FET"      ) as BitValue       (18, 6)
}
