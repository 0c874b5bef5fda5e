/*
 * Declares the named readings for one UDS transmission data list. The object passes
 * ATUDSCANAddress, two part-number strings and 0x1001 to UDSLocal. Each body line then pairs a
 * title, built with As, As3 or As4, with a value decoder through as. The decoders' first arguments
 * rise from 6 to 77, stepping by 2 after a word decoder and by 1 after a byte decoder, so they
 * serve as byte positions into the response.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.at

import com.melnorel.szviewer.common.address.can.ATUDSCANAddress
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.lang.Titles
import com.melnorel.szviewer.common.sdlmod.data.local.UDSLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2._

object AT_UDS_7E1_38880_62M2_01 extends UDSLocal(ATUDSCANAddress, "38880-62M2", "38880-62M1", 0x1001){
  As("1st,3rd actuator position") as new WordToRealValue( 6,mm  ,0.0254, 0.0)
  As("6th actuator position") as new WordToRealValue(8,mm  ,0.0254, 0.0)
  As("2nd/4th actuator position") as new WordToRealValue( 10,mm  ,0.0254, 0.0)
  As("5th/Rear actuator position") as new WordToRealValue( 12,mm  ,0.0254, 0.0)
  As("Selection actuator position") as new WordToRealValue( 14,mm  ,0.0264, 0.0)
  As("Odd gears (K1) actuator position") as new WordToRealValue( 16,mm  ,0.0156, 0.0)
  As("Even gears (K2) actuator pressure") as new WordToRealValue( 18,bar  ,0.1, 0.0)
  As("Odd gears (K1) actuator reference") as new WordToRealValue( 20,mm  ,0.0156, 0.0)
  As("Even gears (K2) actuator reference") as new WordToRealValue( 22,bar  ,0.1, 0.0)
  As("Accelerator pedal position") as new WordToRealValue( 24,percent  ,0.1, 0.0)
  As("Hydraulic pressure") as new WordToRealValue( 26,bar  ,0.1, 0.0)
  // Engine temperature is a signed word at bytes 28 and 29 with the named offset -50, while the
  // byte temperatures at 30 and 74 pass -50 positionally.
  As3(Titles.engineTemp) as new WordSignedToIntValue( 28,celsius  ,1, offset = -50)
  As("Outdoor temperature") as new ByteToIntValue( 30,celsius  ,1, -50)
  // Battery voltage takes only byte 31, so engine speed can start at 32.
  As4(BatteryVoltage) as new ByteToRealValue( 31,volt  ,0.1, 0.0)
  As4(EngineRpm) as new WordToRealValue( 32,rpm  ,1.0, 0.0)
  As("Odd gears (K1) clutch") as new WordToRealValue( 34,rpm  ,1.0, 0.0)
  As("Even gears (K2) clutch") as new WordToRealValue( 36,rpm  ,1.0, 0.0)
  As4(Speed) as new WordToRealValue( 38,kmh  ,0.1, 0.0)
  As("PPV1 (3/2/Rear) current") as new WordToRealValue( 40,mA  ,1.0, 0.0)
  As("PPV2 (1/6/4/5) current") as new WordToRealValue( 42,mA  ,1.0, 0.0)
  As("Odd gears (QPV-K1) current") as new WordToRealValue( 44,mA  ,1.0, 0.0)
  As("Even gears (PPV-K2) current") as new WordToRealValue( 46,mA  ,1.0, 0.0)
  As("Range selector (PPVS) current") as new WordToRealValue( 48,mA  ,1.0, 0.0)
  // Bytes 50 through 73 are read by no entry: the last current word covers 48 and 49, and the next
  // field starts at 74.
  As("Sensor module temperature") as new ByteToIntValue( 74,celsius  ,1, -50)
  // These two signed words start on odd positions and cover bytes 75–76 and 77–78.
  As("Odd gear clutch (K1) temperature") as new WordSignedToIntValue( 75,celsius  ,1, offset = -50)
  As("Even gear clutch (K2) temperature") as new WordSignedToIntValue( 77,celsius  ,1, offset = -50)
}
