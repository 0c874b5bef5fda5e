/*
 * Defines a powertrain reading set: one value decoder per raw byte or bit offset, titled and
 * registered in the order written. The transmission readings are also grouped into an ATData
 * instance, which atDataOpt exposes. Several decoders, such as odOff, selector, tcLockDuty,
 * inShaft and the solenoid bits, are single instances used both inside ATData and in the titled
 * list. Object vals initialize top-down, so any val must be declared before the ATData or the As
 * statement that reads it; a forward reference would see null.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.powertrain

import com.melnorel.szviewer.common.lang.Titles
import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.lang.Values
import com.melnorel.szviewer.common.lang.States
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.sdlmod.data.local.{ATData, LocalLocal}
import com.melnorel.szviewer.common.sdlmod.data.value.{DoubleValue, Value}

object Powertrain_KWP_01_Local extends LocalLocal(1) {

  val gearMap = Map(0 -> "N", 1 -> "1", 2 -> "2", 3 -> "3", 4 -> "4", 5 -> "R", 21 -> "5")
  val gear = MapValue(7, LangString.mapEng(gearMap))

  val inShaft = ByteToIntValue(0x0A, Units.rpm, 50)
  val outShaft = ByteToIntValue(0x0B, Units.rpm, 50)
  val tcLockDuty = ByteToRealValue(0x13, Units.percent, 0.5, 0d)
  /**
   * odOff and selector both read byte 0x2D; odOff takes only bit 1.
   */
  val odOff = BitValue(0x2D, 1, LangString("Off") -> LangString("On"))

  val selectorMap = Map(2 -> "P", 3 -> "R", 4 -> "N", 5 -> "D", 6 -> "2", 7 -> "L")
  val selector = BitMapValue.eng(0x2D, selectorMap)

  /**
   * Each control bit at 0x2E sits at the same bit position as its monitor bit at 0x2F (A=0, B=1,
   * E=3, L=4, T=7), and the pairs are matched again in solenoidsValue.
   */
  val controlA = BitValue(0x2E, 0)
  val controlB = BitValue(0x2E, 1)
  val controlE = BitValue(0x2E, 3)
  val controlL = BitValue(0x2E, 4)
  val controlT = BitValue(0x2E, 7)

  val monitorA = BitValue(0x2F, 0)
  val monitorB = BitValue(0x2F, 1)
  val monitorE = BitValue(0x2F, 3)
  val monitorT = BitValue(0x2F, 7)
  val monitorL = BitValue(0x2F, 4)

  /**
   * Wrapped in Some for selectorGearValue, which also receives None in the preceding argument.
   */
  val tcSolenoid = Some(monitorL)

  /**
   * Every val referenced here is declared above, so none is still null when this anonymous ATData
   * is built.
   */
  val at: ATData = new ATData {
    // The factor 1d / 255d * 100d is about 0.392.
    override val throttle: DoubleValue = ByteToRealValue(0x09, Units.percent, 1d / 255d * 100d, 0d)
    override val speed: DoubleValue = ByteToIntValue(0x0C, Units.kmh)
    override val atTemp: DoubleValue = ByteToIntValue(0x0E, Units.celsius, 1, -40)
    override val tc: Value = tcLockDuty
    override val engineRpm: DoubleValue = WordToRealValue(0x23, Units.rpm, 1d / 4d, 0d)
    // The factor 1d / 12.75d is about 0.0784.
    override val voltage: DoubleValue = ByteToRealValue(0x0D, Units.volt, 1d / 12.75d, 0d)

    override val engineTemp: DoubleValue = ByteToIntValue(0x25, Units.celsius, 1, -40)
    // engineRpm is declared earlier in this same body, so it is already set when slipValue
    // receives it together with the raw reading at 0x19 and inShaft.
    override val slip: DoubleValue = slipValue(ByteToIntValue(0x19, Units.rpm, 25, -3200), engineRpm, inShaft)
    override val selectorGear: Value = selectorGearValue(odOff, selector, gear, None, tcLockDuty, tcSolenoid)
    override val shafts: Value = shaftsValue(inShaft, outShaft)
    // Each tuple is (control bit, monitor bit, letter) for one solenoid.
    override val solenoids: Value = solenoidsValue(Seq(
      (controlA, monitorA, 'a'),
      (controlB, monitorB, 'b'),
      (controlE, monitorE, 'e'),
      (controlT, monitorT, 't'),
      (controlL, monitorL, 'l')
    ))
  }
  override val atDataOpt: Option[ATData] = Some(at)

  dtcBase(0x00)

  // As3 and As4 take shared title constants, while As takes a literal English label; the value
  // objects on the right come from the vals above.
  As3(        Titles.gear              ) as gear
  As3(        Titles.throttlePosition  ) as at.throttle
  As4(        Values.Speed             ) as at.speed
  As4(        Values.BatteryVoltage    ) as at.voltage
  As3(        Titles.atTemp            ) as at.atTemp
  As4(        Values.EngineRpm         ) as at.engineRpm
  As3(        Titles.engineTemp        ) as at.engineTemp
  // 1/2d evaluates to 0.5, not 0, because 2d is a Double.
  As3(        Titles.advanceTime       ) as ByteToRealValue(0x26, Units.degreeAngle, 1/2d, -64)
  As("Intake manifold absolute pressure") as ByteToIntValue(0x27, Units.kpa)
  As("Calculated load value"           ) as ByteToRealValue(0x28, Units.percent, 1d/255d*100d, 0d)
  As3(        Titles.intakeTemp        ) as ByteToIntValue(0x29, Units.celsius, 1, -40)
  As("Barometric pressure"             ) as ByteToRealValue(0x2A, Units.kpa, 1d/2d, 0d)
  As("O/D"                             ) as odOff
  As3(        Titles.selectorRange     ) as selector
  As3(        Titles.tcDuty            ) as tcLockDuty
  As3(        Titles.slip              ) as at.slip
  As("Input shaft"                     ) as inShaft
  As("Output shaft"                    ) as outShaft
  As("Shift solenoid A (control)"      ) as controlA
  As("Shift solenoid B (control)"      ) as controlB
  As("Shift solenoid E (control)"      ) as controlE
  As("TCC solenoid (control)"          ) as controlL
  As("Timing solenoid (control)"       ) as controlT
  As("Shift solenoid A (monitor)"      ) as monitorA
  As("Shift solenoid B (monitor)"      ) as monitorB
  As("Shift solenoid E (monitor)"      ) as monitorE
  As("TCC solenoid (monitor)"          ) as monitorL
  As("Timing solenoid (monitor)"       ) as monitorT
  As3(        Titles.solenoids         ) as at.solenoids
  // The pair sets the labels for the two bit states, where other bits rely on a default or on
  // States.lowHigh.
  As("Mode select switch"              ) as BitValue(0x30, 0, LangString("Power") -> LangString("Normal"))
  As("4WD Low switch"                  ) as BitValue(0x30, 1)
  As("D-range signal"                  ) as BitValue(0x30, 2)
  As("Engine coolant temp. signal-2"   ) as BitValue(0x30, 5, States.lowHigh)
  As("A/C switch"                      ) as BitValue(0x30, 6)
  As("Brake switch"                    ) as BitValue(0x30, 7)


  As("Bits (2D)") asVerbose BitsValue(0x2D, 0)
  // The listed indices for 0x2E and 0x2F (6, 5, 2), and for 0x30 (4, 3) below, are the bit
  // positions that have no named reading above.
  As("Bits (2E)") asVerbose BitsValue(0x2E, 6, 5, 2)
  As("Bits (2F)") asVerbose BitsValue(0x2F, 6, 5, 2)
  As("Bits (30)") asVerbose BitsValue(0x30, 4, 3)

}
