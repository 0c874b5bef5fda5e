/*
 * Maps a transmission controller's data block to named readings: each value ties a byte offset,
 * bit or word to a unit and scale, and the As, As3 and As4 calls register them under display
 * titles. Derived readings (slip, selector gear, shafts, solenoids) are built from fields declared
 * earlier in the object. Scala initialises object vals top to bottom, so those sources must stay
 * above their users or the derived values would receive null.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values, States}
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.sdlmod.local.{ATDataLocal, Local}

object ATKWPLocal extends Local with ATDataLocal with GeneralData {
  /**
   * Raw gear codes 0 to 5 are contiguous, while the fifth gear uses the separate code 0x15.
   */
  val gearMap = Map(
    0 -> "N",
    1 -> "1",
    2 -> "2",
    3 -> "3",
    4 -> "4",
    5 -> "R",
    0x15 -> "5"
  )

  val gear = MapValue(0x7, LangString.mapEng(gearMap))

  override val throttle = ByteToRealValue(0x9, Units.percent, 1d / 255d * 100d, 0d)

  val inShaft = new ByteToIntValue(0xa,Units.rpm, 50)
  val outShaft = new ByteToIntValue(0xb,Units.rpm, 50)

  override val speed = new ByteToIntValue(0xc,Units.kmh)

  override val voltage = new ByteToRealValue(0xd,Units.volt, 20d / 255d, 0d)

  override val  atTemp = new ByteToIntValue(0xe,Units.celsius, 1, -40)

  val tcLockDuty = ByteToRealValue(0x13,Units.percent,0.5, 0d)
  /**
   * Aliases the same lock-duty instance, so the overridden tc and the registered "tcDuty" reading
   * show one value.
   */
  override val tc = tcLockDuty

  /**
   * Bit 4 of byte 0x2f serves three roles: the tcSolenoid passed to selectorGear, the 'l' monitor
   * in the solenoid list and the "TCC solenoid (monitor)" row.
   */
  val monitorL = BitValue(0x2f,4)
  val tcSolenoid = Some(monitorL)

  override val engineRpm = WordToRealValue(0x23,Units.rpm, 0.25, 0d)

  override val engineTemp = new ByteToIntValue(0x25, Units.celsius, 1, -40)

  /**
   * Slip combines its own byte 0x19 with engineRpm and inShaft, which must already be initialised
   * above.
   */
  override val slip = slipValue(new ByteToIntValue(0x19,Units.rpm,25,-3200),engineRpm,inShaft)

  /**
   * Byte 0x2d is shared: bit 0 is "3 range", bit 1 is this overdrive flag, and the selector below
   * decodes the same byte through selectorMap.
   */
  val odOff = BitValue(0x2d,1,LangString("Off") -> LangString("On"))

  val selectorMap = Map(
    2 -> "P",
    3 -> "R",
    4 -> "N",
    5 -> "D",
    6 -> "2",
    7 -> "L"
  )

  val selector = BitMapValue.eng(0x2d,selectorMap)

  /**
   * No fourth source is passed here, so selectorGear is built only from the overdrive, selector,
   * gear, lock duty and monitor bit.
   */
  override val selectorGear = selectorGearValue(odOff,selector,gear,None,tcLockDuty,tcSolenoid)

  override val shafts = shaftsValue(inShaft,outShaft)

  dtcBase(0)

  // Titles.gear is registered twice, once for the raw gear code and again for the combined
  // selectorGear.
  As3(Titles.gear) as gear
  As3(Titles.throttlePosition).as(throttle)

  As3(Titles.gear) as selectorGear

  As("Input shaft speed sensor") as inShaft
  As("Output shaft speed sensor") as outShaft
  As3(Titles.shafts) as shafts

  As4(Values.Speed) as speed

  As4(Values.BatteryVoltage) as voltage

  As3(Titles.atTemp)as atTemp

  As3(Titles.acceleratorPosition) as ByteToRealValue(0x12,Units.percent, 1d / 255d * 100d, 0d)

  As3(Titles.tcDuty) as tcLockDuty
  As("Pressure control solenoid valve duty") as ByteToRealValue(0x14,Units.percent,0.5, 0d)

  As3(Titles.slip) as slip

  As3(Titles.atTemp2) as new ByteToIntValue(0x1b,Units.celsius, 1, -40)

  As("Vehicle speed (ECM)") as new ByteToIntValue(0x1c,Units.kmh)

  As("Pressure control solenoid A valve duty") as ByteToRealValue(0x1d,Units.percent,0.5, 0d)

  As("Pressure control solenoid B valve duty") as ByteToRealValue(0x1e,Units.percent,0.5, 0d)

  As4(Values.EngineRpm) as engineRpm

  As3(Titles.engineTemp) as engineTemp

  As("Target engine torque") as new ByteToIntValue(0x27,Units.Nm, 2, -100)

  As("Engine torque") as new ByteToIntValue(0x28,Units.Nm, 2, -100)

  As("Shifting signal") as BitValue(0x2c,4)
  As("MIL request") as BitValue(0x2c,5)
  As("Fuel cut signal") as BitValue(0x2c,6)

  As("3 range") as BitValue(0x2d,0)

  As("O/D") as odOff

  As3(Titles.selectorRange) as selector

  /**
   * Control bits for byte 0x2e mirror the monitor bits of byte 0x2f at the same positions (0, 1,
   * 3, 4, 7).
   */
  val controlA = BitValue(0x2e,0)
  val controlB = BitValue(0x2e,1)
  val controlE = BitValue(0x2e,3)
  val controlL = BitValue(0x2e,4)
  val controlT = BitValue(0x2e,7)

  As("Shift solenoid A (control)") as controlA
  As("Shift solenoid B (control)") as controlB
  As("Shift solenoid E (control)") as controlE
  As("TCC solenoid (control)") as controlL
  As("Timing solenoid (control)") as controlT

  val monitorA = BitValue(0x2f,0)
  val monitorB = BitValue(0x2f,1)
  val monitorE = BitValue(0x2f,3)
  val monitorT = BitValue(0x2f,7)

  As("Shift solenoid A (monitor)") as monitorA
  As("Shift solenoid B (monitor)") as monitorB
  As("Shift solenoid E (monitor)") as monitorE
  As("TCC solenoid (monitor)") as monitorL
  As("Timing solenoid (monitor)") as monitorT

  // Control and monitor bit pairs per solenoid, tagged with the solenoid letter
  override val solenoids = solenoidsValue(Seq((controlA,monitorA,'a'),(controlB,monitorB,'b'),(controlE,monitorE,'e'),(controlT,monitorT,'t'),(controlL,monitorL,'l')))
  As3(Titles.solenoids) as solenoids

  As("Mode select switch") as BitValue(0x30,0,LangString("Power") -> LangString("Normal"))
  As("4WD Low switch") as BitValue(0x30,1)
  As("D-range signal") as BitValue(0x30,2)

  As("Engine coolant temp. signal-2") as BitValue(0x30,5, States.lowHigh)
  As("A/C switch") as BitValue(0x30,6)
  As("Brake switch") as BitValue(0x30,7)

  As("Slip control signal 1") as BitValue(0x31,0)
  As("Slip control signal 2") as BitValue(0x31,1)
  As("Torque reduction signal") as BitValue(0x31,2)
  As("Engine coolant temp. signal-1") as BitValue(0x31,5, LangString("Very Low") -> LangString("Low/High"))

  // For bytes 0x2c, 0x2e, 0x2f, 0x30 and 0x31, the bits listed in these verbose rows are exactly
  // those with no named row above, so together the two cover all eight bits of each byte.
  As("Bits (2C)") asVerbose BitsValue(0x2c,7,3,2,1,0)
  As("Bits (2E)") asVerbose BitsValue(0x2e,6,5,2)
  As("Bits (2F)") asVerbose BitsValue(0x2f,6,5,2)
  As("Bits (30)") asVerbose BitsValue(0x30,4,3)
  As("Bits (31)") asVerbose BitsValue(0x31,7,6,4,3)
}
