/*
 * Builds the automatic-transmission readouts by combining lower-level decoded values into
 * composite display values, then arranges them into two groups. The trait can only be mixed into a
 * Local, which supplies the abstract property values. The protected helpers wrap the input values
 * in new Value objects, and each one's ComplexDecoder merges the decoders of its inputs. atInfo
 * renders the current readings as two LocalLines groups. atTitleValues lists the same properties
 * in the same two groups as title/value pairs.
 */
package com.melnorel.szviewer.common.sdlmod.local

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.util.D

import scala.collection.mutable.ArrayBuffer

trait ATDataLocal {
  // The self-type means every implementation is also a Local.
  this:Local =>

  //AT properties
  def throttle:DoubleValue
  def speed:DoubleValue
  def voltage:DoubleValue
  def atTemp:DoubleValue
  def tc:Value
  def slip:DoubleValue
  def engineRpm:DoubleValue
  def engineTemp:DoubleValue
  def selectorGear:Value
  def shafts:Value
  def solenoids:Value

  /**
   * Each entry holds two solenoid states and the letter that marks them in the solenoid readout.
   */
  protected type SS = (BooleanValue,BooleanValue,Char)

  /**
   * Pairs a directly supplied slip with a computed engine-minus-turbine difference in rpm, for
   * example 2000 - 1800 = 200, and joins them through OrDoubleValue.
   */
  protected def slipValue(slipDoubleValue:DoubleValue,engineRpm:DoubleValue,turbineRpm:DoubleValue): DoubleValue =
    new OrDoubleValue(
      slipDoubleValue,
      new DoubleDoubleValue(engineRpm, turbineRpm) {
        override def unit: LangString = Units.rpm
        // Always Some, so the difference can be negative when the turbine turns faster than the
        // engine.
        override def calc(v1: Double, v2: Double): Option[Double] = Some(v1-v2)
      },
      Units.rpm
    )

  protected def selectorGearValue(odOff:BooleanValue, selector:Value, gear:Value, lowPosition:Option[BooleanValue], tcLockDuty:DoubleValue, tcSolenoid:Option[BooleanValue]) = new Value {
    // The optional low-position and converter-solenoid decoders are added only when they are
    // present.
    override val decoder: ComplexDecoder = new ComplexDecoder(Seq(odOff.decoder, tcLockDuty.decoder, selector.decoder, gear.decoder) ++ lowPosition.map(_.decoder) ++ tcSolenoid.map(_.decoder))

    override def unit: LangString = LangString.empty

    def value(currentData: CurrentData) = {
      val od = odOff.booleanValue(currentData).getOrElse(false)
      val lowP = lowPosition.flatMap(_.booleanValue(currentData)).getOrElse(false)
      val s1 = selector.value(currentData).map(_.eng).getOrElse("-")
      // A "D" selector becomes D3 when overdrive-off is set and D4 otherwise. Any other selector
      // text is replaced by "L" when the low-position flag is on. A missing flag counts as false.
      val s: String = if (s1 == "D") {
        if (od) {
          "D3"
        } else {
          "D4"
        }
      } else {
        if (lowP) {
          "L"
        } else {
          s1
        }
      }
      // A lock-up duty of 50 or more marks the gear with "+". With no duty reading, the converter
      // solenoid state decides instead, and if that is missing too there is no mark.
      val s3 = tcLockDuty.doubleValue(currentData) match {
        case Some(x) if x >= 50 => "+"
        case Some(_) => ""
        case None =>
          tcSolenoid.flatMap(_.booleanValue(currentData)).map {
            case true => "+"
            case false => ""
          }.getOrElse("")
      }
      // For example gear "3", duty 60, selector "D" and overdrive-off false give "3+ (D4)".
      val ds = gear.value(currentData).getOrElse(LangString.dash) + s3 + " (" + s + ")"
      // Returns Some even when every input is missing, so placeholders are shown instead of hiding
      // the line.
      Some(ds)
    }
  }

