/*
 * Builds the text shown for an automatic transmission from lower-level readings. Implementers
 * supply the abstract accessors, and the protected helpers combine raw values into composite Value
 * objects. Each composite formats its text from one CurrentData snapshot and carries a
 * ComplexDecoder made from the decoders of its inputs. atInfo and atTitleValues split the accessor
 * values into two groups, sensor readings first and gearbox state second. atInfo produces
 * formatted lines for a snapshot, while atTitleValues produces title/value pairs.
 */
package com.melnorel.szviewer.common.sdlmod.data.local

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.TitleValue
import com.melnorel.szviewer.common.sdlmod.data.TitleValuesGenerator
import com.melnorel.szviewer.common.sdlmod.data.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.data.line.LocalLinesGenerator
import com.melnorel.szviewer.common.sdlmod.data.line.LocalLine
import com.melnorel.szviewer.common.sdlmod.data.value._
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.{MonoPadded, Padded, PaddedValue, PlainPadded}
import com.melnorel.szviewer.common.sdlmod.data.value.wrap.{DoubleDoubleValue, OrDoubleValue}
import com.melnorel.szviewer.common.util.D

import scala.collection.mutable

trait ATData {
  def throttle: DoubleValue
  def speed: DoubleValue
  def voltage: DoubleValue
  def atTemp: DoubleValue
  def tc: Value
  def slip: DoubleValue
  def engineRpm: DoubleValue
  def engineTemp: DoubleValue
  def selectorGear: Value
  def shafts: Value
  def solenoids: Value

  /**
   * Pairs the given slip with a slip computed as engine rpm minus turbine rpm, both in rpm, and
   * combines them with OrDoubleValue. For example, an engine at 2000 and a turbine at 1850 give a
   * computed 150.
   */
  protected def slipValue(slipDoubleValue: DoubleValue, engineRpm: DoubleValue, turbineRpm: DoubleValue): DoubleValue = {
    val slipCalculated = new DoubleDoubleValue(engineRpm, turbineRpm) {
      override def unit: LangString = Units.rpm

      override protected def calc(v1: Double, v2: Double): Option[Double] = Some(v1 - v2)
    }
    new OrDoubleValue(
      slipDoubleValue,
      slipCalculated,
      Units.rpm
    )
  }

  /**
   * Output has the form gear, lock-up marker, then the selector in parentheses. For example, gear
   * "3", selector "D", odOff true and duty 60 give "3+ (D3)". A missing odOff or low-position
   * reading counts as false, and a missing selector counts as "-".
   */
  protected def selectorGearValue(odOff: BooleanValue, selector: Value, gear: Value, lowPosition: Option[BooleanValue], tcLockDuty: DoubleValue, tcSolenoid: Option[BooleanValue]): Value =
    new Value {
      override def unit: LangString = LangString.empty

      override def value(currentData: CurrentData) = {
        val od = odOff.booleanValue(currentData).getOrElse(false)
        val lowP = lowPosition.flatMap(_.booleanValue(currentData)).getOrElse(false)
        val s = selector.value(currentData).map(_.eng).getOrElse("-")
        // The D test comes first, so the low-position flag only changes selectors other than D.
        // With D and overdrive off the result is D3, and with D alone it is D4.
        val s1 = if (s == "D" && od)
          "D3"
        else if (s == "D")
          "D4"
        else if (lowP)
          "L"
        else
          s
        // A duty of 50 or more marks lock-up with "+". The solenoid state decides only when no
        // duty reading exists, and with no solenoid either the marker is empty.
        val s2 = tcLockDuty.doubleValue(currentData) match {
          case Some(x) if x >= 50 => "+"
          case Some(x) => ""
          case None =>
            tcSolenoid
              .flatMap(_.booleanValue(currentData))
              .map(
                on => if (on)
                  "+"
                else
                  ""
              ).getOrElse("")
        }
        Some(gear.value(currentData).getOrElse(LangString.dash) + s2 + " (" + s1 + ")")
      }

      // The optional inputs add their decoders only when they are present, after the four required
      // ones.
      override val decoder = new ComplexDecoder(Seq(
        odOff.decoder,
        tcLockDuty.decoder,
        selector.decoder,
        gear.decoder
      ) ++ lowPosition.map(_.decoder) ++ tcSolenoid.map(_.decoder))
    }

