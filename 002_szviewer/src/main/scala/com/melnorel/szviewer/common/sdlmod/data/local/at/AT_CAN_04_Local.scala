/*
 * Defines one CAN data set, passing 4 to LocalLocal, for a CVT automatic transmission. It declares
 * decoded values such as speeds, ratios, currents and switch bits, and derives further values from
 * them: slip, pulley relations and a total ratio. It gathers some of these into an ATData instance
 * exposed through atDataOpt. It then pairs each value with a title through As, As3 or As4 followed
 * by as or asVerbose. Several fields feed more than one consumer, so one instance can serve as a
 * registered entry, an input to a derived value and an ATData member.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.at

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.data.local.{ATData, LocalLocal}
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.DoublePaddedValue
import com.melnorel.szviewer.common.sdlmod.data.value.wrap.DoubleDoubleValue
import com.melnorel.szviewer.common.sdlmod.data.value.{BooleanValue, DoubleValue, Value}
import com.melnorel.szviewer.common.util.D

/**
 * Data related to CVT
 */
object AT_CAN_04_Local extends LocalLocal(4) {
  /**
   * Registered immediately after declaration; the same instance is also read by the shafts summary
   * inside at.
   */
  val pulleyRatio          : WordToRealValue = new WordToRealValue(95, LangString.empty, 0.001, 0)
  As("Pulley ratio").as(pulleyRatio)

  /**
   * Key 0 is labelled Deactivated rather than a gear number; this value is registered later as the
   * manual gear position.
   */
  val gear                 : MapValue        = new MapValue(86, LangString.mapEng(Map(
      0 -> "Deactivated"
    , 1 -> "1"
    , 2 -> "2"
    , 3 -> "3"
    , 4 -> "4"
    , 5 -> "5"
    , 6 -> "6"
    , 7 -> "7"
  )))

  /**
   * Declared as DoubleValue, but it is reused as at.engineRpm and as the first operand of
   * slipCalculated.
   */
  val engine               : DoubleValue     = new WordToRealValue(56, Units.rpm, 0.25, 0)
  /**
   * turbineSpeed feeds slipCalculated, totalRatioCalculated and the First ratio relation, and
   * secondaryPulley is the divisor of the total ratio.
   */
  val turbineSpeed         : WordToRealValue = new WordToRealValue(0, Units.rpm, 0.25, 0)
  val primaryPulley        : WordToRealValue = new WordToRealValue(2, Units.rpm, 0.25, 0)
  val secondaryPulley      : WordToRealValue = new WordToRealValue(4, Units.rpm, 0.25, 0)

  /**
   * Shared by at.tc and the Lock up solenoid monitor entry, so both report the same instance.
   */
  val lockUpCurrent        : WordToRealValue = new WordToRealValue(50, Units.mA, 1.0, 0)

  /**
   * Uses the same first argument, 74, as the Planetary gear position map; totalRatioCalculated
   * checks it for the value 1.
   */
  val outGear              : ByteToIntValue  = new ByteToIntValue(74)
  /**
   * Both slipData and slipCalculated are registered under Titles.slip, so the reported slip and
   * the derived slip coexist.
   */
  val slipData             : DoubleValue     = new ByteToIntValue(97, Units.rpm, 1, -128)
  /**
   * Engine speed minus turbine speed; for example, 2000 rpm engine and 1800 rpm turbine give 200
   * rpm.
   */
  val slipCalculated       : DoubleValue     = new DoubleDoubleValue(engine, turbineSpeed) {
    override def unit: LangString = Units.rpm
    override def calc(v1: Double, v2: Double): Option[Double] = Some(v1 - v2)
  }
  val selector             : BitMapValue     = BitMapValue.eng(112, Map(
      0 -> "P"
    , 1 -> "R"
    , 2 -> "N"
    , 3 -> "D"
    , 4 -> "L/M"
  ))
  val generalRatioTarget   : WordToRealValue = new WordToRealValue(93, LangString.empty, 0.001, 0)