  /**
   * Five-speed variant: "D" becomes D4 when 4th is forced and D5 otherwise. It has no low-position
   * handling, and without a duty reading there is no lock mark.
   */
  protected def selectorGearValueAT5(selector:Value, pos4:BooleanValue, gear:Value, tcLockDuty:DoubleValue) = new Value {
    override val decoder: ComplexDecoder = new ComplexDecoder(Seq(pos4.decoder, tcLockDuty.decoder, selector.decoder, gear.decoder))

    override def unit: LangString = LangString.empty

    def value(currentData: CurrentData) = {
      val pos4forced = pos4.booleanValue(currentData).getOrElse(false)
      val s1 = selector.value(currentData).map(_.eng).getOrElse("-")
      val s: String = if (s1 == "D") {
        if (pos4forced) {
          "D4"
        } else {
          "D5"
        }
      } else {
        s1
      }
      val s3 = tcLockDuty.doubleValue(currentData) match {
        case Some(x) if x >= 50 => "+"
        case _ => ""
      }
      val ds = gear.value(currentData).getOrElse(LangString.dash) + s3 + " (" + s + ")"
      Some(ds)
    }
  }

  protected def selectGearValueSimple(selector: Value, gear: Value) = {
    new Value {
      override val decoder = new ComplexDecoder(Seq(selector.decoder, gear.decoder))

      override def unit: LangString = LangString.empty

      override def value(currentData: CurrentData): Option[LangString] = {
        val g = gear.value(currentData)
        val s = selector.value(currentData)
        // Returns None only when both gear and selector are missing. If just one is missing, a
        // dash takes its place.
        if (!g.isDefined && !s.isDefined) {
          None
        } else {
          Some(
            g.getOrElse(LangString.dash) +
              " (" + s.getOrElse(LangString.dash) + ")"
          )
        }
      }
    }
  }

  protected def shaftsValue(inShaft:DoubleValue, outShaft:DoubleValue) = {
    new Value {
      override val decoder = new ComplexDecoder(Seq(inShaft.decoder, outShaft.decoder))

      override def unit: LangString = LangString.empty

      override def value(currentData: CurrentData) = Some({
        val inR = inShaft.doubleValue(currentData).getOrElse(0d)
        val outR = outShaft.doubleValue(currentData).getOrElse(0d)
        // The ratio is input over output rpm, rounded to three decimals, for example 2400/1000
        // gives 2.4. A zero or missing output speed shows "-" instead of dividing.
        val ratio = if (outR == 0d) "-" else D.round3(inR / outR)
        inShaft.value(currentData).getOrElse(LangString.dash) + "/" + outShaft.value(currentData).getOrElse(LangString.dash) + " " + LangString("rpm","об/мин") + " (" + ratio.toString + ")"
      })
    }
  }

  protected def shaftsValue(inShaft:DoubleValue, outShaft:DoubleValue,ratio:Value) = {
    new Value {
      override val decoder = new ComplexDecoder(Seq(inShaft.decoder, outShaft.decoder, ratio.decoder))

      override def unit: LangString = LangString.empty

      override def value(currentData: CurrentData) = Some({
        val inR = inShaft.doubleValue(currentData).getOrElse(0d)
        val outR = outShaft.doubleValue(currentData).getOrElse(0d)
        // A supplied ratio value wins. Otherwise the ratio is computed from the shaft speeds the
        // same way, with the same text for both languages.
        val ratioString = ratio.value(currentData).getOrElse({
          val s = if (outR == 0d) "-" else D.round3(inR / outR).toString
          LangString(s, s)
        })
        inShaft.value(currentData).getOrElse(LangString.dash) + "/" + outShaft.value(currentData).getOrElse(LangString.dash) + " " + LangString("rpm","об/мин") + " (" + ratioString + ")"
      })
    }
  }

