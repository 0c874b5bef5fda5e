/*
 * Decodes one automatic-transmission data block. Each value object reads a byte, word or bit at a
 * given offset and uses the unit and numeric factors passed to it. Each `As(...) as` or
 * `asVerbose` statement registers a value under a display title while the object initializes, so
 * the listing follows the order of these statements. Derived values such as slip, selector gear,
 * shafts and solenoids combine raw values, which must be assigned above them because object vals
 * initialize from top to bottom. The gear and selector tables are defs, so they can be used before
 * their declarations.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.{ATDataLocal, Local}
import com.melnorel.szviewer.common.sdlmod.local.value._

object ATCAN00Local extends Local with ATDataLocal with GeneralData {
  def gearMap = Map(
    0x00 -> "N", 0x01 -> "1", 0x02 -> "2", 0x03 -> "3", 0x04 -> "4", 0x05 -> "R", 0x15 -> "5"
  )
  /**
   * Raw codes at 0x11 are looked up in gearMap. Fifth gear is code 0x15, not the next number after
   * reverse.
   */
  val gear: MapValue = MapValue(0x11, LangString.mapEng(gearMap))
  val throttle = ByteToRealValue(0x18, Units.percent, 100.0 / 255, 0.0)
  val inShaft = WordToRealValue(0x00, Units.rpm, 1.0/4, 0.0)
  val outShaft = WordToRealValue(0x02, Units.rpm, 1.0/4, 0.0)
  val speed = ByteToIntValue(0x10, Units.kmh)
  val voltage = WordToRealValue(0x04, Units.volt, 1.0/1000, 0.0)
  val atTemp = ByteToIntValue(0x06, Units.celsius, 1, -40)
  val tcLockDuty = ByteToRealValue(0x0a, Units.percent, 0.5, 0.0)
  /**
   * tc refers to the same object as tcLockDuty and is not a separate reading.
   */
  val tc = tcLockDuty
  val engineRpm = WordToRealValue(0x1b, Units.rpm, 1.0/4, 0.0)
  /**
   * The raw slip byte is combined with engineRpm and inShaft, so both must be assigned above this
   * line or they would still be null here.
   */
  val slip = slipValue(
    ByteToIntValue(0x12, Units.rpm, 25, - 3200),
    engineRpm,
    inShaft
  )
  val engineTemp = ByteToIntValue(0x1d, Units.celsius, 1, -40)
  /**
   * selectorMap is a def declared at the end of the object; a val in that position would still be
   * null when this line runs.
   */
  val selector = BitMapValue.eng(0x70, selectorMap)
  val odOff = BitValue(0x72, 0, LangString("Off") -> LangString("On"))
  As("Input shaft") as inShaft
  As("Output shaft") as outShaft
  As4(Values.BatteryVoltage) as voltage
  As3(Titles.atTemp) as atTemp
  As("Pressure control solenoid") as ByteToRealValue(0x09, Units.percent, 0.5, 0.0)
  As3(Titles.tcDuty) as tcLockDuty
  As4(Values.Speed) as speed
  As3(Titles.gear) as gear
  As3(Titles.slip) as slip
  As3(Titles.throttlePosition) as throttle
  As3(Titles.acceleratorPosition) as ByteToRealValue(0x19, Units.percent, 100.0 / 255, 0.0)
  As4(Values.EngineRpm) as engineRpm
  As3(Titles.engineTemp) as engineTemp
  As3(Titles.selectorRange) as selector
  As("O/D") as odOff
  /**
   * lowPosition must come before selectorGear, which receives it as Some(lowPosition); the switch
   * itself is registered later.
   */
  val lowPosition = BitValue(0x71, 0)
  val selectorGear = selectorGearValue(
    odOff = odOff,
    selector = selector,
    gear = gear,
    lowPosition = Some(lowPosition),
    tcLockDuty = tcLockDuty,
    tcSolenoid = None
  )
  val shafts = shaftsValue(inShaft, outShaft)
  As("L position switch") as lowPosition
  As("4WD Low switch") as BitValue(0x72, 1)
  As("3 position switch") as BitValue(0x73, 0)
  val controlA = BitValue(0x74, 0)
  val controlB = BitValue(0x74, 1)
  val controlE = BitValue(0x74, 4)
  val controlT = BitValue(0x74, 5)
  val monitorA = BitValue(0x76, 0)
  val monitorB = BitValue(0x76, 1)
  val monitorE = BitValue(0x76, 4)
  val monitorT = BitValue(0x76, 5)
  /**
   * Each tuple pairs a control bit at 0x74 with the monitor bit of the same number at 0x76 and a
   * one-letter label.
   */
  val solenoids = solenoidsValue(Seq(
    (controlA, monitorA, 'a'),
    (controlB, monitorB, 'b'),
    (controlE, monitorE, 'e'),
    (controlT, monitorT, 't')
  ))
  As("Shift solenoid A control") as controlA
  As("Shift solenoid B control") as controlB
  As("Shift solenoid E control") as controlE
  As("Timing solenoid control") as controlT
  As("Shift solenoid A monitor") as monitorA
  As("Shift solenoid B monitor") as monitorB
  As("Shift solenoid E monitor") as monitorE
  As("Timing solenoid monitor") as monitorT
  As3(Titles.solenoids) as solenoids
  As("A/C signal switch") as BitValue(0x78, 0)
  As("Break switch") as BitValue(0x78, 1)
  As("D range signal") as BitValue(0x7d, 2, LangString("Drive") -> LangString("Park/Neutral"))
  As("MIL request") as BitValue(0x7e, 1)
  // These raw bit listings are registered through asVerbose; each array names the bit positions of
  // that byte to show, from high to low.
  As("Bits (72)") asVerbose BitsValue(0x72, Array(7,6,5,4,3,2,1))
  As("Bits (74)") asVerbose BitsValue(0x74, Array(7,6,4,3,2))
  As("Bits (76)") asVerbose BitsValue(0x76, Array(7,6,4,3,2))
  As("Bits (78)") asVerbose BitsValue(0x78, Array(7,6,4,3,2))
  As("Bits (7D)") asVerbose BitsValue(0x7d, Array(7,6,4,3,1,0))
  As("Bits (7E)") asVerbose BitsValue(0x7e, Array(7,6,4,3,2,0))

  def selectorMap = Map(
    0x00 -> "P",
    0x01 -> "R",
    0x02 -> "N",
    0x03 -> "D",
    0x04 -> "5",
    0x05 -> "4",
    0x06 -> "3",
    0x07 -> "2"
  )
}
