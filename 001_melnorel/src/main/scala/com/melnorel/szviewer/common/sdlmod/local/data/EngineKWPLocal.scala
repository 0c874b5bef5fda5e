/*
 * Defines the general engine KWP table. Decoders are first built as named vals, then bound to
 * titles through As, As2, As3 and As4, mostly as English/Russian pairs. Bits of bytes 0x41 to 0x45
 * follow as on/off flags and a three-bit fan mode. The named vals let one decoder serve several
 * lines: control1 and control2 wrap the fuel pulse vals. sensor builds the four oxygen-sensor
 * titles from bank and sensor numbers.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.sdlmod.local.{EngineDataLocal, Local}
import com.melnorel.szviewer.common.sdlmod.local.value._

import Units._

object EngineKWPLocal extends Local with EngineDataLocal with GeneralData {
  /**
   * Returns a title paired with a description. sensor(2,1) gives "O₂ B2S1" and "O₂ sensor (Bank 2,
   * Sensor 1)" with its Russian form. The short title is given in a single language.
   */
  def sensor(bank:Int,sensor:Int) = {
    val title = s"O₂ B${bank}S$sensor"
    val description = s"O₂ sensor (Bank $bank, Sensor $sensor)"
    s(title) -> s(description, s"Датчик O₂ (банк $bank, датчик $sensor)")
  }

  /**
   * Typed as DoubleValue but bound to NoneIntValue, so no byte offset is read for oil temperature
   * here.
   */
  val oilTemp: DoubleValue = NoneIntValue
  val engineTemp        = ByteToIntValue(0x0E,celsius,1,-40)
  /**
   * Fuel trims centre on raw 128. Factor 100/128 with a shift of −100 gives 0 % at 128, −100 % at
   * 0 and about +99.2 % at 255.
   */
  val shortTrim1        = ByteToRealValue(0x0f,percent,100d/128,-100)
  val longTrim1         = ByteToRealValue(0x10,percent,100d/128,-100)
  val shortTrim2        = ByteToRealValue(0x11,percent,100d/128,-100)
  val longTrim2         = ByteToRealValue(0x12,percent,100d/128,-100)
  val absPressure       = ByteToIntValue(0x13,kpa)
  /**
   * A two-byte word in quarter-rpm steps, so raw 3200 reads 800 rpm. Speed therefore starts at
   * 0x16.
   */
  val engineRpm         = WordToRealValue(0x14,rpm,0.25)
  val speed             = ByteToIntValue(0x16,kmh)
  val intakeTemp        = ByteToIntValue(0x18,celsius,1,-40)
  val airFlow           = WordToRealValue(0x19,gPerS, 1/100d)
  val throttle          = ByteToRealValue(0x1B,percent,100/255d)
  /**
   * This val and the mmHg one below both decode byte 0x29. The mmHg variant multiplies the 0.5
   * step by mmHgCoeff, so one raw byte feeds two units.
   */
  val barPressure       = ByteToRealValue(0x29,kpa,0.5)
  val barPressureMmHg   = ByteToRealValue(0x29,mmHg,0.5 * mmHgCoeff)
  val totalTrim1        = ByteToRealValue(0x2F,percent,100d/128,-100)
  val totalTrim2        = ByteToRealValue(0x30,percent,100d/128,-100)
  val voltage           = ByteToRealValue(0x31,volt,20/255d)
  val fuelPulse1        = WordToRealValue(0x25,ms,0.001)
  val fuelPulse2        = WordToRealValue(0x27,ms,0.001)
  /**
   * Half-degree steps with a shift of −64. Raw 128 reads 0° and raw 148 reads 10°.
   */
  val advanceAngle      = ByteToRealValue(0x17,degreeAngle ,0.5, -64)
  /**
   * fuelPulse1 and fuelPulse2 must be defined above these lines. A Scala object body runs top to
   * bottom, and a val read before its own line is still null.
   */
  val control1          = controlByteValue(0x0B, fuelPulse1)
  val control2          = controlByteValue(0x0C, fuelPulse2)
  /**
   * Oxygen sensor voltage in 5 mV steps, so raw 90 reads 0.45 V.
   */
  val lambdaBank1Front  = ByteToRealValue(0x1d,volt,1/200d)
  val lambdaBank2Front  = ByteToRealValue(0x1f,volt,1/200d)
  val lambdaBank1Rear   = ByteToRealValue(0x1e,volt,1/200d)
  val lambdaBank2Rear   = ByteToRealValue(0x20,volt,1/200d)
  val fuelLevel         = ByteToRealValue(0x34,percent,100/255d)

  dtcBase(0)
  monitor(7)

  // These bindings reuse the vals above and must stay below them, for the same initialisation
  // order.
  As3(controlByteTitle(1)       ) as control1
  As3(controlByteTitle(2)       ) as control2
  // The factor 100/255 maps the full byte to a percentage. Raw 255 reads 100 % and raw 51 reads 20
  // %.
  As3(s("Engine load", "Нагрузка") -> s("Calculated engine load", "Расчетная нагрузка на двигатель")) as ByteToRealValue(0x0D,percent,100/255d)
  As3(Titles.engineTemp         ) as engineTemp
  As3(shortTrim(Some(s("Bank 1", "банк 1")))) as shortTrim1
  As3(longTrim(Some(s("Bank 1", "банк 1"))) ) as longTrim1
  As3(totalTrim(Some(s("Bank 1", "банк 1")))) as totalTrim1
  As3(shortTrim(Some(s("Bank 2", "банк 2")))) as shortTrim2
  As3(longTrim(Some(s("Bank 2", "банк 2"))) ) as longTrim2
  As3(totalTrim(Some(s("Bank 2", "банк 2")))) as totalTrim2
  As3(intakeAbsPressure         ) as absPressure
  As3(intakeRelPressure         ) as relPressure
  As4(Values.EngineRpm          ) as engineRpm
  As4(Values.Speed              ) as speed
  As3(advanceTime               ) as advanceAngle
  As3(Titles.intakeTemp         ) as intakeTemp
  As3(Titles.airFlow            ) as airFlow
  As3(throttlePosition          ) as throttle
  As3(sensor(1,1)               ) as lambdaBank1Front
  As3(sensor(2,1)               ) as lambdaBank2Front
  As3(sensor(1,2)               ) as lambdaBank1Rear
  As3(sensor(2,2)               ) as lambdaBank2Rear
  As("Desired idle speed"       ) as ByteToRealValue(0x23,rpm,7.8431372549019605)
  As("Throttle sensor output voltage") as ByteToRealValue(0x24,volt,5/255d)
  As3(fuelPulse(Some(s("Cyl. 1, Bank 1")))) as fuelPulse1
  As3(fuelPulse(Some(s("Cyl. 1, Bank 2")))) as fuelPulse2
  As3(injectorTime              ) as consumptionPerHour
  As3(injectorTime              ) as consumption1
  As3(injectorTime              ) as consumption2
  // The same barometric title is bound twice: once to the kPa decoder and once to the mmHg decoder
  // of byte 0x29.
  As3(Titles.barPressure        ) as barPressure
  As3(Titles.barPressure        ) as barPressureMmHg
  As("IAC actuator position"    ) as ByteToRealValue(0x2A,percent,100/255d)
  As("Calculated IAC flow"      ) as WordToRealValue(0x2B,lMin, 1)
  As4(Values.BatteryVoltage     ) as voltage
  As("EVAP purge flow duty"     ) as ByteToRealValue(0x32,percent,100/255d)
  As3(fuelTankLevel             ) as fuelLevel
  // Each count is 5/64 kPa, shifted by −10. Raw 128 reads 0 kPa and raw 0 reads −10 kPa.
  As("Fuel tank differential pressure") as ByteToRealValue(0x35,kpa, 5/64d,-10)
  As("EGR stepping flow duty"   ) as ByteToRealValue(0x36,percent,100/255d)
  As("EVAP Fuel vapor temperature") as ByteToIntValue(0x38,celsius,1,-40)

  // Byte 0x41 packs on/off outputs. Lines that pass a label pair show those words for the bit's
  // two states.
  As2(s("Radiator fan", "Вентилятор радиатора")) as BitValue(0x41, 0)
  As2(s("Fuel pump", "Топливный насос")) as BitValue(0x41, 1)
  As( "EVAP canister") as BitValue(0x41, 4, LangString("On (Close)") -> LangString("Off (Open)"))
  As( "Fuel tank pressure control") as BitValue(0x41, 5, States.openClosed)
  As( "Fuel cut") as BitValue(0x41, 6, LangString("Cut") -> LangString("Stop"))

  As( "Power steering switch") as BitValue(0x42, 1)
  As( "Air conditioner") as BitValue(0x42, 2)
  As( "Park/Neutral position switch") as BitValue(0x42, 3, LangString("P/N") -> LangString("D"))
  As( "Idle (CTP) switch") as BitValue(0x42, 4)
  As( "Starter switch") as BitValue(0x42, 7)

  As( "Blower fan") as BitValue(0x43, 1)
  As( "A/C condenser cooling fan") as BitValue(0x43, 2)
  As( "A/C magnet clutch") as BitValue(0x43, 3)
  As( "Wastegate valve") as BitValue(0x43, 4)
  As( "Air bypass value (ABV/VSV)") as BitValue(0x43, 5)
  As( "Variable intake valve") as BitValue(0x43, 7)

  // Bits 0 to 3 of byte 0x44 flag each oxygen sensor's activity by bank and position. Bits 6 and 7
  // hold separate switches.
  As( "O2 sensor activity (Bank 1, Sensor 1)") as BitValue(0x44, 0)
  As( "O2 sensor activity (Bank 1, Sensor 2)") as BitValue(0x44, 1)
  As( "O2 sensor activity (Bank 2, Sensor 1)") as BitValue(0x44, 2)
  As( "O2 sensor activity (Bank 2, Sensor 2)") as BitValue(0x44, 3)
  As( "Electric load") as BitValue(0x44, 6)
  As( "Break switch") as BitValue(0x44, 7)

  // Only bits 0 and 1 of byte 0x45 are used here. The fan mode below reads bits 4 to 2, so the two
  // fields never overlap.
  As("A/F sensor activity (Bank 1, Sensor 1)") as BitValue(0x45, 0)
  As("A/F sensor activity (Bank 2, Sensor 1)") as BitValue(0x45, 1)

  // Radiator fan mode, keyed by the value of bits 4, 3, 2 of 0x45
  val rad = Map(
    0 -> "Off: Off, Off"
    ,1 -> "Low: Low, Low"
    ,3 -> "Mid: High, Off"
    ,6 -> "High: High, High"
  )
  // Bits 4, 3 and 2 give a key from 0 to 7. rad names only 0, 1, 3 and 6, and mapValues wraps each
  // text as a LangString.
  As("Radiator fan") as BitsMapValue(0x45,Array(4,3,2),rad.mapValues(LangString(_)))
}