  protected def solenoidsValue(sols: Seq[SS]) = {
    // A reading of true gives the upper-case letter and false gives the letter as passed. A
    // missing reading gives '-'.
    def markUpper(v: BooleanValue, letter: Char)(implicit currentData: CurrentData): Char = v.booleanValue match {
      case Some(upper) => if (upper) letter.toUpper else letter
      case None => '-'
    }

    // Unlike markUpper, this forces lower case when off, so the case alone shows the state even
    // for letters given in upper case.
    def markCase(v: BooleanValue, letter: Char)(implicit currentData: CurrentData): Char = v.booleanValue match {
      case Some(upper) => if (upper) letter.toUpper else letter.toLower
      case None => '-'
    }

    new Value with PaddedValue {
      // The letters have no decoder, so only the two boolean decoders of each entry are merged.
      override val decoder: ComplexDecoder = new ComplexDecoder(sols.flatMap(s => Seq(s._1.decoder, s._2.decoder)))

      override def unit: LangString = LangString.empty

      override def value(currentData: CurrentData) = Some({
        implicit val cd:CurrentData = currentData
        // Each entry gives two characters and entries are joined by spaces. For example letter 'a'
        // with states (true, false) gives "Aa".
        val str = (for ((sol1, sol2, letter) <- sols) yield markUpper(sol1, letter).toString + markUpper(sol2, letter).toString).mkString(" ")
        s(str)
      })

      // Builds the same per-entry pairs as monospaced pieces with plain spaces between them and no
      // leading separator. It uses markCase rather than markUpper.
      override def paddedValue(implicit currentData: CurrentData): Seq[Padded] = {
        val buf = new ArrayBuffer[Padded]()
        var first = true
        for ((sol1, sol2, letter) <- sols){
          if (first){
            first = false
          } else {
            buf += PlainPadded(" ")
          }
          val str = markCase(sol1, letter).toString + markCase(sol2, letter).toString
          buf += MonoPadded(str)
        }
        buf
      }
    }
  }

  /**
   * Voltage is rounded to two decimals and the temperatures to one. Each line is added only when
   * its value is present, and is flagged when its decoder reports a change in the current history.
   */
  def atInfo(implicit currentData: CurrentData): (LocalLines, LocalLines) = {
    val s1 = new LocalLines
    import s1._

    val tuple = Values.BatteryVoltage.titles
    voltage.doubleValue.foreach(d => {
      val str = LangString(D.round2(d), D.round2(d)) + voltage.suffixUnit
      s1.s += LocalLine(tuple._1, str, voltage.decoder.isChanged(currentData.changeHistory))
    })

    val tuple1 = Titles.engineTemp
    engineTemp.doubleValue.foreach(d => {
      val str = LangString(D.round1(d), D.round1(d)) + engineTemp.suffixUnit
      s1.s += LocalLine(tuple1._1, str, engineTemp.decoder.isChanged(currentData.changeHistory))
    })

    val tuple3 = Titles.atTemp
    atTemp.doubleValue.foreach(d => {
      val str = LangString(D.round1(d), D.round1(d)) + atTemp.suffixUnit
      s1.s += LocalLine(tuple3._1, str, atTemp.decoder.isChanged(currentData.changeHistory))
    })

    // addDouble here comes from the import of s1 above, so these lines also go into the first
    // group.
    addDouble(Titles.throttlePosition, throttle, D.round0)
    addDouble(Values.EngineRpm.titles, engineRpm, D.round0)

    // The second group's helpers are imported under new names so they don't clash with the methods
    // already imported from s1.
    val s2 = new LocalLines
    import s2.{add => add2,addDouble => addDouble2}

    add2(Titles.gear, selectorGear)
    add2(Titles.tc, tc)
    addDouble2(Titles.slip, slip, D.round1)
    add2(Titles.shafts, shafts)
    addDouble2(Values.Speed.titles, speed, D.round1)
    add2(Titles.solenoids, solenoids)
    (s1,s2)
  }

  /**
   * Lists the same properties in the same two groups and order as atInfo, without reading any
   * current data.
   */
  def atTitleValues(): (ArrayBuffer[TitleValue],ArrayBuffer[TitleValue]) = {
    val s1 = new TitleValuesGenerator
    s1.add(Values.BatteryVoltage, voltage)
    s1.add(Titles.engineTemp, engineTemp)
    s1.add(Titles.atTemp, atTemp)
    s1.add(Titles.throttlePosition, throttle)
    s1.add(Values.EngineRpm, engineRpm)

    val s2 = new TitleValuesGenerator
    s2.add(Titles.gear, selectorGear)
    s2.add(Titles.tc, tc)
    s2.add(Titles.slip, slip)
    s2.add(Titles.shafts, shafts)
    s2.add(Values.Speed, speed)
    s2.add(Titles.solenoids, solenoids)

    (s1.seq,s2.seq)
  }
}
