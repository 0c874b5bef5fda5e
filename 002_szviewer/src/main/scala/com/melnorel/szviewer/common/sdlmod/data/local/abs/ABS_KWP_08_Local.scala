/*
 * Describes local block 0x08 of an ABS unit. Each statement pairs an English/Russian label with a
 * decoder over the block's bytes. The decoders are single-bit states, scaled real values and raw
 * bit dumps shown only in verbose output.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.abs

import com.melnorel.szviewer.common.lang.{LangString, States, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, BitsValue, ByteToRealValue}

object ABS_KWP_08_Local extends LocalLocal(0x08) {
  As2(s("Hydraulic unit", "Гидравлика")).
    as(BitValue(0,0))

  As4(Values.BatteryVoltage).
    as(BitValue(0,3, States.highLow))

  As3(
      s("Pump motor", "Насос") ->
      s("Pump motor voltage", "Напряжение мотора насоса")
    ).
    as(BitValue(0,3, States.highLow))

  // Byte reading scaled to volts. The motor relay entry below uses the same factor and differs
  // only in the first argument, 1 instead of 0.
  As3(
      s("Valve relay", "Реле клапана") ->
      s("Valve relay voltage", "Напряжение реле клапана")
    ).
    as(ByteToRealValue(0,Units.volt,0.0803921568627451,0))

  As3(
      s("Motor relay", "Реле мотора") ->
      s("Motor relay voltage", "Напряжение реле мотора")
    ).
    as(ByteToRealValue(1,Units.volt,0.0803921568627451,0))

  As2(s("2WD/4WD switch", "Датчик 2WD/4WD")).
    as(BitValue(15, 4, LangString("4WD") -> LangString("2WD")))

  // Each hex label matches the first argument: 0x0E is 14 and 0x0F is 15. The 0x0F dump lists 7
  // down to 1 and leaves out 0.
  As("Bits (00)").
    asVerbose(BitsValue(0, 7, 6, 5, 4, 3, 2, 1, 0))

  As("Bits (0E)").
    asVerbose(BitsValue(14, 7, 6, 5, 4, 3, 2, 1, 0))

  As("Bits (0F)").
    asVerbose(BitsValue(15, 7, 6, 5, 4, 3, 2, 1))
}
