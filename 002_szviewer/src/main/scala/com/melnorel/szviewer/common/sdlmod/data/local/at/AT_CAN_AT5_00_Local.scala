/*
 * Decodes transmission-controller readings from fixed byte offsets of a data block and labels them
 * for display. Single fields are built as byte, word, bit and map values. An anonymous ATData
 * reuses several of them to build combined values for slip, shaft speeds, selector with gear, and
 * solenoid control/monitor pairs. That ATData is exposed through atDataOpt, and the statements
 * after it register each value under a title with as, or with asVerbose for raw bit groups.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.at

import com.melnorel.szviewer.common.lang.{LangString, States, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.{ATData, LocalLocal}
import com.melnorel.szviewer.common.sdlmod.data.value.{DoubleValue, Value}
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object AT_CAN_AT5_00_Local extends LocalLocal(0) {

  /**
   * Keys are the raw codes read at 0x11 by gear; code 21, not 6, maps to fifth, so a raw 5 reads
   * as R.
   */
  def gearMap = Map[Int,String](
    0 -> "N",
    1 -> "1",
    2 -> "2",
    3 -> "3",
    4 -> "4",
    5 -> "R",
    21-> "5"
  )

  val gear = new MapValue(0x11, LangString.mapEng(gearMap) )

  /**
   * Input and output shaft speeds are words at offsets 0 and 2, clear of the voltage word at 4;
   * both feed the shafts value, and inShaft also feeds slip.
   */
  val inShaft = new WordToRealValue(0, Units.rpm, 0.25, 0)

  val outShaft = new WordToRealValue(2, Units.rpm, 0.25, 0)

  val tcLockDuty = new ByteToRealValue(0x0A, Units.percent, 0.5, 0)

  def selectorMap = Map[Int,String](
    0 -> "P",
    1 -> "R",
    2 -> "N",
    3 -> "D",
    4 -> "5",
    5 -> "4",
    6 -> "3",
    7 -> "2"
  )

  val selector = BitMapValue.eng(0x70,selectorMap)

  val pos4 = new BitValue(0x72, 0, States.trueFalse)

  /**
   * Control bits 0, 1 and 4 of 0x74 match monitor bits at the same positions of 0x76; the
   * solenoids value pairs them by position and tags each pair a, b or e.
   */
  val controlA = new BitValue(0x74, 0)
  val controlB = new BitValue(0x74, 1)
  val controlE = new BitValue(0x74, 4)

  val monitorA = new BitValue(0x76, 0)
  val monitorB = new BitValue(0x76, 1)
  val monitorE = new BitValue(0x76, 4)

  /**
   * Uses gear, inShaft, outShaft, tcLockDuty, selector, pos4 and the solenoid bits, so those vals
   * must stay declared above it; moved below, they would still be null when this object is
   * initialized.
   */
  val at: ATData = new ATData {
    override val throttle: DoubleValue = new ByteToRealValue(0x18, Units.percent, 100/255d, 0)
    override val speed: DoubleValue = new ByteToIntValue(0x10, Units.kmh)
    override val voltage: DoubleValue = new WordToRealValue(4, Units.volt, 1/1000d, 0)
    override val atTemp: DoubleValue = new ByteToIntValue(6, Units.celsius,1,-40)
    override val tc: ByteToRealValue = tcLockDuty
    override val engineRpm: DoubleValue = new WordToRealValue(0x1B, Units.rpm, 0.25, 0)
    // engineRpm is declared on the line above, so it is already set when slip reads it; swapping
    // these two fields would pass null.
    override val slip: DoubleValue = slipValue(new ByteToIntValue(0x12, Units.rpm, 25, -3200), engineRpm, inShaft)
    override val engineTemp: DoubleValue = new ByteToIntValue(0x1D, Units.celsius,1,-40)

    override val shafts: Value = shaftsValue(inShaft, outShaft)
    override val selectorGear: Value = selectorGearValueAT5(selector, pos4, gear, tcLockDuty)
    override val solenoids: Value = solenoidsValue(Seq((controlA, monitorA,'a'),(controlB, monitorB,'b'),(controlE, monitorE,'e')))
  }

  override val atDataOpt: Option[ATData] = Some(at)

  "Input shaft" as inShaft

  "Output shaft" as outShaft

  Titles.shafts as at.shafts
  Values.BatteryVoltage as at.voltage
  Titles.atTemp as at.atTemp

  "Pressure control solenoid A" as new ByteToRealValue(0x9, Units.percent, 0.5, 0)

  Titles.tcDuty as tcLockDuty

  "Pressure control solenoid B" as new ByteToRealValue(0x0B, Units.percent, 0.5, 0)
  "Pressure control solenoid C" as new ByteToRealValue(0x0C, Units.percent, 0.5, 0)

  Values.Speed as at.speed

  Titles.gear as gear

  Titles.slip as at.slip
  Titles.throttlePosition as at.throttle
  Titles.acceleratorPosition as new ByteToRealValue(0x19, Units.percent, 100/255d, 0)
  Values.EngineRpm as at.engineRpm
  Titles.engineTemp as at.engineTemp

  Titles.selectorRange as selector

  "Forced 4 Position (O/D OFF)" as pos4

  // Shares the gear title with the raw gear value above; this entry shows the combined
  // selector-and-gear value.
  Titles.gear as at.selectorGear
  "4WD Low switch" as new BitValue(0x72, 1)

  "Shift solenoid A control" as controlA
  "Shift solenoid B control" as controlB

  "Shift solenoid E control" as controlE

  "Shift solenoid A monitor" as monitorA
  "Shift solenoid B monitor" as monitorB
  "Shift solenoid E monitor" as monitorE
  Titles.solenoids as at.solenoids

  "A/C signal switch" as new BitValue(0x78, 0)
  "Break switch" as new BitValue(0x78, 1)
  "D range signal" as new BitValue(0x7D, 2, (LangString("Drive"),LangString("Park/Neutral")) )

  "MIL request" as new BitValue(0x7E, 1)

  "Bits (72)" asVerbose new BitsValue(0x72, 7,6, 5,4,3,2,1)
  "Bits (74)" asVerbose new BitsValue(0x74, 7,6, 4,3,2)
  "Bits (76)" asVerbose new BitsValue(0x76, 7,6, 4,3,2)
  "Bits (78)" asVerbose new BitsValue(0x78, 7,6, 4,3,2)
  "Bits (7D)" asVerbose new BitsValue(0x7D, 7,6, 4,3, 1,0)
  "Bits (7E)" asVerbose new BitsValue(0x7E, 7,6, 4,3,2, 0)

}