  /**
   * A five-speed variant: D shows D5, or D4 when pos4 reads true. There is no solenoid fallback,
   * so a missing duty leaves the marker empty. For example, gear "4", selector "D", pos4 false and
   * duty 20 give "4 (D5)".
   */
  protected def selectorGearValueAT5(selector: Value, pos4: BooleanValue, gear: Value, tcLockDuty: DoubleValue): Value =
    new Value {
      override def unit: LangString = LangString.empty

      override def value(currentData: CurrentData) = {
        val pos4forced = pos4.booleanValue(currentData).getOrElse(false)
        val s = selector.value(currentData).map(_.eng).getOrElse("-")
        val s1 = if (s == "D" && pos4forced)
          "D4"
        else if (s == "D")
          "D5"
        else
          s
        val s2 = tcLockDuty.doubleValue(currentData) match {
          case Some(x) if x >= 50 => "+"
          case _ => ""
        }
        Some(gear.value(currentData).getOrElse(LangString.dash) + s2 + " (" + s1 + ")")
      }

      override val decoder = new ComplexDecoder(Seq(
        pos4.decoder,
        tcLockDuty.decoder,
        selector.decoder,
        gear.decoder
      ))
    }

  /**
   * Returns None only when both gear and selector are absent. Otherwise a dash stands in for
   * whichever one is missing, as in gear "2" with no selector.
   */
  protected def selectGearValueSimple(selector: Value, gear: Value): Value = new Value {
    override def unit: LangString = LangString.empty

    override def value(currentData: CurrentData): Option[LangString] = {
      val g = gear.value(currentData)
      val s = selector.value(currentData)
      if (g.isDefined || s.isDefined) {
        Some(g.getOrElse(LangString.dash) + " (" + s.getOrElse(LangString.dash) + ")")
      } else
        None
    }

    override val decoder: ComplexDecoder = new ComplexDecoder(Seq(
        selector.decoder,
        gear.decoder
      ))
  }

  /**
   * Missing shaft speeds count as 0 for the ratio, but their displayed text falls back to a dash.
   * A zero output speed shows "-" instead of dividing. For example, input 3000 and output 1500
   * give a ratio of 2, rounded by D.round3.
   */
  protected def shaftsValue(inShaft: DoubleValue, outShaft: DoubleValue): Value = new Value {
    override def unit: LangString = LangString.empty

    override def value(currentData: CurrentData) = {
      val in = inShaft
      val inR: Double = in.doubleValue(currentData).getOrElse(0)
      val outR: Double = outShaft.doubleValue(currentData).getOrElse(0)
      val ratio = if (outR == 0)
        "-"
      else
        D.round3(inR / outR)
      Some(in.value(currentData).getOrElse(LangString.dash) + "/" + outShaft.value(currentData).getOrElse(LangString.dash) + " " + Units.rpm + " (" + ratio + ")")
    }

    override val decoder: ComplexDecoder = new ComplexDecoder(Seq(
      inShaft.decoder,
      outShaft.decoder
    ))
  }

  /**
   * Same layout as the two-argument form, except that the supplied ratio value wins. The ratio
   * computed from the shaft speeds is used only when that value yields None.
   */
  protected def shaftsValue(inShaft: DoubleValue, outShaft: DoubleValue, ratio: Value): Value = new Value {
    override def unit: LangString = LangString.empty

    override def value(currentData: CurrentData) = {
      val in = inShaft
      val inR: Double = in.doubleValue(currentData).getOrElse(0)
      val outR: Double = outShaft.doubleValue(currentData).getOrElse(0)
      // falls back to the ratio computed from the shaft speeds
      val ratioStr = ratio.value(currentData).getOrElse(
        LangString(
          if (outR == 0)
            "-"
          else
            D.round3(inR / outR)
        )
      )
      Some(in.value(currentData).getOrElse(LangString.dash) + "/" + outShaft.value(currentData).getOrElse(LangString.dash) + " " + Units.rpm + " (" + ratioStr + ")")
    }

    override val decoder: ComplexDecoder = new ComplexDecoder(Seq(
      inShaft.decoder,
      outShaft.decoder,
      ratio.decoder
    ))
  }