  /**
   * The decoder combines the three input decoders this value reads. Example: turbine 2400 and
   * secondary 1200 with outGear 1 give 2400 / 1200 * 1.8 = 3.6, while outGear 2 gives 2.0.
   */
  val totalRatioCalculated : DoubleValue = new DoublePaddedValue {
    override val decoder = new ComplexDecoder(Seq(turbineSpeed.decoder, secondaryPulley.decoder, outGear.decoder))
    def unit: LangString = LangString.empty
    override def doubleValue(currentData: CurrentData): Option[Double] = {
      // A missing turbine speed becomes 0.0 and yields a ratio of 0.0, not None; only a zero or
      // missing secondary speed yields None.
      val in = turbineSpeed.doubleValue(currentData).getOrElse(0.0)
      val out = secondaryPulley.doubleValue(currentData).getOrElse(0.0)
      // The 1.8 factor applies only when outGear decodes exactly to 1; None or any other value
      // falls back to 1.0.
      val extRatio = if(outGear.doubleValue(currentData).exists(_ == 1)) 1.8 else 1.0
      val ratio =
        if (out == 0.0) None
        else Some(in / out * extRatio)
      ratio
    }
  }

  /**
   * The labels Drive and Neutral are passed as a pair; the solenoids summary shortens the same bit
   * to D or N.
   */
  val state                : BitValue        = new BitValue(90, 0, LangString("Drive") -> LangString("Neutral"))
  val lSwitch              : BitValue        = new BitValue(91, 4)

  /**
   * Several members reuse object-level values, such as engine, lockUpCurrent and slipCalculated,
   * rather than building new ones.
   */
  val at = new ATData {
    override val speed               : DoubleValue     = new ByteToIntValue(6, Units.kmh)
    override val voltage             : DoubleValue     = new WordToRealValue(7, Units.volt, 0.001, 0)
    override val atTemp              : DoubleValue     = new ByteToIntValue(9, Units.celsius, 1, -40)
    override val tc                  : WordToRealValue = lockUpCurrent
    override val engineRpm           : DoubleValue     = engine
    override val throttle            : DoubleValue     = new ByteToRealValue(58, Units.percent, 100.0 / 255, 0)
    override val engineTemp          : DoubleValue     = new ByteToIntValue(63, Units.celsius, 1, -40)
    override val slip                : DoubleValue     = slipCalculated

    override val selectorGear        : Value = new Value {
      // Builds a string of the form gear (selector) ratio, and each missing part is replaced by
      // LangString.dash. The result is therefore always Some, even when nothing decodes.
      override val decoder = ComplexDecoder(outGear, selector, generalRatioTarget)
      def unit: LangString = LangString.empty
      def value(currentData: CurrentData) = {
        // The target ratio passes through D.round3 before both LangString arguments are filled
        // with it.
        val ratio = generalRatioTarget.doubleValue(currentData) match {
          case Some(v) =>
            val r = D.round3(v)
            LangString(r, r)
          case None => LangString.dash
        }
        val gear = outGear.fullValue(currentData).getOrElse(LangString.dash)
        val sel  = selector.fullValue(currentData).getOrElse(LangString.dash)
        val str = gear + " (" + sel + ") " + ratio
        Some(str)
      }
    }

    /**
     * Primary and secondary pulley speeds with the pulley ratio.
     */
    override val shafts              : Value = new Value {
      // Speeds are joined through value, without units, and Units.rpm is appended once after both.
      // The pulley ratio uses fullValue inside the parentheses.
      override val decoder = ComplexDecoder(primaryPulley, secondaryPulley, pulleyRatio)
      def unit: LangString = LangString.empty
      def value(currentData: CurrentData) = {
        val r =
          primaryPulley.value(currentData).getOrElse(LangString.dash) + "/" +
          secondaryPulley.value(currentData).getOrElse(LangString.dash) + " " +
            Units.rpm +
          " (" + pulleyRatio.fullValue(currentData).getOrElse(LangString.dash)  + ")"
        Some(r)
      }
    }

    override val solenoids           : Value = new Value {
      // The decoder merges the decoders of state and lSwitch, the two bits that flag reads.
      override val decoder = new ComplexDecoder(Seq(state.decoder, lSwitch.decoder))
      def unit: LangString = LangString.empty
      def value(currentData: CurrentData) = {
        // Maps a decoded boolean to one of two letters, or to "-" when nothing is decoded.
        def flag(booleanValue: BooleanValue, trueS: String, falseS: String): String = {
          booleanValue.booleanValue(currentData) match {
            case Some(true) => trueS
            case Some(false) => falseS
            case _ => "-"
          }
        }
        // Example: state true and lSwitch false produce "D l", and an undecoded state gives "- l".
        val s = flag(state, "D", "N")
        val l = flag(lSwitch, "L", "l")
        Some(LangString(s + " " + l))
      }
    }
  }
  /**
   * Exposes the ATData built above, so its members are available both here and through the title
   * registrations below.
   */
  override val atDataOpt: Option[ATData] = Some(at)

