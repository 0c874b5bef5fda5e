/*
 * Describes how one engine data frame is decoded into titled readings. Typed fields pick a byte or
 * word position, a unit, a scale and an offset, and override members of the engine-data and
 * general-data traits so code written against those traits can read them by name. The
 * title-as-value lines then pair each reading, typed or inline, with a display title, and inline
 * readings exist only through those pairings. Members such as the control flags and the combined
 * front lambda are built from earlier fields. Object vals initialise top-down, so those source
 * fields must stay above them.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.sdlmod.local.{EngineDataLocal, Local}

object EngineCANLocal extends Local with EngineDataLocal with GeneralData {

  /**
   * With factor 1 and offset -40, raw 0 gives -40 °C and raw 130 gives 90 °C (130 × 1 − 40).
   */
  override val oilTemp          : ByteToIntValue  = new ByteToIntValue(8, Units.celsius, 1, -40)
  override val engineTemp       : ByteToIntValue  = new ByteToIntValue(42, Units.celsius, 1, -40)
  /**
   * Built by the two-argument factory, so no scale or offset is given here, unlike the temperature
   * fields.
   */
  override val absPressure      : ByteToIntValue  = ByteToIntValue(41, Units.kpa)
  /**
   * The word starts at position 35 with a quarter-rpm factor, so raw 3200 gives 800 rpm (3200 ×
   * 0.25).
   */
  override val engineRpm        : WordToRealValue = new WordToRealValue(35, Units.rpm, 0.25, 0)
  override val speed            : ByteToIntValue  = ByteToIntValue(40, Units.kmh)
  override val intakeTemp       : ByteToIntValue  = new ByteToIntValue(43, Units.celsius, 1, -40)
  /**
   * Raw 1500 times 0.01 gives 15.00 g/s.
   */
  override val airFlow          : WordToRealValue = new WordToRealValue(38, Units.gPerS, 0.01, 0)

  /**
   * The factor 100/255 turns the full byte 255 into 100 % and raw 51 into 20 %.
   */
  override val throttle   : ByteToRealValue = new ByteToRealValue(64, Units.percent, 100d / 255, 0)
  override val barPressure: ByteToRealValue = new ByteToRealValue(44, Units.kpa, 1, 0)
  /**
   * Reads the same byte 44 as barPressure but scales it by Units.mmHgCoeff, and both are
   * registered under one title below.
   */
  override val barPressureMmHg: ByteToRealValue = new ByteToRealValue(44, Units.mmHg, 1.0 * Units.mmHgCoeff, 0)

  /**
   * Millivolt resolution, so raw 14000 gives 14.0 V.
   */
  override val voltage    : WordToRealValue = new WordToRealValue(97, Units.volt, 0.001, 0)
  /**
   * Raw 128 gives 0° (128 × 0.5 − 64), and raw 0 gives the lowest value, -64°.
   */
  override val advanceAngle: ByteToRealValue = new ByteToRealValue(27, Units.degreeAngle, 0.5, -64)

  override val fuelPulse1: WordToRealValue = new WordToRealValue(23, Units.ms, 0.001, 0)
  /**
   * This frame has no second-bank pulse, yet control2 is still built from this value and it is
   * still registered under a title.
   */
  override val fuelPulse2: DoubleValue     = NoneIntValue
  /**
   * Must stay below fuelPulse1, because reading it earlier during object initialisation would pass
   * an uninitialised value.
   */
  override val control1  : Value           = controlByteValue(15, fuelPulse1)
  override val control2  : Value           = controlByteValue(16, fuelPulse2)
  /**
   * Raw 128 gives 0 % (128 × 100/128 − 100), raw 0 gives -100 %, and raw 255 gives about +99.2 %.
   */
  override val shortTrim1: ByteToRealValue = new ByteToRealValue(17, Units.percent, 100d / 128, -100)
  override val longTrim1 : ByteToRealValue = new ByteToRealValue(18, Units.percent, 100d / 128, -100)
  override val totalTrim1: ByteToRealValue = new ByteToRealValue(21, Units.percent, 100d / 128, -100)

  /**
   * Bank 2 trims sit at 19, 20 and 22, interleaved with bank 1 at 17, 18 and 21.
   */
  override val shortTrim2: ByteToRealValue = new ByteToRealValue(19, Units.percent, 100d / 128, -100)
  override val longTrim2 : ByteToRealValue = new ByteToRealValue(20, Units.percent, 100d / 128, -100)
  override val totalTrim2: ByteToRealValue = new ByteToRealValue(22, Units.percent, 100d / 128, -100)

  override val  fuelLevel : ByteToRealValue = new ByteToRealValue(99, Units.percent, 100d / 255, 0)

  /**
   * Raw 180 times 0.005 gives 0.9 V.
   */
  val o2Bank1Sensor1 : ByteToRealValue = new ByteToRealValue(74, Units.volt, 0.005, 0)
  val o2Bank1Sensor2 : ByteToRealValue = new ByteToRealValue(75, Units.volt, 0.005, 0)
  /**
   * Offset -128 on a 1/256 factor puts raw 32768 at 0 mA, so lower raw words read negative.
   */
  val afBank1Sensor1 : WordToRealValue = new WordToRealValue(82, Units.mA, 1d / 256, -128)

  /**
   * The front bank 1 lambda combines the narrow-band O2 reading and the A/F reading, and OrValue
   * decides which one is shown.
   */
  override val lambdaBank1Front: OrValue = new OrValue(o2Bank1Sensor1, afBank1Sensor1)

  /**
   * There are no bank 2 sensors in this frame, so both bank 2 lambda members are NoneIntValue.
   */
  override val lambdaBank2Front: Value = NoneIntValue
  /**
   * Same instance as o2Bank1Sensor2, which is also registered under its own title further down.
   */
  override val lambdaBank1Rear: ByteToRealValue = o2Bank1Sensor2
  override val lambdaBank2Rear: Value = NoneIntValue

  // From here on each line pairs a title with a value. Titles come from the shared Titles and
  // Values helpers or from literal strings, and controlByteTitle(n) numbers the two control flags.
  Titles.oilTemp                          as oilTemp
  controlByteTitle(1)                     as control1
  controlByteTitle(2)                     as control2
  Titles.shortTrim(Some(s("Bank 1")))     as shortTrim1
  Titles.longTrim(Some(s("Bank 1")))      as longTrim1
  Titles.totalTrim(Some(s("Bank 1")))     as totalTrim1
  Titles.shortTrim(Some(s("Bank 2")))     as shortTrim2
  Titles.longTrim(Some(s("Bank 2")))      as longTrim2
  Titles.totalTrim(Some(s("Bank 2")))     as totalTrim2
  // The cylinder and bank qualifier is passed as Some(...), so both pulses share the fuelPulse
  // title helper.
  Titles.fuelPulse(Some(s("Cyl. 1, Bank 1"))) as fuelPulse1
  Titles.fuelPulse(Some(s("Cyl. 1, Bank 2"))) as fuelPulse2
  // The three consumption members are not declared in this object, so they come from a parent
  // type, and all three share the injectorTime title.
  Titles.injectorTime                     as consumptionPerHour
  Titles.injectorTime                     as consumption1
  Titles.injectorTime                     as consumption2
  Titles.advanceTime                      as advanceAngle
  "Fuel rail pressure"                    as (new WordToRealValue(28, Units.kpa, 10, 0))
  "Target fuel rail pressure"             as (new WordToRealValue(30, Units.kpa, 10, 0))
  "Calculated load value"                 as (new ByteToRealValue(34, Units.percent, 100d / 255, 0))
  // Engine speed, vehicle speed and battery voltage take their titles from Values rather than
  // Titles.
  Values.EngineRpm                        as engineRpm
  "Target idle speed"                     as (new ByteToRealValue(37, Units.rpm, 2000d / 255, 0))
  Titles.airFlow                          as airFlow
  Values.Speed                            as speed
  Titles.intakeAbsPressure                as absPressure
  // relPressure is also inherited, since this object declares only absPressure.
  Titles.intakeRelPressure                as relPressure
  Titles.engineTemp                       as engineTemp
  Titles.intakeTemp                       as intakeTemp
  Titles.barPressure                      as barPressure
  // Same title as the line above, once for the kPa reading and once for the mmHg reading of byte
  // 44.
  Titles.barPressure                      as barPressureMmHg
  "EVAP Canister purge value"             as (new ByteToRealValue(45, Units.percent, 100d / 255, 0))
  "EGR value"                             as (new ByteToRealValue(46, Units.percent, 100d / 255, 0))
  "Wastegate valve"                       as (new ByteToRealValue(47, Units.percent, 100d / 255, 0))
  "VVT (In, Bank 1) diff (target-actual)" as (new ByteToRealValue(49, Units.degreeAngle, 90d / 255, -45.2))
  "VVT (Ex, Bank 1) diff (target-actual)" as (new ByteToRealValue(52, Units.degreeAngle, 90d / 255, -45.2))
  "Intake manifold runner control (IMRC) valve"   as (new ByteToRealValue(50, Units.volt, 0.02, 0))
  "ISC/IAC control throttle"              as (new ByteToRealValue(58, Units.percent, 100d / 255, 0))
  "Main throttle sensor"                  as (new ByteToRealValue(59, Units.volt, 5d / 255, 0))
  "Assistant throttle sensor"             as (new ByteToRealValue(60, Units.volt, 5d / 255, 0))
  "Main accelerator sensor"               as (new ByteToRealValue(61, Units.volt, 5d / 255, 0))
  "Assistant accelerator sensor"          as (new ByteToRealValue(62, Units.volt, 5d / 255, 0))
  // Accelerator position is an inline reading at byte 63, next to the typed throttle field at byte
  // 64.
  Titles.acceleratorPosition              as (new ByteToRealValue(63, Units.percent, 100d / 255, 0))
  Titles.throttlePosition                 as throttle
  "Target throttle position"              as (new ByteToRealValue(65, Units.percent, 100d / 255, 0))
  "Throttle motor power"                  as (new WordToRealValue(66, Units.volt, 0.001, 0))
  "O2 Sensor (Bank 1, Sensor 1)"          as o2Bank1Sensor1
  "O2 Sensor (Bank 1, Sensor 2)"          as o2Bank1Sensor2
  "A/F Sensor (Bank1, Sensor 1)"          as afBank1Sensor1
  Values.BatteryVoltage                   as voltage
  // Byte 99 is scaled like the throttle, so raw 255 reads as a full tank at 100 %.
  Titles.fuelTankLevel                    as fuelLevel
  "Refrigerant pressure"                  as (new ByteToRealValue(100, Units.kpa, 40, -2000))
  "Consumption current"                   as (new ByteToRealValue(101, Units.A, 0.5, 0))
  "Generator control duty"                as (new ByteToRealValue(102, Units.percent, 100d / 255, 0))
  "Generator field monitor duty"          as (new ByteToRealValue(103, Units.percent, 100d / 255, 0))
  "Leak detection pump censor"            as (new WordToRealValue(104, Units.kpa, 0.01, 0))
  "Battery current"                       as (new ByteToRealValue(107, Units.A, 200d / 255, -100))
  "Battery temperature"                   as (new ByteToRealValue(111, Units.celsius, 1, -40))
  "Brake booster pressure"                as (new ByteToRealValue(118, Units.kpa, 100d / 250, 0))
  "Generator regulator voltage (com)"     as (new ByteToRealValue(120, Units.volt, 0.1, 0))

  "Brake booster sensor information" as (new BitsMapValue(123, Array(1, 0), Map(
    0 -> LangString("Undetermined"),
    1 -> LangString("No sensor detected"),
    2 -> LangString("Sensor detected"))))

  "Brake booster switch information" as (new BitsMapValue(123, Array(3, 2), Map(
    0 -> LangString("Undetermined"),
    1 -> LangString("No switch detected"),
    2 -> LangString("Switch detected"))))

  "Radiator fan"                                  as (BitValue(124, 0))

  "Radiator fan (2-speed)" as (new BitsMapValue(124, Array(1, 0), Map(
    0 -> LangString.off,
    1 -> new LangString("Low speed", "Низкая скорость"),
    3 -> new LangString("High speed", "Высокая скорость"))))

  "A/C fan"                                       as (BitValue(124, 1))
  "A/C compressor clutch"                         as (BitValue(124, 4))
  "Evap vent valve"                               as (BitValue(125, 6))
  "Leak check pump valve"                         as (BitValue(125, 7))
  "Fuel pump"                                     as (BitValue(126, 0))
  "Intake manifold tuning valve actuator"         as (BitValue(126, 1, States.closedOpen))
  "Throttle motor relay signal"                   as (BitValue(126, 3))
  "Intake manifold runner control (IMRC) valve"   as (BitValue(115, 4, States.closedOpen))
  "Starter switch"                                as (BitValue(132, 1))
  "PS signal"                                     as (BitValue(132, 2))
  "A/C switch"                                    as (BitValue(132, 3))
  "Blower fan load signal"                        as (BitValue(132, 6))

  "Brake boost pressure state"                    as (BitValue(133, 0, LangString("Over") -> LangString("Under")))

  "Break switch"                                  as (BitValue(133, 1))
  "Electric load"                                 as (BitValue(133, 2))

  "D range signal (inverse?)"                     as (BitValue(133, 3, LangString("P/N") -> LangString("D")))

  "Cruise Resume/Acceleration switch"             as (BitValue(134, 2))
  "Cruise Set/Coast switch"                       as (BitValue(134, 3))
  "Cruise cancel switch"                          as (BitValue(134, 4))
  "Cruise on/off switch"                          as (BitValue(134, 5, LangString("Push") -> LangString("Released")))
  "Fuel cut"                                as (BitValue(136, 0))
  "Idle (CTP) switch"                       as (BitValue(136, 1))
  "O2 Sensor activity (Bank 1, Sensor 1)"   as (BitValue(137, 0))
  "O2 Sensor activity (Bank 1, Sensor 2)"   as (BitValue(137, 1))
  "A/F Sensor activity (Bank 1, Sensor 1)"  as (BitValue(138, 0))

  "ENG-A STOP (Mon)"                        as (BitValue(140, 0, LangString("Eng stop") -> LangString("Eng run")))
  "ENG-A STOP (Com)"                        as (BitValue(140, 1, LangString("Req") -> LangString("Not Req")))

}
