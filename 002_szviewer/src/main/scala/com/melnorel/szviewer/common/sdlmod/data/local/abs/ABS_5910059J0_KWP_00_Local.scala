/*
 * Describes the LocalLocal block with argument 0x00 for the 5910059J0 ABS unit over KWP. It builds
 * one ABSData object with four wheel speeds, the G sensor and a brake bit. It exposes that object
 * through absDataOpt and also lists each of its fields as a titled row, adding battery voltage.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.abs

import com.melnorel.szviewer.common.lang.{Units, Titles, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.{ABSData, LocalLocal}
import com.melnorel.szviewer.common.sdlmod.data.value.{BooleanValue, DoubleValue}
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToIntValue, ByteToRealValue}

object ABS_5910059J0_KWP_00_Local extends LocalLocal(0x00) {
  /**
   * These instances are both returned by absDataOpt and registered as rows below, so a row and the
   * matching ABSData field share one object.
   */
  val abs = new ABSData {
    override val frontRight: DoubleValue = new ByteToIntValue(7, Units.kmh)
    override val frontLeft: DoubleValue = new ByteToIntValue(8, Units.kmh)
    override val rearRight: DoubleValue = new ByteToIntValue(9, Units.kmh)
    override val rearLeft: DoubleValue = new ByteToIntValue(10, Units.kmh)
    override val gSensor: DoubleValue = new ByteToRealValue(11, Units.G, 0.02, -2.56)
    override val braking: BooleanValue = new BitValue(15, 0)
  }

  override val absDataOpt: Option[ABSData] = Some(abs)

  dtcBase(0x0000)

  As3(Titles.frontRight) as abs.frontRight
  As3(Titles.frontLeft) as abs.frontLeft
  As3(Titles.rearRight) as abs.rearRight
  As3(Titles.rearLeft) as abs.rearLeft
  As3(Titles.gSensor) as abs.gSensor
  // Battery voltage appears only as a row, because ABSData has no field for it.
  As4(Values.BatteryVoltage) as new ByteToRealValue(12, Units.volt, 0.0784313725490196, 0.0)
  // This row builds its title and description as English/Russian pairs through s instead of taking
  // a Titles entry.
  As3(s("Braking", "Торможение") -> s("Brake switch", "Датчик педали тормоза")) as abs.braking
}