  As("Turbine speed").as(turbineSpeed)
  As("Primary pulley speed").as(primaryPulley)
  As("Secondary pulley speed").as(secondaryPulley)
  // Turbine over primary pulley speed; for example, 3000 and 1500 give 2.0. The second relation
  // divides primary by secondary.
  As("First ratio").as(new Relation(turbineSpeed, primaryPulley))
  As("Pulley ratio (in/out)").as(new Relation(primaryPulley, secondaryPulley))

  As4(Values.Speed).as(at.speed)
  As4(Values.BatteryVoltage).as(at.voltage)
  As3(Titles.atTemp).as(at.atTemp)
  // From here on, most values are constructed inline and exist only through their registration.
  As("Line Pressure").as(new ByteToRealValue(10, Units.mpa, 0.025, 0))
  As("Slope sensor").as(new WordToRealValue(13, Units.degreeAngle, 0.01, -327.68))
  As("Output shaft speed").as(new WordToRealValue(15, Units.rpm, 0.25, 0))
  As("Line pressure solenoid control").as(new WordToRealValue(25, Units.mA, 1.0, 0))
  As("Primary pressure solenoid control").as(new WordToRealValue(27, Units.mA, 1.0, 0))
  As("Low brake solenoid control").as(new WordToRealValue(32, Units.mA, 1.0, 0))
  As("High clutch & reverse brake (HC & RB) solenoid control").as(new WordToRealValue(34, Units.mA, 1.0, 0))
  As("Lock up solenoid control").as(new WordToRealValue(36, Units.mA, 1.0, 0))
  As("Line pressure solenoid monitor").as(new WordToRealValue(40, Units.mA, 1.0, 0))
  As("Primary pressure solenoid monitor").as(new WordToRealValue(42, Units.mA, 1.0, 0))
  As("Low brake solenoid monitor").as(new WordToRealValue(46, Units.mA, 1.0, 0))
  As("High clutch & reverse brake (HC & RB) solenoid monitor").as(new WordToRealValue(48, Units.mA, 1.0, 0))
  As("Lock up solenoid monitor").as(lockUpCurrent)

  As4(Values.EngineRpm).as(at.engineRpm)
  As3(Titles.throttlePosition).as(at.throttle)
  As("Throttle-2").as(new ByteToRealValue(59, Units.percent, 100.0 / 255, 0))
  As3(Titles.engineTemp).as(at.engineTemp)
  As("Gear actual ratio").as(new WordToRealValue(72, LangString.empty, 0.001, 0))
  // Uses the same first argument as outGear but with its own labels: 0 is OFF.
  As("Planetary gear position").as(new MapValue(74, Map(
      0 -> LangString("OFF")
    , 1 -> LangString("1")
    , 2 -> LangString("2")
  )))
  As("Neutral control mode").as(new MapValue(85, Map(
      0 -> LangString("Deactivated")
    , 1 -> LangString("Enter")
    , 2 -> LangString("Act1")
    , 3 -> LangString("Exit")
  )))
  As("Manual gear position").as(gear)
  As("Total ratio-2 (Target?)").as(generalRatioTarget)
  As3(Titles.slip).as(slipData)
  As3(Titles.slip).as(slipCalculated)
  As3(Titles.selectorRange).as(selector)
  As("Paddle up switch").as(new BitValue(113, 3))
  As("Paddle down switch").as(new BitValue(113, 4))
  As("Paddle up switch monitor").as(new BitValue(115, 3))
  As("Paddle down switch monitor").as(new BitValue(115, 4))

