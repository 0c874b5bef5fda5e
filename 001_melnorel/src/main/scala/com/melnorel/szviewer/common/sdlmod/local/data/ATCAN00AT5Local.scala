/*
 * Decodes one automatic-transmission data frame by binding raw byte offsets to typed values with
 * units, factors and offsets, then registering each value under a display title with As. The order
 * of the As lines in the object body sets the order in which entries are added, and asVerbose
 * entries add raw bit dumps of the status bytes. Derived values such as slip, shafts, selectorGear
 * and solenoids combine earlier vals, so each must follow the vals it reads, because object fields
 * are initialised top to bottom and read as null before that.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.lang.Titles
import com.melnorel.szviewer.common.lang.States
import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.lang.Values
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.sdlmod.local.ATDataLocal
import com.melnorel.szviewer.common.sdlmod.local.Local

object ATCAN00AT5Local
  extends Local with ATDataLocal with GeneralData {
  /**
   * Keys are raw gear codes from byte 0x11; code 5 means reverse and code 0x15 (21) means fifth
   * gear.
   */
  def gearMap: Map[Int, String] = Map(0->"N", 1->"1", 2->"2", 3->"3", 4->"4", 5->"R", 0x15->"5")

  val gear = new MapValue(0x11, LangString.mapEng(gearMap))

  /**
   * The factor 100/255 spreads a full byte over 0–100 percent, so raw 255 gives 100 and raw 51
   * gives 20.
   */
  override val throttle = new ByteToRealValue(      0x18, Units.percent, 100D/255, 0)
  val  inShaft          = new WordToRealValue(      0x00, Units.rpm,     0.25,     0)
  val  outShaft         = new WordToRealValue(      0x02, Units.rpm,     0.25,     0)
  override val  speed   = new ByteToIntValue (      0x10, Units.kmh)
  override val  voltage = new WordToRealValue(      0x04, Units.volt,    0.001,    0)
  /**
   * Factor 1 with offset -40 lets one unsigned byte cover -40 to 215 degrees, so raw 130 reads as
   * 90.
   */
  override val  atTemp  = new ByteToIntValue (      0x06, Units.celsius, 1,       -40)
  val  tcLockDuty       = new ByteToRealValue(      0x0A, Units.percent, 0.5,      0)
  override val tc       = tcLockDuty
  override val engineRpm= new WordToRealValue(      0x1B, Units.rpm,     0.25,     0)
  /**
   * The raw slip byte is scaled by 25 and shifted by -3200, which gives -3200 to 3175 rpm for raw
   * 0 to 255, and is combined with engine and input-shaft speed.
   */
  override val slip     = slipValue(new ByteToIntValue(0x12, Units.rpm, 25, -3200), engineRpm, inShaft)
  override val engineTemp=new ByteToIntValue (      0x1D, Units.celsius, 1, -40)
  /**
   * selectorMap is a def, so it already works here although it is written at the end of the
   * object; as a val it would still be null at this point.
   */
  val selector          = BitMapValue.eng(0x70, selectorMap)
  val pos4              = new BitValue(0x72, 0, States.trueFalse)
  override val shafts   = shaftsValue(inShaft, outShaft)

  As("Input shaft")                 as inShaft
  As("Output shaft")                as outShaft
  As3(Titles.shafts)                as shafts
  As4(Values.BatteryVoltage)        as voltage
  As3(Titles.atTemp)                as atTemp
  As("Pressure control solenoid A") as new ByteToRealValue(0x09, Units.percent, 0.5, 0)
  As3(Titles.tcDuty)                as tcLockDuty
  As("Pressure control solenoid B") as new ByteToRealValue(0x0B, Units.percent, 0.5, 0)
  As("Pressure control solenoid C") as new ByteToRealValue(0x0C, Units.percent, 0.5, 0)
  As4(Values.Speed)                 as speed
  As3(Titles.gear)                  as gear
  As3(Titles.slip)                  as slip
  As3(Titles.throttlePosition)      as throttle
  As3(Titles.acceleratorPosition)   as new ByteToRealValue(          0x19, Units.percent, 100D/255, 0)
  As4(Values.EngineRpm)             as engineRpm
  As3(Titles.engineTemp)            as engineTemp
  As3(Titles.selectorRange)         as selector
  As("Forced 4 Position (O/D OFF)") as pos4

  /**
   * This is built only after selector, pos4, gear and tcLockDuty exist, and it is registered under
   * the same gear title as the raw gear above.
   */
  override val selectorGear = selectorGearValueAT5(selector, pos4, gear, tcLockDuty)
  As3(Titles.gear) as selectorGear

  As("4WD Low switch") as new BitValue(0x72, 1)

  val controlA = new BitValue(0x74, 0)
  val controlB = new BitValue(0x74, 1)
  val controlE = new BitValue(0x74, 4)
  val monitorA = new BitValue(0x76, 0)
  val monitorB = new BitValue(0x76, 1)
  val monitorE = new BitValue(0x76, 4)
  /**
   * Each tuple pairs a shift solenoid's control bit with its monitor bit and a letter.
   */
  override val solenoids = solenoidsValue(Seq( (controlA, monitorA, 'a')
                                             , (controlB, monitorB, 'b')
                                             , (controlE, monitorE, 'e')))
  As("Shift solenoid A control") as controlA
  As("Shift solenoid B control") as controlB
  As("Shift solenoid E control") as controlE
  As("Shift solenoid A monitor") as monitorA
  As("Shift solenoid B monitor") as monitorB
  As("Shift solenoid E monitor") as monitorE

  As3(Titles.solenoids) as solenoids

  As("A/C signal switch") as new BitValue(0x78, 0)
  As("Break switch")      as new BitValue(0x78, 1)
  As("D range signal")    as new BitValue(0x7D, 2, LangString("Drive") -> LangString("Park/Neutral"))
  As("MIL request")       as new BitValue(0x7E, 1)

  // The verbose raw views list bit positions from high to low, and positions left out of a list do
  // not appear in that dump.
  As("Bits (72)") asVerbose new BitsValue(0x72, Seq(7,6,5,4,3,2,1))
  As("Bits (74)") asVerbose new BitsValue(0x74, Seq(7,6,  4,3,2  ))
  As("Bits (76)") asVerbose new BitsValue(0x76, Seq(7,6,  4,3,2  ))
  As("Bits (78)") asVerbose new BitsValue(0x78, Seq(7,6,  4,3,2  ))
  As("Bits (7D)") asVerbose new BitsValue(0x7D, Seq(7,6,  4,3,  1,0))
  As("Bits (7E)") asVerbose new BitsValue(0x7E, Seq(7,6,  4,3,2,  0))

  def selectorMap:Map[Int, String] = Map(0->"P",  1->"R",  2->"N",  3->"D",  4->"5",  5->"4",  6->"3",  7->"2")
}