  /**
   * Each tuple yields two characters from one letter, one for each boolean: uppercase when on and
   * '-' when unknown. The pairs are joined by spaces.
   */
  protected def solenoidsValue(sols: Seq[(BooleanValue, BooleanValue, Char)]): Value = {
    new Value with PaddedValue {
      override def unit: LangString = LangString.empty

      override def value(currentData: CurrentData) = {
        val str = sols.map{case (a, b, letter) => {
          def upperIfOn(v: BooleanValue): Char = {
            def toUpperIf(on: Boolean) = if (on)
              letter.toUpper
            else
              letter
            // When off, the letter is kept exactly as given, so the letter's own case shows the
            // off state in this plain text.
            v
              .booleanValue(currentData)
              .map(toUpperIf)
              .getOrElse('-')
          }
          "" + upperIfOn(a) + upperIfOn(b)
        }}.mkString(" ")
        Some(
          LangString(str)
        )
      }

      // Unlike value, this forces the off state to lowercase. It also emits separators and letter
      // pairs as separate Padded pieces: a PlainPadded space between pairs and a MonoPadded for
      // each pair.
      override def paddedValue(currentData: CurrentData): Seq[Padded] = {
        val buf = new mutable.ArrayBuffer[Padded]()

        // The flag stops a separator from appearing before the first pair, so n pairs give n-1
        // spaces.
        var first = true
        sols.foreach{case (a, b, letter) =>
          if (first) {
            first = false
          } else {
            buf += PlainPadded(" ")
          }
          def caseByState(v: BooleanValue): Char = {
            def toUpperIf(on: Boolean) = if (on)
              letter.toUpper
            else
              letter.toLower
            v
              .booleanValue(currentData)
              .map(toUpperIf)
              .getOrElse('-')
          }
          buf += MonoPadded("" + caseByState(a) + caseByState(b))

        }
        buf
      }

      // Flattens each tuple's two decoders in order, so three solenoid pairs give six decoders.
      override val decoder: ComplexDecoder = new ComplexDecoder(sols.flatMap(s => Seq(s._1.decoder, s._2.decoder)))
    }
  }

  /**
   * Both groups read the same implicit snapshot. Each add call is given the rounding function used
   * for that value's text: voltage to two places, temperatures to one, throttle and rpm to whole
   * numbers.
   */
  def atInfo(implicit currentData: CurrentData): (Seq[LocalLine], Seq[LocalLine]) = {
    val s1 = new LocalLinesGenerator(currentData)
    s1.add(Values.BatteryVoltage.titles, voltage, D.round2)
    s1.add(Titles.engineTemp, engineTemp, D.round1)
    s1.add(Titles.atTemp, atTemp, D.round1)
    s1.addDouble(Titles.throttlePosition, throttle, D.round0)
    s1.addDouble(Values.EngineRpm.titles, engineRpm, D.round0)

    val s2 = new LocalLinesGenerator(currentData)
    s2.add(Titles.gear, selectorGear)
    s2.add(Titles.tc, tc)
    s2.addDouble(Titles.slip, slip, D.round1)
    s2.add(Titles.shafts, shafts)
    s2.addDouble(Values.Speed.titles, speed, D.round1)
    s2.add(Titles.solenoids, solenoids)

    (s1.s, s2.s)
  }

  /**
   * Mirrors the grouping and order of atInfo without a snapshot. It returns the generators'
   * buffers so callers can evaluate the values later.
   */
  def atTitleValues: (mutable.ArrayBuffer[TitleValue], mutable.ArrayBuffer[TitleValue]) = {
    val s1 = new TitleValuesGenerator()
    s1.add(Values.BatteryVoltage, voltage)
    s1.add(Titles.engineTemp, engineTemp)
    s1.add(Titles.atTemp, atTemp)
    s1.add(Titles.throttlePosition, throttle)
    s1.add(Values.EngineRpm, engineRpm)

    val s2 = new TitleValuesGenerator()
    s2.add(Titles.gear, selectorGear)
    s2.add(Titles.tc, tc)
    s2.add(Titles.slip, slip)
    s2.add(Titles.shafts, shafts)
    s2.add(Values.Speed, speed)
    s2.add(Titles.solenoids, solenoids)

    (s1.seq, s2.seq)
  }

}
