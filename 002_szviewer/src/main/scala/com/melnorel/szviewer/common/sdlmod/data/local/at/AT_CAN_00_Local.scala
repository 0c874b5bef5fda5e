/*
 * Decodes one block of raw bytes from an automatic transmission controller: each value names a
 * byte offset (and, for bits, a bit index), and two-byte values start at the given offset. The
 * readings for the transmission summary are built once, either at object level or inside the
 * ATData instance, and the titled list at the end reuses them. Object vals are initialized top to
 * bottom, so every value a titled line refers to must be defined above it.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.at

import com.melnorel.szviewer.common.lang.{LangString, Titles}
import com.melnorel.szviewer.common.sdlmod.data.local.{ATData, LocalLocal}
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object AT_CAN_00_Local extends LocalLocal(0x00) {

  /**
   * Raw gear codes are not contiguous: reverse is 5 and fifth gear is 0x15, so a code such as 6
   * has no entry here.
   */
  def gearMap = Map(
    0 -> "N",
    1 -> "1",
    2 -> "2",
    3 -> "3",
    4 -> "4",
    5 -> "R",
    0x15 -> "5"
  )

  /**
   * Selector codes follow lever order from P through 2, and the manual positions 5 down to 2 take
   * codes 4 to 7.
   */
  def selectorMap = Map(
    0 -> "P",
    1 -> "R",
    2 -> "N",
    3 -> "D",
    4 -> "5",
    5 -> "4",
    6 -> "3",
    7 -> "2"
  )

  /**
   * Input shaft speed comes from bytes 0x00-0x01 with a factor of 0.25, the same as the output
   * shaft and engine speed.
   */
  val inShaft = new WordToRealValue(0x00,rpm,0.25,0.0)

  //02-03: speed sensor: output shaft RPM
  val outShaft = new WordToRealValue(0x02,rpm,0.25,0.0)

  //0a: Torque convertor clutch solenoid duty ratio
  val tcLockDuty = new ByteToRealValue(0x0a,percent,0.5,0.0)

  //11: Gear position
  val gear = new MapValue(0x11,LangString.mapEng(gearMap))

  val selector = BitMapValue.eng(0x70,selectorMap)

  val lowPosition = new BitValue(0x71,0)

  /**
   * Bit 0 of 0x72 shows Off/On labels, bit 1 of the same byte is the 4WD Low switch, and other
   * bits of it appear in "Bits (72)".
   */
  val odOff = new BitValue(0x72,0,LangString("Off") -> LangString("On"))

  /**
   * Control and monitor bits use the same positions (0, 1, 4 and 5) in bytes 0x74 and 0x76, so
   * each solenoid's pair lines up.
   */
  val controlA = new BitValue(0x74,0)
  val controlB = new BitValue(0x74,1)
  val controlE = new BitValue(0x74,4)
  val controlT = new BitValue(0x74,5)

  val monitorA = new BitValue(0x76,0)
  val monitorB = new BitValue(0x76,1)
  val monitorE = new BitValue(0x76,4)
  val monitorT = new BitValue(0x76,5)

  /**
   * Transmission summary whose members are built from this block's offsets.
   */
  val at = new ATData{
    //18: Throttle opening angle
    val throttle = new ByteToRealValue(0x18,percent,100.0/255,0.0)

    //10: Car speed
    val speed = new ByteToIntValue(0x10,kmh)

    //04-05: power supply voltage
    val voltage = new WordToRealValue(0x04,volt,0.001,0.0)

    //06: A/T fluid temperature
    val atTemp = new ByteToIntValue(0x06,celsius,1,-40)

    // Reuses the decoder behind the titled Titles.tcDuty line instead of making a second instance.
    val tc = tcLockDuty

    //1b-1c: Engine speed (from CAN)
    val engineRpm = new WordToRealValue(0x1b,rpm,0.25,0.0)

    //12: slip, combined with engine RPM and input shaft RPM
    val slip = slipValue(new ByteToIntValue(0x12,rpm,25,-3200),engineRpm,inShaft)

    //1d: Engine coolant temperature (from CAN)
    val engineTemp = new ByteToIntValue(0x1d,celsius,1,-40)

    // Combines overdrive, selector, gear, low-position switch and lock-up duty, and leaves the
    // last optional input unset.
    val selectorGear = selectorGearValue(odOff,selector,gear,Some(lowPosition),tcLockDuty,None)
    val shafts = shaftsValue(inShaft,outShaft)
    // Each tuple pairs a control bit with its monitor bit and a one-letter solenoid tag.
    val solenoids = solenoidsValue(Seq((controlA,monitorA,'a'),(controlB,monitorB,'b'),(controlE,monitorE,'e'),(controlT,monitorT,'t')))
  }

  /**
   * Exposes the summary built above through the optional accessor.
   */
  override val atDataOpt: Option[ATData] = Some(at)

  "Input shaft"                               as inShaft
  "Output shaft"                              as outShaft
  // Voltage reads two bytes at 0x04 with a factor of 0.001, so if that factor multiplies the raw
  // value, a raw 12000 shows as 12 volts.
  BatteryVoltage                              as at.voltage
  Titles.atTemp                               as at.atTemp
  "Pressure control solenoid"                 as new ByteToRealValue(0x09,percent,0.5,0.0)
  Titles.tcDuty                               as tcLockDuty
  Speed                                       as at.speed
  Titles.gear                                 as gear
  // Slip is built from byte 0x12 together with the engine and input shaft speeds, and both of
  // those are defined before it.
  Titles.slip                                 as at.slip
  Titles.throttlePosition                     as at.throttle
  //19: Accelerator opening angle
  Titles.acceleratorPosition                  as new ByteToRealValue(0x19,percent,100.0/255,0.0)
  EngineRpm                                   as at.engineRpm
  Titles.engineTemp                           as at.engineTemp
  Titles.selectorRange                        as selector
  "O/D"                                       as odOff
  "L position switch"                         as lowPosition
  "4WD Low switch"                            as new BitValue(0x72,1)
  "3 position switch"                         as new BitValue(0x73,0)
  "Shift solenoid A control"                  as controlA
  "Shift solenoid B control"                  as controlB
  "Shift solenoid E control"                  as controlE
  "Timing solenoid control"                   as controlT
  "Shift solenoid A monitor"                  as monitorA
  "Shift solenoid B monitor"                  as monitorB
  "Shift solenoid E monitor"                  as monitorE
  "Timing solenoid monitor"                   as monitorT
  // The combined solenoid view is listed after the individual bits it is built from.
  Titles.solenoids                            as at.solenoids

  "A/C signal switch"                         as new BitValue(0x78,0)
  "Break switch"                              as new BitValue(0x78,1)

  // 0: D
  // 1: P/N
  "D range signal"                            as new BitValue(0x7d,2,LangString("Drive") -> LangString("Park/Neutral"))
  "MIL request"                               as new BitValue(0x7e,1)

  "Bits (72)"                                 asVerbose new BitsValue(0x72,7,6,5,4,3,2,1)
  "Bits (74)"                                 asVerbose new BitsValue(0x74,7,6,4,3,2)
  "Bits (76)"                                 asVerbose new BitsValue(0x76,7,6,4,3,2)
  "Bits (78)"                                 asVerbose new BitsValue(0x78,7,6,4,3,2)
  "Bits (7D)"                                 asVerbose new BitsValue(0x7d,7,6,4,3,1,0)
  "Bits (7E)"                                 asVerbose new BitsValue(0x7e,7,6,4,3,2,0)
}
