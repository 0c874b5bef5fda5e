/*
 * Describes one automatic-transmission data block as decoded fields, each bound to a position in
 * the raw data (a byte and, for flags, a bit). Shared fields such as gear, shaft speeds and
 * solenoid flags are built first. An anonymous ATData then combines them into derived values like
 * slip, selector gear and the solenoid summary. The statements at the end label each field and
 * register it for display, with leftover bits grouped under verbose entries.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.at

import com.melnorel.szviewer.common.lang.{LangString, States, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.{ATData, LocalLocal}
import com.melnorel.szviewer.common.sdlmod.data.value.{DoubleValue, Value}
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitMapValue, BitValue, BitsValue, ByteToIntValue, ByteToRealValue, MapValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object AT_KWP_00_Local extends LocalLocal(0) {
  // Inside the anonymous ATData below, this alias lets the code refer explicitly to this object's
  // fields.
  local =>

  val gearMap = Map(0 -> "N", 1 -> "1", 2 -> "2", 3 -> "3", 4 -> "4", 5 -> "R", 21 -> "5")
  val gear = new MapValue(7, LangString.mapEng(gearMap))

  val inShaft = new ByteToIntValue(10, Units.rpm, 50)
  val outShaft = new ByteToIntValue(11, Units.rpm, 50)
  val tcLockDuty = new ByteToRealValue(19, Units.percent, 0.5, 0)

  val controlA = BitValue(46, 0)
  val controlB = BitValue(46, 1)
  val controlE = BitValue(46, 3)
  //Lock up
  val controlL = BitValue(46, 4)
  //Timing solenoid
  val controlT = BitValue(46, 7)

  val monitorA = BitValue(47, 0)
  val monitorB = BitValue(47, 1)
  val monitorE = BitValue(47, 3)
  //Timing solenoid
  val monitorT = BitValue(47, 7)
  //Lock up
  val monitorL = BitValue(47, 4)

  /**
   * The lock-up monitor bit, not the control bit, is passed to selectorGearValue as the
   * torque-converter solenoid.
   */
  val tcSolenoid = Some(monitorL)

  val odOff = BitValue(45, 1, LangString("Off") -> LangString("On"))

  val selectorMap = Map(
    2 -> "P",
    3 -> "R",
    4 -> "N",
    5 -> "D",
    6 -> "2",
    7 -> "L"
  )
  val selector = BitMapValue.eng(45, selectorMap)

  val at = new ATData {
    override val throttle: DoubleValue = new ByteToRealValue(9, Units.percent, 100.0 / 0xff, 0)
    override val speed: DoubleValue = new ByteToIntValue(12, Units.kmh)
    override val voltage: DoubleValue = new ByteToRealValue(13, Units.volt, 0.0784313725490196, 0)
    override val atTemp: DoubleValue = new ByteToIntValue(14, Units.celsius, 1, -40)
    override val tc: Value = local.tcLockDuty
    // This two-byte value starts at 35, and the next field begins at 37.
    override val engineRpm: DoubleValue = new WordToRealValue(35, Units.rpm, 0.25, 0)
    override val engineTemp: DoubleValue = new ByteToIntValue(37, Units.celsius, 1, -40)
    // Fields initialise in declaration order, so engineRpm must stay above this line or slipValue
    // would receive null. The offset -25 * 128 is -3200, which equals the factor 25 times 128.
    override val slip: DoubleValue = slipValue(new ByteToIntValue(25, Units.rpm, 25, -25 * 128), engineRpm, local.inShaft)
    override val selectorGear: Value = selectorGearValue(local.odOff, local.selector, local.gear, None, local.tcLockDuty, local.tcSolenoid)
    override val shafts: Value = shaftsValue(local.inShaft, local.outShaft)
    // Each tuple pairs a control bit with its monitor bit and a one-letter tag that matches the
    // field names.
    override val solenoids: Value = solenoidsValue(Seq(
      (local.controlA, local.monitorA, 'a'),
      (local.controlB, local.monitorB, 'b'),
      (local.controlE, local.monitorE, 'e'),
      (local.controlT, local.monitorT, 't'),
      (local.controlL, local.monitorL, 'l')
    ))
  }

  override val atDataOpt: Option[ATData] = Some(at)

  dtcBase(0)

  As3(Titles.gear) as gear
  As3(Titles.throttlePosition) as at.throttle
  As3(Titles.gear) as at.selectorGear
  As2(s("Input shaft speed sensor", "Скорость входного вала")) as inShaft
  As2(s("Output shaft speed sensor", "Скорость выходного вала")) as outShaft
  As3(Titles.shafts) as at.shafts
  As4(Values.Speed) as at.speed
  As4(Values.BatteryVoltage) as at.voltage
  As3(Titles.atTemp) as at.atTemp

  As3(Titles.acceleratorPosition) as new ByteToRealValue(18, Units.percent, 0.39215686274509803, 0)
  As3(Titles.tcDuty) as tcLockDuty
  As("Pressure control solenoid valve duty") as new ByteToRealValue(20, Units.percent, 0.5, 0)

  As3(Titles.slip) as at.slip
  As3(Titles.atTemp2) as new ByteToIntValue(27, Units.celsius, 1, -40)

  As("Vehicle speed (ECM)") as new ByteToIntValue(28, Units.kmh)
  As("Pressure control solenoid A valve duty") as new ByteToRealValue(29, Units.percent, 0.5, 0)
  As("Pressure control solenoid B valve duty") as new ByteToRealValue(30, Units.percent, 0.5, 0)

  As4(Values.EngineRpm) as at.engineRpm

  As3(Titles.engineTemp) as at.engineTemp

  As("Target engine torque") as new ByteToIntValue(39, Units.Nm, 2, -100)
  As2(s("Engine torque", "Кр.момент двигателя")) as new ByteToIntValue(40, Units.Nm, 2, -100)

  As("Shifting signal") as BitValue(44, 4)
  As("MIL request") as BitValue(44, 5)
  As("Fuel cut signal") as BitValue(44, 6)

  As("3 range") as BitValue(45, 0)

  As("O/D") as odOff
  As3(Titles.selectorRange) as selector

  As("Shift solenoid A (control)") as controlA
  As("Shift solenoid B (control)") as controlB
  As("Shift solenoid E (control)") as controlE
  As("TCC solenoid (control)") as controlL
  As("Timing solenoid (control)") as controlT

  As("Shift solenoid A (monitor)") as monitorA
  As("Shift solenoid B (monitor)") as monitorB
  As("Shift solenoid E (monitor)") as monitorE
  As("TCC solenoid (monitor)") as monitorL
  As("Timing solenoid (monitor)") as monitorT

  As3(Titles.solenoids) as at.solenoids

  As("Mode select switch") as BitValue(48, 0, LangString("Power") -> LangString("Normal"))
  As("4WD Low switch") as BitValue(48, 1)
  As("D-range signal") as BitValue(48, 2)
  As("Engine coolant temp. signal-2") as BitValue(48, 5, States.lowHigh)
  As("A/C switch") as BitValue(48, 6)
  As("Brake switch") as BitValue(48, 7)

  As("Slip control signal 1") as BitValue(49, 0)
  As("Slip control signal 2") as BitValue(49, 1)
  As("Torque reduction signal") as BitValue(49, 2)
  As("Engine coolant temp. signal-1") as BitValue(49, 5, LangString("Very Low") -> LangString("Low/High"))

  // These verbose entries list, for positions 44 and 46 to 49, only the bits that have no named
  // field above. For position 44, bits 4 to 6 are named, which leaves 7, 3, 2, 1 and 0.
  As("Bits (2C)") asVerbose BitsValue(44, 7, 3, 2, 1, 0)
  As("Bits (2E)") asVerbose BitsValue(46, 6, 5, 2)
  As("Bits (2F)") asVerbose BitsValue(47, 6, 5, 2)
  As("Bits (30)") asVerbose BitsValue(48, 4, 3)
  As("Bits (31)") asVerbose BitsValue(49, 7, 6, 4, 3)
}