  As("Break switch").as(new BitValue(121, 0))
  As("A/C compressor switch").as(new BitValue(121, 1))
  As("Fuel cut").as(new BitValue(121, 2, LangString("Active") -> LangString("Off")))
  As("ABS active").as(new BitValue(121, 3))
  As("??? switch").as(new BitValue(121, 4))
  As("Turn left/right switch").as(new BitValue(121, 7))

  As("Traction control active").as(new BitValue(122, 2))
  As("Stability control active").as(new BitValue(122, 3))

  As("Transaxle warning light").as(new BitValue(123, 0))
  As("MIL requested").as(new BitValue(123, 4))

  As3(Titles.shafts).as(at.shafts)
  // Registered through asVerbose, like the entries near the end of the object, instead of as.
  As("Total ratio (calc)").asVerbose(totalRatioCalculated)
  As3(Titles.gear).as(at.selectorGear)
  As("Speed-2").as(new ByteToIntValue(88, Units.kmh))
  As("Speed-3 ??").as(new ByteToIntValue(106, Units.kmh))
  As("Throttle-3").as(new ByteToRealValue(107, Units.percent, 100.0 / 255, 0))
  As("Idle switch").as(new MapValue(66, LangString.mapEng(Map(1 -> "Idle", 2 -> "Throttle"))))

  // The bits with first argument 91 are registered one by one, and bit 4 goes through the shared
  // lSwitch instance.
  As("State?").as(state)
  As("5B-0").as(new BitValue(91, 0))
  As("5B-1").as(new BitValue(91, 1))
  As("5B-2").as(new BitValue(91, 2))
  As("5B-3").as(new BitValue(91, 3))
  As("L switch ?").as(lSwitch)
  As("5B-5").as(new BitValue(91, 5))
  As("5B-6").as(new BitValue(91, 6))
  As("5B-7").as(new BitValue(91, 7))

  // The combined D/N and L/l summary built in at.solenoids.
  As("Solenoids").as(at.solenoids)

  As("Word-3C").asVerbose(new WordToRealValue(60, LangString.empty, 1, 0))
  As("Word-4C").asVerbose(new WordToRealValue(76, LangString.empty, 1, 0))
  As("%-5\u0421").asVerbose(new ByteToRealValue(92, Units.percent, 100.0 / 255, 0))
  As("%-68 Lock?").asVerbose(new ByteToRealValue(104, Units.percent, 100.0 / 255, 0))
  As("%-69").asVerbose(new ByteToRealValue(105, Units.percent, 100.0 / 255, 0))

  As("Z-59").asVerbose(new ByteToIntValue(89))

  // Each BitsValue takes one first argument followed by the bit numbers to show, listed from
  // highest to lowest.
  As("Bits (5A)").asVerbose(new BitsValue(90, 7, 6, 5, 4, 3, 2, 1))
  As("Bits (5B)").asVerbose(new BitsValue(91, 7, 6, 5, 3, 2, 1, 0))

  As("Bits (79)").asVerbose(new BitsValue(121, 7, 6, 5, 3, 2, 1))

  As("Bits (7B)").asVerbose(new BitsValue(123, 7, 6, 5, 4, 3, 2, 1, 0))

  As("62").asVerbose(new WordToRealValue(98, Units.rpm, 0.001, 0))

  /**
   * Divides d1 by d2 and scales by coef, which defaults to 1.0 and is never overridden in this
   * object.
   */
  final class Relation(d1: DoubleValue, d2: DoubleValue, coef: Double = 1.0) extends DoubleDoubleValue(d1, d2) {
    override def calc(v1: Double, v2: Double): Option[Double] = {
      // Both operands must exceed 0.1 in absolute value. This avoids dividing by a zero or
      // near-zero speed; for example, 0.05 rpm on either side yields None.
      if ((math.abs(v1) > 0.1) && (math.abs(v2) > 0.1)) {
        Some(v1 / v2 * coef)
      } else {
        None
      }
    }
  }
}
