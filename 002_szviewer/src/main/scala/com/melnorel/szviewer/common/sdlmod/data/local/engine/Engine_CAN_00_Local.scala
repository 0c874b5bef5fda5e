/*
 * Describes how one engine control unit's raw data bytes become scaled engine readings, and how
 * each reading is labelled. Scaled byte and word readers are built first. The core readings are
 * gathered into an EngineData instance exposed through engineDataOpt. The rest of the object body
 * then pairs titles with values using as. All of this runs once, top to bottom, when the object is
 * first accessed, so every value must be defined above any line that uses it.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.{LangString, Titles, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.{BaseLocal, EngineData, LocalLocal}
import com.melnorel.szviewer.common.sdlmod.data.value._
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.wrap.OrValue
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.States._

//noinspection TypeAnnotation,ConvertExpressionToSAM
object Engine_CAN_00_Local extends LocalLocal(0) {
  /**
   * These sensor readers sit outside ed because ed's lambda fields and the later O2 labels both
   * use them. They must stay above ed: object vals initialize in order, so moving them below would
   * hand ed null references.
   */
  val o2Bank1Sensor1 = ByteToRealValue(0x4A, volt, 0.005, 0.0)
  val o2Bank1Sensor2 = ByteToRealValue(0x4B, volt, 0.005, 0.0)
  /**
   * Word reading with factor 1/256 and offset -128, so a raw 32768 gives 32768/256 − 128 = 0 mA.
   */
  val afBank1Sensor1 = WordToRealValue(0x52, mA, 1.0 / 256 , - 128)

  /**
   * Anonymous EngineData holding the readings the shared engine views use; the object also imports
   * it so the title pairings below can name its fields directly.
   */
  val ed: EngineData = new EngineData {
    override val oilTemp: DoubleValue = ByteToIntValue(0x08, celsius, 1, -40)
    override val engineTemp: DoubleValue = ByteToIntValue(0x2A, celsius, 1, -40)
    override val absPressure: DoubleValue = ByteToIntValue(0x29, kpa)
    // Quarter-rpm resolution: a raw word of 4000 gives 4000 × 0.25 = 1000 rpm.
    override val engineRpm: DoubleValue = WordToRealValue(0x23, rpm, 0.25, 0.0)
    override val speed: DoubleValue = ByteToIntValue(0x28, kmh)
    override val intakeTemp: DoubleValue = ByteToIntValue(0x2B, celsius, 1, -40)
    override val airFlow: DoubleValue = WordToRealValue(0x26, gPerS, 0.01, 0.0)
    override val throttle: DoubleValue = ByteToRealValue(0x40, percent, 100.0 / 255, 0.0)
    override val barPressure: DoubleValue = ByteToRealValue(0x2C, kpa, 1.0, 0.0)
    // Reads the same byte as barPressure but multiplies by kPa-to-mmHg, so 100 kPa shows as about
    // 750 mmHg.
    override val barPressureMmHg: DoubleValue = ByteToRealValue(0x2C, mmHg, 7.50061561303, 0.0)
    override val voltage: DoubleValue = WordToRealValue(0x61, volt, 0.001, 0.0)

    // Half-degree steps centred on raw 128: 128 × 0.5 − 64 = 0°, with raw 0 at −64°.
    override val advanceAngle: DoubleValue = ByteToRealValue(0x1B, degreeAngle, 0.5, -64)
    override val fuelPulse1: DoubleValue = WordToRealValue(0x17, msec, 0.001, 0.0)

    // This unit has no second fuel-pulse channel, so a no-value placeholder fills the slot.
    override val fuelPulse2: DoubleValue = NoneIntValue

    // Relies on fuelPulse1 being declared above it. Anonymous-class vals initialize in order, so a
    // later declaration would pass null here.
    override val control1: Value = BaseLocal.controlByteValue(0x0F, fuelPulse1)

    // Built from the placeholder fuelPulse2, so it depends on that val already being set.
    override val control2: Value = BaseLocal.controlByteValue(0x10, fuelPulse2)

    // Trims centre on raw 128: 128 × 100/128 − 100 = 0%, raw 0 gives −100%, raw 255 about +99.2%.
    override val shortTrim1: DoubleValue = ByteToRealValue(0x11, percent, 100.0 / 128, -100)
    override val longTrim1: DoubleValue = ByteToRealValue(0x12, percent, 100.0 / 128, -100)
    override val totalTrim1: DoubleValue = ByteToRealValue(0x15, percent, 100.0 / 128, -100)
    override val shortTrim2: DoubleValue = ByteToRealValue(0x13, percent, 100.0 / 128, -100)
    override val longTrim2: DoubleValue = ByteToRealValue(0x14, percent, 100.0 / 128, -100)
    override val totalTrim2: DoubleValue = ByteToRealValue(0x16, percent, 100.0 / 128, -100)
    override val fuelLevel: DoubleValue = ByteToRealValue(0x63, percent, 100.0 / 255, 0.0)

    // The bank-1 front lambda wraps both the narrow O2 voltage and the A/F current readers; bank 2
    // slots are placeholders.
    override val lambdaBank1Front = new OrValue(o2Bank1Sensor1, afBank1Sensor1)
    override val lambdaBank2Front: Value = NoneIntValue
    override val lambdaBank1Rear = o2Bank1Sensor2
    override val lambdaBank2Rear: Value = NoneIntValue
  }

  import ed._

  /**
   * Hands the same ed instance to callers of engineDataOpt, so views read the very objects
   * labelled here.
   */
  override val engineDataOpt: Option[EngineData] = Some(ed)

  // From here on, each statement runs during object initialization and pairs a title with a value
  // reader.
  Titles.oilTemp as oilTemp

  BaseLocal.controlByteTitle(1) as control1
  BaseLocal.controlByteTitle(2) as control2

  Titles.shortTrim(Some(s("Bank 1"))) as shortTrim1
  Titles.longTrim(Some(s("Bank 1"))) as longTrim1
  Titles.totalTrim(Some(s("Bank 1"))) as totalTrim1
  Titles.shortTrim(Some(s("Bank 2"))) as shortTrim2
  Titles.longTrim(Some(s("Bank 2"))) as longTrim2
  Titles.totalTrim(Some(s("Bank 2"))) as totalTrim2

  Titles.fuelPulse(Some(s("Cyl. 1, Bank 1"))) as fuelPulse1
  Titles.fuelPulse(Some(s("Cyl. 1, Bank 2"))) as fuelPulse2
  // consumptionPerHour and the two consumption values are not declared here; they resolve through
  // ed's import or inherited members.
  Titles.injectorTime as consumptionPerHour
  Titles.injectorTime as consumption1
  Titles.injectorTime as consumption2

  Titles.advanceTime as advanceAngle

  As("Fuel rail pressure") as WordToRealValue(0x1C, kpa, 10.0, 0.0)
  As("Target fuel rail pressure") as WordToRealValue(0x1E, kpa, 10.0, 0.0)
  As("Calculated load value") as ByteToRealValue(0x22, percent, 100.0 / 255, 0.0)

  Values.EngineRpm as engineRpm
  As("Target idle speed") as ByteToRealValue(0x25, rpm, 2000.0 / 255, 0.0)

  Titles.airFlow as airFlow
  Values.Speed as speed
  Titles.intakeAbsPressure as absPressure
  // relPressure is reached the same way, through ed's members or inherited scope.
  Titles.intakeRelPressure as relPressure
  Titles.engineTemp as engineTemp
  Titles.intakeTemp as intakeTemp
  Titles.barPressure as barPressure
  Titles.barPressure as barPressureMmHg
  As("EVAP Canister purge value") as ByteToRealValue(0x2D, percent, 100.0 / 255, 0.0)
  As("EGR value") as ByteToRealValue(0x2E, percent, 100.0 / 255, 0.0)
  As("Wastegate valve") as ByteToRealValue(0x2F, percent, 100.0 / 255, 0.0)
  // Raw 0 gives −45.2° and raw 255 gives 90 − 45.2 = 44.8°, a nearly symmetric window around zero.
  As("VVT (In, Bank 1) diff (target-actual)") as ByteToRealValue(0x31, degreeAngle, 90.0 / 255, -45.2)
  As("VVT (Ex, Bank 1) diff (target-actual)") as ByteToRealValue(0x34, degreeAngle, 90.0 / 255, -45.2)
  // This label is shared with the later IMRC bit flag; this one is a voltage, the other an
  // open/closed state.
  As("Intake manifold runner control (IMRC) valve") as ByteToRealValue(0x32, volt, 0.02, 0.0)
  As("ISC/IAC control throttle") as ByteToRealValue(0x3A,percent,100.0/255, 0.0)
  As("Main throttle sensor") as ByteToRealValue(0x3B, volt, 5.0 / 255, 0.0)
  As("Assistant throttle sensor") as ByteToRealValue(0x3C, volt, 5.0 / 255, 0.0)
  As("Main accelerator sensor") as ByteToRealValue(0x3D, volt, 5.0 / 255, 0.0)
  As("Assistant accelerator sensor") as ByteToRealValue(0x3E, volt, 5.0 / 255, 0.0)
  Titles.acceleratorPosition as ByteToRealValue(0x3F,percent,100.0/255, 0.0)
  Titles.throttlePosition as throttle
  As("Target throttle position") as ByteToRealValue(0x41,percent,100.0/255, 0.0)
  As("Throttle motor power") as WordToRealValue(0x42, volt, 0.001, 0.0)

  // O2 Data
  As("O2 Sensor (Bank 1, Sensor 1)") as o2Bank1Sensor1
  As("O2 Sensor (Bank 1, Sensor 2)") as o2Bank1Sensor2
  As("A/F Sensor (Bank1, Sensor 1)") as afBank1Sensor1

  Values.BatteryVoltage as voltage
  Titles.fuelTankLevel as fuelLevel
  // Offset −2000 with factor 40 puts zero at raw 50: 50 × 40 − 2000 = 0 kPa.
  As("Refrigerant pressure") as ByteToRealValue(0x64, kpa, 40, -2000)

  As("Consumption current") as ByteToRealValue(0x65, A, 0.5, 0.0)
  As("Generator control duty") as ByteToRealValue(0x66, percent, 100.0 / 255, 0.0)
  As("Generator field monitor duty") as ByteToRealValue(0x67, percent, 100.0 / 255, 0.0)
  As("Leak detection pump censor") as WordToRealValue(0x68, kpa, 0.01, 0.0)

  // Signed current: raw 0 gives −100 A and raw 255 gives +100 A.
  As("Battery current") as ByteToRealValue(0x6B, A, 200.0 / 255, -100)
  As("Battery temperature") as ByteToIntValue(0x6F,celsius,1,-40)

  As("Brake booster pressure") as ByteToRealValue(0x76, kpa, 100.0 / 250 , 0.0)
  As("Generator regulator voltage (com)") as ByteToRealValue(0x78, volt, 0.1, 0.0)

  // Bits 1 and 0 of one byte form a two-bit state. Only the codes listed in the map carry labels.
  As("Brake booster sensor information") as BitsMapValue(0x7B, Array(1, 0), Map(
    0->LangString("Undetermined"),
    1->LangString("No sensor detected"),
    2->LangString("Sensor detected")
  ))
  // Bits 3 and 2 of the same byte form a separate state, independent of the sensor field above.
  As("Brake booster switch information") as BitsMapValue(0x7B, Array(3, 2), Map(
    0->LangString("Undetermined"),
    1->LangString("No switch detected"),
    2->LangString("Switch detected")
  ))

  As("Radiator fan") as BitValue(0x7C,0)
  // Labels exist for codes 0, 1 and 3 only. The low-speed and high-speed labels carry both English
  // and Russian text.
  As("Radiator fan (2-speed)") as BitsMapValue(0x7C, Array(1, 0), Map(
    0->LangString.off,
    1->new LangString("Low speed","Низкая скорость"),
    3->new LangString("High speed","Высокая скорость")
  ))
  As("A/C fan") as BitValue(0x7C,1)
  As("A/C compressor clutch") as BitValue(0x7C,4)
  As("Evap vent valve") as BitValue(0x7D,6)
  As("Leak check pump valve") as BitValue(0x7D,7)
  As("Fuel pump") as BitValue(0x7E,0)
  // The third argument replaces the default pair of state labels.
  As("Intake manifold tuning valve actuator") as BitValue(0x7E,1,closedOpen)
  As("Throttle motor relay signal") as BitValue(0x7E,3)
  As("Intake manifold runner control (IMRC) valve") as BitValue(0x73,4,closedOpen)
  As("Starter switch") as BitValue(0x84,1)
  As("PS signal") as BitValue(0x84,2)
  As("A/C switch") as BitValue(0x84,3)
  As("Blower fan load signal") as BitValue(0x84,6)
  As("Brake boost pressure state") as BitValue(0x85,0,LangString("Over") -> LangString("Under"))
  As("Break switch") as BitValue(0x85,1)
  As("Electric load") as BitValue(0x85,2)
  As("D range signal (inverse?)") as BitValue(0x85,3,LangString("P/N") -> LangString("D"))

  As("Cruise Resume/Acceleration switch") as BitValue(0x86,2)
  As("Cruise Set/Coast switch") as BitValue(0x86,3)
  As("Cruise cancel switch") as BitValue(0x86,4)
  As("Cruise on/off switch") as BitValue(0x86,5,LangString("Push") -> LangString("Released"))

  As("Fuel cut") as BitValue(0x88,0)
  As("Idle (CTP) switch") as BitValue(0x88,1)

  As("O2 Sensor activity (Bank 1, Sensor 1)") as BitValue(0x89,0)
  As("O2 Sensor activity (Bank 1, Sensor 2)") as BitValue(0x89,1)

  As("A/F Sensor activity (Bank 1, Sensor 1)") as BitValue(0x8A,0)

  // Maps the whole byte through an English-only table, so only codes 1 and 2 are named.
  As("IMT valve actuator") as MapValue(0x8B, LangString.mapEng(Map(
    1->"Close",
    2->"Open")))
  // Each bit here uses its own pair of labels instead of the default states.
  As("ENG-A STOP (Mon)") as BitValue(0x8C,0,LangString("Eng stop") -> LangString("Eng run"))
  As("ENG-A STOP (Com)") as BitValue(0x8C,1,LangString("Req") -> LangString("Not Req"))
}
