package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.LangString.mapEng
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Values.{BatteryVoltage, EngineRpm, Speed}
import com.melnorel.szviewer.common.lang.{LangString, Titles}
import com.melnorel.szviewer.common.sdlmod.local.{ATDataLocal, Local}
import com.melnorel.szviewer.common.sdlmod.local.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.util.D

object ATCAN04Local
  extends Local
    with ATDataLocal
    with GeneralData {
  //TODO: heater switch
  //TODO: Rear defogger switch
  //TODO: Engine rotating flag

  //TODO: output shaft speed (B0)
  //TODO: N engine (B2L)
  //TODO: ?? VPS4 (n72)       64 VPS4 vehicle speed sensor G
  //TODO: 5B-4 120 (0x78) 4 L switch again?
  //TODO: DLC active 121 (0x79) 7 active - Not preset, normal - bad
  //TODO: TCC EL DTC 122 (0x7A) 0 TCC EL DTC detect
  //TODO: TCC EL NRC 122 (0x7A) 1 TCC EL NRC#1 (not ready)

  final class Relation(d1: DoubleValue, d2: DoubleValue, coef: Double = 1) extends DoubleDoubleValue(d1, d2) {
    override protected def calc(v1: Double, v2: Double): Option[Double] = {
      // Both inputs must exceed 0.1 in magnitude, so a stalled or missing shaft yields no ratio
      // instead of a division by zero or a huge value. For example, 2000 and 1000 give 2.0 × coef.
      if (math.abs(v1) > 0.1 && math.abs(v2) > 0.1) Some(v1 / v2 * coef) else None
    }
  }

  /**
   * Word values take two bytes, so offsets 0, 2 and 4 sit back to back. A new field must not start
   * inside another field's two bytes.
   */
  val turbineSpeed: WordToRealValue = new WordToRealValue(0, rpm, 0.25) //Turbine/FR carrier (primary pulley)
  val primaryPulley: WordToRealValue = new WordToRealValue(2, rpm, 0.25) //Front plate (secondary pulley)
  val secondaryPulley: WordToRealValue = new WordToRealValue(4, rpm, 0.25) //rear sun gear
  As("Turbine speed") as turbineSpeed
  As("Primary pulley speed") as primaryPulley
  As("Secondary pulley speed") as secondaryPulley
  As("First ratio") as new Relation(turbineSpeed, primaryPulley)
  As("Pulley ratio (in/out)") as new Relation(primaryPulley, secondaryPulley)
  override val speed: ByteToIntValue = new ByteToIntValue(6, kmh)
  As4(Speed) as speed
  //vhcl spd sensor A (VPSA)? =, km/h n6
  override val voltage: WordToRealValue = new WordToRealValue(7, volt, 0.001) //Ignition switch voltage, V n7
  As4(BatteryVoltage) as voltage
  /**
   * A raw byte of 0 reads as -40 °C, and 100 reads as 60 °C.
   */
  override val atTemp: ByteToIntValue = new ByteToIntValue(9, celsius, 1, -40)
  As3(Titles.atTemp) as atTemp
  As("Line Pressure") as new ByteToRealValue(10, mpa, 0.025) //TODO: check mPa //Line pres.Duty ratio, % n10
  // A raw word of 32768 reads as 0 degrees. The 0.01 step gives a range of about ±327 degrees.
  As("Slope sensor") as new WordToRealValue(13, degreeAngle, 0.01, -327.68) //Inclination angle, deg  n13
  As("Output shaft speed") as new WordToRealValue(15, rpm, 0.25)
  As("Line pressure solenoid control") as new WordToRealValue(25, mA) //SLU (n01) 25 Line pressure sol
  As("Primary pressure solenoid control") as new WordToRealValue(27, mA) //SL1 (n02) 27 primary pressure solenoid
  As("Low brake solenoid control") as new WordToRealValue(32, mA) //SL3 (n04) 32 low brake solenoid
  As("High clutch & reverse brake (HC & RB) solenoid control") as new WordToRealValue(34, mA) //SL4 (n05) 34 HC (high clutch) & RB (reverse brake) solenoid
  As("Lock up solenoid control") as new WordToRealValue(36, mA) //SLT (n06) 36 Lock up solenoid
  As("Line pressure solenoid monitor") as new WordToRealValue(40, mA) //SLU-2 (n65475) 40 Line pressure solenoid monitor
  As("Primary pressure solenoid monitor") as new WordToRealValue(42, mA) //SL1-2 (n65473) 42 Primary pressure solenoid monitor
  As("Low brake solenoid monitor") as new WordToRealValue(46, mA) //SL3-2 (n65469) 46 Low brake solenoid monitor
  As("High clutch & reverse brake (HC & RB) solenoid monitor") as new WordToRealValue(48, mA) //SL4-2 (n65468) 48 HC (high clutch) and RB (reverse brake) solenoid monitor
  val lockUpCurrent =  new WordToRealValue(50, mA) //SL7-2 (n65466) 50 LU D (lock up solenoid) monitor
  As("Lock up solenoid monitor") as lockUpCurrent
  /**
   * This is the same instance as the lock-up monitor current, not a second decoder for byte 50.
   */
  override val tc: WordToRealValue = lockUpCurrent
  override val engineRpm: WordToRealValue = new WordToRealValue(56, rpm, 0.25) //TC,AFTC 56 (engine rpm - turbine shaft speed)
  As4(EngineRpm) as engineRpm
  /**
   * A raw byte of 255 reads as 100 %, and 128 reads as about 50.2 %.
   */
  override val throttle: ByteToRealValue = new ByteToRealValue(58, percent, 100 / 255.0) //Throttle position, % n58
  As3(Titles.throttlePosition) as throttle
  As("Throttle-2") as new ByteToRealValue(59, percent, 100 / 255.0)
  override val engineTemp: ByteToIntValue = new ByteToIntValue(63, celsius, 1, -40) //Engine coolant temp, C  n63
  As3(Titles.engineTemp) as engineTemp

  As("Gear actual ratio") as new WordToRealValue(72, LangString.empty, 0.001) //Current gear ratio (n72)
  /**
   * Byte 74 is also shown through the map below. This numeric copy is what the total-ratio
   * calculation matches on.
   */
  val outGear: ByteToIntValue = new ByteToIntValue(74)
  As("Planetary gear position") as new MapValue(74, Map(
    0 -> LangString("OFF"),
    1 -> LangString("1"),
    2 -> LangString("2"))
  )

  As("Neutral control mode") as new MapValue(85,
    Map(
      0 -> LangString("Deactivated"),
      1 -> LangString("Enter"),
      2 -> LangString("Act1"),
      3 -> LangString("Exit")
    )) //Neutral control mode  (n85, 85d = 55h)
  val gear: MapValue = new MapValue(86, mapEng(Map(
    0 -> "Deactivated",
    1 -> "1",
    2 -> "2",
    3 -> "3",
    4 -> "4",
    5 -> "5",
    6 -> "6",
    7 -> "7"))
  ) //Gear position  n86
  As("Manual gear position") as gear
  val generalRatioTarget: WordToRealValue = new WordToRealValue(93, LangString.empty, 0.001) //Total ratio (target, use as calculated) (n93)
  As("Total ratio-2 (Target?)") as generalRatioTarget
  val pulleyRatio: WordToRealValue = new WordToRealValue(95, LangString.empty, 0.001) //pulley ratio
  As("Pulley ratio") as pulleyRatio
  /**
   * A raw byte of 128 reads as 0 rpm, so commanded slip can be negative.
   */
  val slipData: DoubleValue = new ByteToIntValue(97, rpm, 1, -128) //commanded slip, rpm
  /**
   * Engine speed minus turbine speed. For example, 2000 − 1800 gives 200 rpm. This calculated
   * value, not the raw byte, backs the slip override.
   */
  val slipCalculated: DoubleValue = new DoubleDoubleValue(engineRpm, turbineSpeed){
    override def unit: LangString = rpm
    override protected def calc(v1: Double, v2: Double): Option[Double] = Some(v1 - v2)
  }
  override val slip: DoubleValue = slipCalculated

  // Both the reported and the calculated slip are shown under the same title, so they can be
  // compared side by side.
  As3(Titles.slip) as slipData
  As3(Titles.slip) as slipCalculated
  val selector: BitMapValue = BitMapValue.eng(112, Map( //Selector position (112d = 70h)
    0 -> "P",
    1 -> "R",
    2 -> "N",
    3 -> "D",
    4 -> "L/M"
  ))

  As3(Titles.selectorRange) as selector

  override val selectorGear: Value = new Value {
    // Lists exactly the three values that value reads below.
    val decoder = ComplexDecoder(outGear, selector, generalRatioTarget)

    override def unit: LangString = LangString.empty

    // Always returns Some, with a dash for any missing part. For example, "1 (D) 0.452".
    override def value(currentData: CurrentData) = {
      val ratio = generalRatioTarget.apply(currentData).map(D.round3).map(LangString(_)).getOrElse(LangString.dash)
      val gear = outGear.fullValue(currentData).getOrElse(LangString.dash)
      val sel = selector.fullValue(currentData).getOrElse(LangString.dash)
      val str = gear + " (" + sel + ") " + ratio
      Some(str)
    }
  }
  As("Paddle up switch") as new BitValue(113, 3)
  As("Paddle down switch") as new BitValue(113, 4)
  As("Paddle up switch monitor") as new BitValue(115, 3) //(n115) 115 PDL UP SIG
  As("Paddle down switch monitor") as new BitValue(115, 4)
  As("Break switch") as new BitValue(121, 0) //(n121) 121 STOP LMP SW / brake switch
  As("A/C compressor switch") as new BitValue(121, 1) //(n121) 121 A/C comp
  As("Fuel cut") as new BitValue(121, 2, LangString("Active")->LangString("Off")) //(n121) 121 FC
  As("ABS active") as new BitValue(121, 3) //(n121) 121 ABS
  As("??? switch") as new BitValue(121, 4) //(n121) 121 ASC switch (without number - on keychain remote)
  As("Turn left/right switch") as new BitValue(121, 7)//(n121) 120 Turn left/right switch
  As("Traction control active") as new BitValue(122, 2) //(n122) 122 TRC
  As("Stability control active") as new BitValue(122, 3) //(n122) 122 STC
  As("Transaxle warning light") as new BitValue(123, 0) //(n123) 123 TRANSAXLE WARNING LAMP
  As("MIL requested") as new BitValue(123, 4) //(n123) 123 MIL
  override val shafts = new Value {
    // Lists exactly the three values read below.
    val decoder = ComplexDecoder(primaryPulley, secondaryPulley, pulleyRatio)

    override def unit: LangString = LangString.empty

    override def value(currentData: CurrentData) = {
      // The speeds use value without units, and the unit is appended once. This gives "1200/800
      // rpm (1.5)".
      val r = (
        primaryPulley.value(currentData).getOrElse(LangString.dash) +
          "/" +
          secondaryPulley.value(currentData).getOrElse(LangString.dash) +
          " " +
          rpm
        ) + " (" + pulleyRatio.fullValue(currentData).getOrElse(LangString.dash) + ")"
      Some(r)
    }
  }
  As3(Titles.shafts) as shafts
  val totalRatioCalculated: DoubleValue = new DoublePaddedValue{
    val decoder = new ComplexDecoder(Seq(turbineSpeed.decoder, secondaryPulley.decoder, outGear.decoder))

    override def unit: LangString = LangString.empty

    override def doubleValue(currentData: CurrentData): Option[Double] = {
      // A missing turbine speed counts as 0. A missing or zero secondary speed gives None.
      val in = turbineSpeed(currentData).getOrElse(0.0)
      val out = secondaryPulley(currentData).getOrElse(0.0)
      // planetary gear 1 adds an extra reduction
      val extRatio = outGear.apply(currentData).map{
        case 1 => 1.8
        case _ => 1.0
      }.getOrElse(1.0)
      // For example, 3000 / 1000 with planetary gear 1 gives 3.0 × 1.8 = 5.4.
      val ratio = if (out == 0) None else Some(in / out * extRatio)
      ratio
    }
  }
  As("Total ratio (calc)").asVerbose(totalRatioCalculated)
  As3(Titles.gear) as selectorGear
  As("Speed-2") as new ByteToIntValue(88, kmh) //(Vehicle Speed data 1) n88
  As("Speed-3 ??") as new ByteToIntValue(106, kmh) // (EC2L) VSP 106 FOR ABS     (Vehicle Speed Pulse for anti-lock breaks)  n106
  As("Throttle-3") as new ByteToRealValue(107, percent, 100 / 255.0) //Throttle opening angle, % n107
  As("Idle switch") as new MapValue(66, mapEng(Map(
    1 -> "Idle", //TODO: Проверить маску
    2 -> "Throttle"
  ))) //IDL SW SIG ON and IDL SW SIG OFF

  val state: BitValue = new BitValue(90, 0, LangString("Drive")->LangString("Neutral")) //(n90) 90 bit 7 (128) - PNP N(1)/D(0)
  val lSwitch: BitValue = new BitValue(91, 4)
  As("State?") as state
  As("5B-0") as new BitValue(91, 0) //(n91) 91 PNP2     ???
  As("5B-1") as new BitValue(91, 1) //done&not changes (n91) 91 PNP1
  As("5B-2") as new BitValue(91, 2) //(n91) 91 BKUP SW
  As("5B-3") as new BitValue(91, 3) //(n91) 91 BATT     ???
  As("L switch ?") as lSwitch //(n91) 91 PNP3    ???
  As("5B-5") as new BitValue(91, 5) //done&not changes (n91) 91 CPP SW    ???
  As("5B-6") as new BitValue(91, 6) //done&not changes (n91) 91 OD SCS  ??? There no such switch - looks like 8B-6 where also no such switch
  As("5B-7") as new BitValue(91, 7) //(n91) 91 S2(MUT) ??? There no such switch
  override val solenoids = new Value{

    override val decoder: ComplexDecoder = new ComplexDecoder(Seq(state.decoder, lSwitch.decoder))

    override def unit: LangString = LangString.empty

    // Always returns Some. A flag that cannot be read shows as "-".
    override def value(currentData: CurrentData): Some[LangString] = {
      def flagText(bv: BooleanValue, trueS: String, falseS: String): String = bv.booleanValue(currentData) match {
        case Some(x) if x => trueS
        case Some(x) if !x => falseS
        case _ => "-"
      }
      val s = flagText(state, "D", "N")
      // Lower-case "l" means the switch is off, as opposed to unknown.
      val l = flagText(lSwitch, "L", "l")
      Some(LangString(s + " " + l))
    }
  }
  As("Solenoids") as solenoids
  //Unknowns. Only [w]hole word and [b]yte decoders

  As("Word-3C") asVerbose     new WordToRealValue(60, LangString.empty, 1.0)

  As("Word-4C") asVerbose     new WordToRealValue(76, LangString.empty, 1.0)
  As("%-5\u0421") asVerbose   new ByteToRealValue(92, percent, 100 / 255.0)
  As("%-68 Lock?") asVerbose  new ByteToRealValue(104, percent, 100 / 255.0)
  As("%-69") asVerbose        new ByteToRealValue(105, percent, 100 / 255.0)
  As("Z-59") asVerbose        new ByteToIntValue(89)
  // Bit 0 is left out because it is shown as the drive/neutral state.
  As("Bits (5A)") asVerbose   new BitsValue(90, Seq(7, 6, 5, 4, 3, 2, 1))
  // Bit 4 is left out because it is shown as the L switch.
  As("Bits (5B)") asVerbose   new BitsValue(91, Seq(7, 6, 5, 3, 2, 1, 0))
  As("Bits (79)") asVerbose   new BitsValue(121, Seq(7, 6, 5, 3, 2, 1))
  As("Bits (7B)") asVerbose   new BitsValue(123, Seq(7, 6, 5, 4, 3, 2, 1, 0))
  As("62") asVerbose new WordToRealValue(98, rpm, 0.001)
}
