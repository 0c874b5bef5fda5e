/*
 * Describes one powertrain data layout. Each val maps a position in the incoming data to a typed,
 * scaled value, and the bare `.as`, `as` and `asVerbose` statements attach titles to those values
 * as the object initializes. Composite values (slip, selectorGear, shafts, solenoids) are built
 * from the simpler ones, so each must come after its inputs in the body. Behaviour shared with
 * other layouts comes from the mixed-in Local, ATDataLocal and GeneralData traits.
 */
package com.melnorel.szviewer.common.sdlmod.local.data
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.lang.{States, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.sdlmod.local.{ATDataLocal, Local}

object Powertrain01Local extends Local with ATDataLocal with GeneralData {
  /**
   * Keys are not contiguous: 5 shows as reverse and 21 as fifth gear, so only raw values 1 to 4
   * match their labels.
   */
  val gearMap = Map(0->"N",1->"1",2->"2",3->"3",4->"4",5->"R",21->"5")

  val gear            = MapValue(7, LangString.mapEng(gearMap))
  /**
   * 100.0/255 is the factor for which a full byte of 255 gives 100.
   */
  val throttle        = ByteToRealValue(9, Units.percent, 100.0/255, 0)
  val inShaft         = ByteToIntValue(10, Units.rpm, 50)
  val outShaft        = ByteToIntValue(11, Units.rpm, 50)
  val speed           = ByteToIntValue(12, Units.kmh)
  val voltage         = ByteToRealValue(13, Units.volt, 20.0/255, 0)
  val atTemp          = ByteToIntValue(14, Units.celsius, 1, -40)
  val tcLockDuty      = ByteToRealValue(19, Units.percent, 0.5, 0)
  /**
   * Declared here rather than with the other monitor bits because tcSolenoid on the next line
   * reads it, and a Scala object val used before its definition is still null.
   */
  val monitorL        = BitValue(47, 4)
  val tcSolenoid      = Some(monitorL)
  /**
   * Same instance as tcLockDuty, not a copy.
   */
  val tc              = tcLockDuty
  val engineRpm       = WordToRealValue(35, Units.rpm, 0.25, 0)
  val engineTemp      = ByteToIntValue(37, Units.celsius, 1, -40)
  val slip            = slipValue(ByteToIntValue(25, Units.rpm, 25, -3200), engineRpm, inShaft)
  val odOff           = BitValue(45,1,(LangString("Off"),LangString("On")))
  val selectorMap     = Map(2->"P",3->"R",4->"N",5->"D",6->"2",7->"L")
  val selector        = BitMapValue.eng(45, selectorMap)

  dtcBase(0)

  Titles.gear              .as(gear)
  Titles.throttlePosition  .as(throttle)
  Values.Speed             .as(speed)
  Values.BatteryVoltage    .as(voltage)
  Titles.atTemp            .as(atTemp)
  Values.EngineRpm         .as(engineRpm)
  Titles.engineTemp        .as(engineTemp)

  "Ignition timing advance (Cyl. 1)"   .as(ByteToRealValue(38, Units.degreeAngle, 0.5, -64))
  "Intake manifold absolute pressure"  .as(ByteToIntValue(39, Units.kpa))
  "Calculated load value"              .as(ByteToRealValue(40, Units.percent, 100.0/255, 0))
  "Intake air temperature"             .as(ByteToIntValue(41, Units.celsius, 1, -40))
  "Barometric pressure"                .as(ByteToRealValue(42, Units.kpa, 0.5, 0))

  "O/D"                    .as(odOff)
  Titles.selectorRange     .as(selector)

  Titles.tcDuty            .as(tcLockDuty)
  Titles.slip              .as(slip)

  "Input shaft"            .as(inShaft)
  "Output shaft"           .as(outShaft)

  /**
   * Built after every value it reads, for the same initialization-order reason as monitorL.
   */
  val selectorGear    = selectorGearValue(odOff, selector, gear, None, tcLockDuty, tcSolenoid)
  val shafts          = shaftsValue(inShaft, outShaft)

  /**
   * All control bits share the first argument 46. Second arguments 2, 5 and 6 are left out here
   * and are covered by the verbose BitsValue(46, 6, 5, 2) near the end.
   */
  val controlA = BitValue(46, 0)
  val controlB = BitValue(46, 1)
  val controlE = BitValue(46, 3)
  val controlL = BitValue(46, 4)
  val controlT = BitValue(46, 7)

  "Shift solenoid A (control)" as controlA
  "Shift solenoid B (control)" as controlB
  "Shift solenoid E (control)" as controlE
  "TCC solenoid (control)"     as controlL
  "Timing solenoid (control)"  as controlT

  val monitorA = BitValue(47, 0)
  val monitorB = BitValue(47, 1)
  val monitorE = BitValue(47, 3)
  val monitorT = BitValue(47, 7)

  "Shift solenoid A (monitor)" as monitorA
  "Shift solenoid B (monitor)" as monitorB
  "Shift solenoid E (monitor)" as monitorE
  "TCC solenoid (monitor)"     as monitorL
  "Timing solenoid (monitor)"  as monitorT

  /**
   * Each tuple pairs a commanded bit with its monitored bit and a one-letter tag; monitorL is the
   * one declared at the top.
   */
  val solenoids = solenoidsValue( Seq (
    (controlA, monitorA, 'a'),
    (controlB, monitorB, 'b'),
    (controlE, monitorE, 'e'),
    (controlT, monitorT, 't'),
    (controlL, monitorL, 'l')
  ))

  Titles.solenoids as solenoids

  "Mode select switch"       as BitValue(48, 0, (LangString("Power"), LangString("Normal")))
  "4WD Low switch"           as BitValue(48, 1)
  "D-range signal"           as BitValue(48, 2)
  "Engine coolant temp. signal-2" as BitValue(48, 5, States.lowHigh)
  "A/C switch"               as BitValue(48, 6)
  "Brake switch"             as BitValue(48, 7)

  "Bits (2D)" asVerbose BitsValue(45, 0)
  "Bits (2E)" asVerbose BitsValue(46, 6, 5, 2)
  "Bits (2F)" asVerbose BitsValue(47, 6, 5, 2)
  "Bits (30)" asVerbose BitsValue(48, 4, 3)

}
