/*
 * Describes, for several ABS unit variants, which byte or bit of a returned data block each
 * displayed reading comes from, and with what unit, scale and offset. Each object registers its
 * entries in its body, so they are set up in the order written when the object first initializes.
 * Objects mixing in ABSDataLocal also supply the wheel-speed, G-sensor and brake fields through
 * overrides.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.lang.States._
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{BitValue, BitsValue, ByteToIntValue, ByteToRealValue, WordToRealValue}

object ABSLocal extends Local with ABSDataLocal with GeneralData {

  /**
   * These overrides fill the ABSDataLocal fields. They must stay above the registration lines
   * below: an object body runs top to bottom, so a val used before its definition would still be
   * null.
   */
  override val frontRight = ByteToIntValue(7, Units.kmh)
  override val frontLeft = ByteToIntValue(8, Units.kmh)
  override val rearRight = ByteToIntValue(9, Units.kmh)
  override val rearLeft = ByteToIntValue(10, Units.kmh)
  /**
   * If the value is read as raw × scale + offset, a raw byte of 128 gives 128 × 0.02 − 2.56 = 0 G.
   * The readable range is then −2.56 to 2.54 G.
   */
  override val gSensor = ByteToRealValue(11, Units.G, 0.02, -2.56)
  override val braking = BitValue(15, 0)

  dtcBase(0)

  As3(Titles.frontRight) as frontRight
  As3(Titles.frontLeft) as frontLeft
  As3(Titles.rearRight) as rearRight
  As3(Titles.rearLeft) as rearLeft
  As3(Titles.gSensor) as gSensor

  // The scale is 20/255, so a raw 255 would read as 20 V under raw × scale.
  As4(Values.BatteryVoltage) as ByteToRealValue(12, Units.volt, 0.0784313725490196, 0.0)

  As3(s("Braking", "Торможение") -> s("Brake switch", "Датчик педали тормоза")) as braking
  As3(s("Cyl. pressure", "Давление цил.") -> s("Master cylinder pressure", "Давление в главном цилиндре")) as ByteToRealValue(17, Units.mpa, 0.1, -2)

  As3(s("Lateral G", "Боковое ускор.") -> s("G sensor (lateral)", "Датчик бокового ускорения")) as ByteToRealValue(18, Units.G, 0.02, -2.56)
  // This uses a single byte with offset −128. ABSCANLocal reads the same position as a word with a
  // finer scale.
  As3(s("Yaw rate", "Угл. скорость") -> s("Yaw rate sensor", "Датчик угловой скорости")) as ByteToIntValue(19, Units.degreeS, 1, -128)

  As4(Values.EngineRpm) as WordToRealValue(22, Units.rpm, 0.25, 0.0)

  // Bit 0 of byte 15 is left out here because it is already shown as the brake switch above.
  As("Bits (0F)") asVerbose BitsValue(15, 7,6,5,4,3,2,1)
}

object ABS08Local extends Local with GeneralData {
  As2(s("Hydraulic unit", "Гидравлика")) as BitValue(0,0)

  As4(Values.BatteryVoltage) as BitValue(0, 3, highLow)

  As3(s("Pump motor", "Насос") -> s("Pump motor voltage", "Напряжение мотора насоса")) as BitValue(0, 3, highLow)
  As3(s("Valve relay", "Реле клапана") -> s("Valve relay voltage", "Напряжение реле клапана")) as ByteToRealValue(0, Units.volt, 0.0803921568627451, 0)
  As3(s("Motor relay", "Реле мотора") -> s("Motor relay voltage", "Напряжение реле мотора")) as ByteToRealValue(1, Units.volt, 0.0803921568627451, 0)

  As2(s("2WD/4WD switch", "Датчик 2WD/4WD")) as BitValue(15, 4, LangString("4WD") -> LangString("2WD"))

  As("Bits (00)") asVerbose BitsValue(0, 7,6,5,4,3,2,1,0)
  As("Bits (0E)") asVerbose BitsValue(14, 7,6,5,4,3,2,1,0)
  As("Bits (0F)") asVerbose BitsValue(15, 7,6,5,4,3,2,1)
}

/**
 * Repeats ABSLocal's wheel-speed, G-sensor, battery and brake entries, but none of the later
 * pressure, yaw or rpm entries.
 */
object ABS_5910059J0_KWP_00_Local extends Local with ABSDataLocal with GeneralData {

  override val frontRight = ByteToIntValue(7, Units.kmh)
  override val frontLeft = ByteToIntValue(8, Units.kmh)
  override val rearRight = ByteToIntValue(9, Units.kmh)
  override val rearLeft = ByteToIntValue(10, Units.kmh)
  override val gSensor = ByteToRealValue(11, Units.G, 0.02, -2.56)
  override val braking = BitValue(15, 0)

  dtcBase(0)

  As3(Titles.frontRight) as frontRight
  As3(Titles.frontLeft) as frontLeft
  As3(Titles.rearRight) as rearRight
  As3(Titles.rearLeft) as rearLeft
  As3(Titles.gSensor) as gSensor

  As4(Values.BatteryVoltage) as ByteToRealValue(12, Units.volt, 0.0784313725490196, 0.0)

  As3(s("Braking", "Торможение") -> s("Brake switch", "Датчик педали тормоза")) as braking
}

/**
 * Holds only the motor relay voltage, taken from byte 1 with the same scale as in ABS08Local.
 */
object ABS_5910059J0_KWP_08_Local extends Local {
  As3(s("Motor relay", "Реле мотора") -> s("Motor relay voltage", "Напряжение реле мотора")) as ByteToRealValue(1, Units.volt, 0.0803921568627451, 0)
}

/**
 * Does not mix in ABSDataLocal, so these are plain vals rather than overrides.
 */
object ABSCANLocal extends Local with GeneralData {
  val frontRight = ByteToIntValue(7, Units.kmh)
  val frontLeft = ByteToIntValue(8, Units.kmh)
  val rearRight = ByteToIntValue(9, Units.kmh)
  val rearLeft = ByteToIntValue(10, Units.kmh)
  val gSensor: ByteToRealValue = ByteToRealValue(11, Units.G, 0.02, -2.56)

  dtcBase(0)

  As3(Titles.frontRight) as frontRight
  As3(Titles.frontLeft) as frontLeft
  As3(Titles.rearRight) as rearRight
  As3(Titles.rearLeft) as rearLeft
  As3(Titles.gSensor) as gSensor

  As4(Values.BatteryVoltage) as ByteToRealValue(12, Units.volt, 0.0784313725490196, 0)
  As("Pump motor voltage") as ByteToRealValue(13, Units.volt, 0.0803921568627451, 0)
  As("Steering angle offset") as ByteToRealValue(14, Units.degreeAngle, 0.5, -64)

  As("Brake booster pressure sensor") as ByteToRealValue(16, Units.kpa, 0.5, 0)
  As("Master cylinder pressure") as ByteToRealValue(17, Units.mpa, 0.1, -2)
  As("G sensor (lateral)") as ByteToRealValue(18, Units.G, 0.02, -2.56)
  // This reads a word starting at 19, so the next entry begins at 22. Under raw × scale + offset,
  // −1638.4 equals −32768 × 0.05, so a raw 32768 reads as 0 °/s.
  As("Yaw rate sensor") as WordToRealValue(19, Units.degreeS, 0.05, -1638.4)
  As4(Values.EngineRpm) as WordToRealValue(22, Units.rpm, 0.25, 0.0)
}
