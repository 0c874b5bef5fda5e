/*
 * Decodes one engine data block by tying each named reading to a byte position, with a unit, a
 * scale factor and an offset. The EngineData instance ed holds the readings that other code reads
 * by field name, and engineDataOpt exposes it. The As, As2, As3 and As4 statements in the object
 * body then pair titles with those same values, or with values built inline. All of these
 * statements run top to bottom when the object is first initialized.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.{LangString, States, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.{BaseLocal, EngineData, LocalLocal}
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToIntValue, ByteToRealValue, BitsMapValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.{DoubleValue, NoneIntValue, Value}

object Engine_KWP_00_Local extends LocalLocal(0) {
  import Titles._
  import Values._
  import Units._

  /**
   * Builds a short and a long title for an oxygen sensor, each with an English and a Russian text;
   * for example, sensor(2,1) gives the short text O₂ B2S1.
   */
  def sensor(bank:Int,sensor:Int) = {
    s(s"O₂ B${bank}S$sensor") ->
        s(s"O₂ sensor (Bank $bank, Sensor $sensor)",s"Датчик O₂ (банк $bank, датчик $sensor)")
  }

  /**
   * The first argument of each value is a position in the data block. Word values take two bytes,
   * so the next index skips one: engineRpm at 20 is followed by speed at 22, and airFlow at 25 is
   * followed by throttle at 27.
   */
  val ed: EngineData = new EngineData {
    // No oil temperature is decoded for this block, so NoneIntValue fills the field.
    override val oilTemp:DoubleValue = NoneIntValue
    override val engineTemp:DoubleValue = new ByteToIntValue(14, celsius, 1, -40)
    // All four fuel trims use the factor 100/128 with an offset of -100, so one raw step is
    // 0.78125 percent.
    override val shortTrim1: DoubleValue = new ByteToRealValue(15, percent, 100.0 / 128.0, -100.0)
    override val longTrim1: DoubleValue = new ByteToRealValue(16, percent, 100.0 / 128.0, -100.0)
    override val shortTrim2: DoubleValue = new ByteToRealValue(17, percent, 100.0 / 128.0, -100.0)
    override val longTrim2: DoubleValue = new ByteToRealValue(18, percent, 100.0 / 128.0, -100.0)
    override val absPressure: DoubleValue = new ByteToIntValue(19, kpa)

    override val engineRpm:DoubleValue = new WordToRealValue(20, rpm, 0.25, 0.0)
    override val speed:DoubleValue = new ByteToIntValue(22, kmh)
    override val intakeTemp:DoubleValue = new ByteToIntValue(24, celsius, 1, -40)
    override val airFlow:DoubleValue = new WordToRealValue(25, gPerS, 0.01, 0.0)
    override val throttle:DoubleValue = new ByteToRealValue(27, percent, 100.0 / 255.0, 0.0)
    override val barPressure:DoubleValue = new ByteToRealValue(41, kpa, 0.5, 0.0)
    // Reads the same byte 41 as barPressure. The factor 3.750307806515 is 0.5 times about 7.5006
    // mmHg per kPa, so the two fields show one pressure in two units.
    override val barPressureMmHg:DoubleValue = new ByteToRealValue(41,mmHg, 3.750307806515, 0.0)
    override val totalTrim1: DoubleValue = new ByteToRealValue(47, percent, 100.0 / 128.0, -100.0)
    override val totalTrim2: DoubleValue = new ByteToRealValue(48, percent, 100.0 / 128.0, -100.0)

    // The factor 1/12.75 gives about 0.0784 volt per raw step.
    override val voltage:DoubleValue = new ByteToRealValue(49, volt, 1.0 / 12.75, 0.0)

    override val fuelPulse1:DoubleValue = new WordToRealValue(37, msec, 1.0 / 1000, 0.0)
    override val fuelPulse2:DoubleValue = new WordToRealValue(39, msec, 1.0 / 1000, 0.0)
    override val advanceAngle:DoubleValue = new ByteToRealValue(23, degreeAngle, 0.5, -64.0)

    // Each control byte value is given its byte index and the fuel pulse of the same bank: byte 11
    // goes with fuelPulse1 and byte 12 with fuelPulse2.
    override val control1:Value = BaseLocal.controlByteValue(11,fuelPulse1)
    override val control2:Value = BaseLocal.controlByteValue(12,fuelPulse2)

    // Oxygen sensor voltages step 0.005 volt per raw unit. Each bank's front and rear sensors sit
    // at neighbouring bytes: 29 and 30 for bank 1, 31 and 32 for bank 2.
    override val lambdaBank1Front: Value = new ByteToRealValue(29,volt,0.005, 0.0)
    override val lambdaBank2Front: Value = new ByteToRealValue(31,volt,0.005, 0.0)
    override val lambdaBank1Rear: Value = new ByteToRealValue(30,volt,0.005, 0.0)
    override val lambdaBank2Rear: Value = new ByteToRealValue(32,volt,0.005, 0.0)

    override val fuelLevel: DoubleValue = new ByteToRealValue(52,percent,100.0 / 255, 0.0)
  }

  override val engineDataOpt: Option[EngineData] = Some(ed)

  dtcBase(0x0)
  monitor(0x7)

  As3(BaseLocal.controlByteTitle(1)) as ed.control1
  As3(BaseLocal.controlByteTitle(2)) as ed.control2
  // Engine load has no EngineData field, so its value is built inline from byte 13.
  As3(s("Engine load","Нагрузка") -> s("Calculated engine load","Расчетная нагрузка на двигатель")) as new ByteToRealValue(13,percent, 100.0 /255, 0.0)
  As3(engineTemp) as ed.engineTemp
  As3(shortTrim(Some(s("Bank 1","банк 1")))) as ed.shortTrim1
  As3(longTrim(Some(s("Bank 1","банк 1")))) as ed.longTrim1
  As3(totalTrim(Some(s("Bank 1","банк 1")))) as ed.totalTrim1
  As3(shortTrim(Some(s("Bank 2","банк 2")))) as ed.shortTrim2
  As3(longTrim(Some(s("Bank 2","банк 2")))) as ed.longTrim2
  As3(totalTrim(Some(s("Bank 2","банк 2")))) as ed.totalTrim2
  As3(intakeAbsPressure) as ed.absPressure
  // relPressure is not overridden in ed, so its definition comes from EngineData.
  As3(intakeRelPressure) as ed.relPressure
  As4(EngineRpm) as ed.engineRpm
  As4(Speed) as ed.speed
  As3(advanceTime) as ed.advanceAngle
  As3(intakeTemp) as ed.intakeTemp
  As3(airFlow) as ed.airFlow
  As3(throttlePosition) as ed.throttle
  As3(sensor(1,1)) as ed.lambdaBank1Front
  As3(sensor(2,1)) as ed.lambdaBank2Front
  As3(sensor(1,2)) as ed.lambdaBank1Rear
  As3(sensor(2,2)) as ed.lambdaBank2Rear
  // 7.8431372549019605 equals 2000/255, so one raw step is about 7.84 rpm.
  As("Desired idle speed") as new ByteToRealValue(35,rpm,7.8431372549019605, 0.0)
  // 1/51 equals 5/255, so one raw step is about 0.0196 volt.
  As("Throttle sensor output voltage") as new ByteToRealValue(36,volt, 1.0 / 51, 0.0)
  As3(fuelPulse(Some(s("Cyl. 1, Bank 1")))) as ed.fuelPulse1
  As3(fuelPulse(Some(s("Cyl. 1, Bank 2")))) as ed.fuelPulse2
  // All three consumption values share one title and come from EngineData, because ed does not
  // override them.
  As3(injectorTime) as ed.consumptionPerHour
  As3(injectorTime) as ed.consumption1
  As3(injectorTime) as ed.consumption2
  As3(barPressure) as ed.barPressure
  As3(barPressure) as ed.barPressureMmHg
  As("IAC actuator position") as new ByteToRealValue(42,percent, 100.0 / 255, 0.0)
  As("Calculated IAC flow") as new WordToRealValue(43,lMin, 1, 0.0)

  As4(BatteryVoltage) as ed.voltage
  // 0.39215686274509803 equals 100/255, the same factor that other percentages here write as a
  // fraction.
  As("EVAP purge flow duty") as new ByteToRealValue(50,percent, 0.39215686274509803, 0.0)
  As3(fuelTankLevel) as ed.fuelLevel
  // One raw step is 0.078125 kPa, which equals 10/128, with an offset of -10.
  As("Fuel tank differential pressure") as new ByteToRealValue(53,kpa, 0.078125, -10.0)
  As("EGR stepping flow duty") as new ByteToRealValue(54, percent, 100.0 / 255, 0.0)
  As("EVAP Fuel vapor temperature") as new ByteToIntValue(56, celsius, 1, -40)

  // Bytes 65 to 69 hold on/off flags. BitValue takes the byte, the bit number and, optionally, a
  // pair of texts for the two states.
  As2(s("Radiator fan","Вентилятор радиатора")) as new BitValue(65,0)
  As2(s("Fuel pump","Топливный насос")) as new BitValue(65,1)
  As("EVAP canister") as new BitValue(65,4,LangString("On (Close)") -> LangString("Off (Open)"))
  As("Fuel tank pressure control") as new BitValue(65,5, States.openClosed)
  As("Fuel cut") as new BitValue(65,6,LangString("Cut") -> LangString("Stop"))
  As("Power steering switch") as new BitValue(66,1)
  As("Air conditioner") as new BitValue(66,2)
  As("Park/Neutral position switch") as new BitValue(66, 3, LangString("P/N") -> LangString("D"))
  As("Idle (CTP) switch") as new BitValue(66,4)
  As("Starter switch") as new BitValue(66,7)

  As("Blower fan") as new BitValue(67,1)
  As("A/C condenser cooling fan") as new BitValue(67,2)
  As("A/C magnet clutch") as new BitValue(67,3)
  As("Wastegate valve") as new BitValue(67,4)
  As("Air bypass value (ABV/VSV)") as new BitValue(67,5)
  As("Variable intake valve") as new BitValue(67,7)

  As("O2 sensor activity (Bank 1, Sensor 1)") as new BitValue(68,0)
  As("O2 sensor activity (Bank 1, Sensor 2)") as new BitValue(68,1)
  As("O2 sensor activity (Bank 2, Sensor 1)") as new BitValue(68,2)
  As("O2 sensor activity (Bank 2, Sensor 2)") as new BitValue(68,3)
  As("Electric load") as new BitValue(68,6)
  As("Break switch") as new BitValue(68,7)

  As("A/F sensor activity (Bank 1, Sensor 1)") as new BitValue(69,0)
  As("A/F sensor activity (Bank 2, Sensor 1)") as new BitValue(69,1)
  /**
   * Only keys 0, 1, 3 and 6 have labels for the combination of bits 4, 3 and 2 of byte 69; other
   * combinations have no entry here. This reading has the same name as the flag at byte 65, bit 0.
   */
  val rad = Map(0->"Off: Off, Off",1->"Low: Low, Low",3->"Mid: High, Off", 6->"High: High, High")
  As("Radiator fan") as new BitsMapValue(69,Array(4,3,2),rad.mapValues(LangString(_)))

}
