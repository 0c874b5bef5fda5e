/*
 * Collects an engine's raw readings, which implementors supply as abstract values, and derives
 * composite readings from them: relative intake pressure, paired two-bank values, and fuel
 * consumption per hour or per 100 km. Each derived value is built anew on every call and gets a
 * ComplexDecoder made from the sources it reads. engInfo turns everything into two ordered lists
 * of LocalLine for one CurrentData snapshot, each carrying a change flag. engTitleValues lays out
 * the same readings in nearly the same order as TitleValue descriptors.
 */
package com.melnorel.szviewer.common.sdlmod.data.local

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.data.line.{LocalLine, LocalLinesGenerator}
import com.melnorel.szviewer.common.sdlmod.data.value.{DoubleValue, Value}
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.{DoublePaddedValue, Padded, PaddedValue, PlainPadded}
import com.melnorel.szviewer.common.sdlmod.data.value.padded.PaddedValue.convertFull
import com.melnorel.szviewer.common.sdlmod.data.{TitleValue, TitleValuesGenerator}
import com.melnorel.szviewer.common.util.D.{round0, round1, round2, round3}

trait EngineData {
  /**
   * Shared unit labels; consumptionPerHour and consumption1 use minHour, and consumption2 uses
   * min100km.
   */
  val minHour: LangString = new LangString("min/hour", "мин/час")
  val min100km: LangString = new LangString("min/100 km", "мин/100 км")

  def voltage        : DoubleValue
  def control1       : Value
  def control2       : Value
  def oilTemp        : DoubleValue
  def engineTemp     : DoubleValue
  def absPressure    : DoubleValue
  def engineRpm      : DoubleValue
  def speed          : DoubleValue
  def intakeTemp     : DoubleValue
  def airFlow        : DoubleValue
  def throttle       : DoubleValue
  def barPressure    : DoubleValue
  def barPressureMmHg: DoubleValue
  /**
   * Intake pressure relative to barometric, in bar: (absolute − barometric) / 100. A missing
   * absolute reading gives None. A missing barometric reading falls back to 100.
   */
  def relPressure: DoubleValue = new DoublePaddedValue {
    override val decoder = ComplexDecoder(barPressure, absPressure)
    override def unit = Units.bar
    override def doubleValue(currentData: CurrentData): Option[Double] = {
      val p = absPressure.doubleValue(currentData)
      if (p.isEmpty) {
        None
      } else {
        val b = barPressure.doubleValue(currentData)
        // Example: absolute 150 and barometric 98 give (150 − 98) / 100 = 0.52. With no barometric
        // reading the result is (150 − 100) / 100 = 0.5.
        Some((p.get - (if (b.isEmpty) 100 else b.get)) / 100)
      }
    }
  }
  def advanceAngle   : DoubleValue
  def fuelPulse1     : DoubleValue
  def fuelPulse2     : DoubleValue
  def shortTrim1     : DoubleValue
  def longTrim1      : DoubleValue
  def totalTrim1     : DoubleValue
  def shortTrim2     : DoubleValue
  def longTrim2      : DoubleValue
  def totalTrim2     : DoubleValue
  def lambdaBank1Front     : Value
  def lambdaBank2Front     : Value
  def lambdaBank1Rear     : Value
  def lambdaBank2Rear     : Value
  def fuelLevel      : DoubleValue

  /**
   * Merges two per-bank values into one display value. If only one bank has data, that bank is
   * shown alone. If neither has data, the result is None.
   */
  def banks(t1: Value, t2: Value): Value = new Value with PaddedValue {
    override val decoder = new ComplexDecoder(Seq(t1.decoder, t2.decoder))
    override def unit: LangString = LangString.empty
    override def value(currentData: CurrentData): Option[LangString] = {
      (t1.fullValue(currentData), t2.fullValue(currentData)) match {
        // In text form the two banks are separated by two spaces, while paddedValue below inserts
        // a single PlainPadded space.
        case (Some(a), Some(b)) => Some(a + "  " + b)
        case (Some(a), None) => Some(a)
        case (None, Some(b)) => Some(b)
        case (None, None) => None
      }
    }

    override def paddedValue(currentData: CurrentData): Seq[Padded] = {
      val p1 = convertFull(t1, currentData)
      val p2 = convertFull(t2, currentData)
      // The separator is added only when both sides produced padding, so a single bank has no
      // stray space.
      if (p1.nonEmpty && p2.nonEmpty) {
        (p1 :+ new PlainPadded(" ")) ++ p2
      } else {
        p1 ++ p2
      }
    }
  }

  /**
   * Needs both fuelPulse1 and engineRpm, otherwise None. When fuelPulse2 exists the two pulses are
   * averaged. Example: pulses 3 and 5 at 800 rpm give 4 × 800 × 0.0005 = 1.6.
   */
  def calcMinPerHour(currentData: CurrentData): Option[Double] = {
    val minPerHour = (fuelPulse1.doubleValue(currentData), engineRpm.doubleValue(currentData)) match {
      case (Some(a), Some(b)) =>
        Some((fuelPulse2.doubleValue(currentData) match {
          case None => a
          case Some(c) => (a + c) / 2
        }) * b * 0.0005)
      case _ =>
        None
    }
    minPerHour
  }

  /**
   * A missing speed, or a speed of 5 or less, counts as standing still and yields None. Both
   * consumption1 and consumption2 pick their branch from this.
   */
  def movingSpeed(currentData: CurrentData): Option[Double] = {
    speed.doubleValue(currentData) match {
      case Some(x) if x > 5 =>
        Some(x)
      case _ =>
        None
    }
  }

  def consumptionPerHour: DoublePaddedValue = new DoublePaddedValue {
    // This value ignores speed, so its decoder combines only the three inputs calcMinPerHour
    // reads.
    override val decoder = ComplexDecoder(fuelPulse1, fuelPulse2, engineRpm)

    override def unit: LangString = minHour

    override def doubleValue(currentData: CurrentData): Option[Double] = calcMinPerHour(currentData)
  }

  /**
    * Shows consumption per hour unless moving speed &gt; 5
    */
  def consumption1: DoublePaddedValue = new DoublePaddedValue {
    // Speed is included because movingSpeed decides whether this value is shown.
    override val decoder = ComplexDecoder(fuelPulse1, fuelPulse2, engineRpm, speed)

    override def unit: LangString = minHour

    override def doubleValue(currentData: CurrentData): Option[Double] = {
      calcMinPerHour(currentData) match {
        // While moving, this value gives None and consumption2 gives the reading instead. For the
        // same data the two are never both Some.
        case Some(x) if movingSpeed(currentData).isEmpty =>
          Some(x)
        case _ =>
          None
      }
    }
  }
  /**
    * Shows consumption per 100 km if moving speed &gt; 5
    */
  def consumption2: DoublePaddedValue = new DoublePaddedValue {
    override val decoder = ComplexDecoder(fuelPulse1, fuelPulse2, engineRpm, speed)

    override def unit: LangString = min100km

    override def doubleValue(currentData: CurrentData): Option[Double] = {

      // Converts the hourly figure into one per 100 km using the moving speed. Example: 1.6 per
      // hour at speed 40 gives 1.6 / 40 × 100 = 4.0.
      calcMinPerHour(currentData) match {
        case Some(x) =>
          movingSpeed(currentData) match {
            case None =>
              None
            case Some(y) =>
              Some(x / y * 100)
          }
        case _ =>
          None
      }
    }
  }

  def engInfo(currentData: CurrentData): (Seq[LocalLine], Seq[LocalLine]) = {
    // The first group holds general engine readings, the two control values and the consumption
    // lines.
    val s1 = new LocalLinesGenerator(currentData)
    s1.addDouble(Values.BatteryVoltage.titles,voltage    ,round2)
    s1.addDouble(Titles.oilTemp         ,oilTemp    ,round1)
    s1.addDouble(Titles.engineTemp      ,engineTemp ,round1)
    s1.addDouble(Titles.intakeTemp      ,intakeTemp ,round1)
    s1.addDouble(Titles.barPressure     ,barPressureMmHg ,round1)
    s1.addDouble(Titles.throttlePosition,throttle   ,round0)
    s1.addDouble(Values.EngineRpm.titles,engineRpm  ,round0)
    s1.addDouble(Values.Speed.titles,speed      ,round1)
    (control1.fullValue(currentData), control2.fullValue(currentData)) match {
      case (None, None) =>
      // nop
      case (Some(x), None) =>
        // Each line's change flag comes from that value's own decoder checked against the
        // snapshot's changeHistory.
        s1.s += new LocalLine(Titles.control(None)._1, x, control1.decoder.isChanged(currentData.changeHistory))
      case (c1, Some(c2)) =>
        s1.s += new LocalLine(Titles.control(Some(1))._1, c1.getOrElse(LangString.dash), control1.decoder.isChanged(currentData.changeHistory))
        s1.s += new LocalLine(Titles.control(Some(2))._1, c2, control2.decoder.isChanged(currentData.changeHistory))
    }
    // Both consumption values share the injectorTime title. For any data at most one of them has a
    // value.
    s1.addDouble(Titles.injectorTime    ,consumption1,round2)
    s1.addDouble(Titles.injectorTime    ,consumption2,round2)
    s1.addDouble(Titles.advanceTime     ,advanceAngle,round2)

    // The second group holds intake pressures, fuel pulses, trims, lambda sensors and fuel level,
    // with bank pairs merged through banks.
    val s2 = new LocalLinesGenerator(currentData)
    s2.addDouble(Titles.intakeRelPressure, relPressure ,round2)
    s2.add(Titles.fuelPulse(None)        , banks(fuelPulse1        , fuelPulse2        ))
    s2.addDouble(Titles.airFlow          ,airFlow         ,round3)
    s2.addDouble(Titles.intakeAbsPressure  ,absPressure     ,round1)
    s2.add(Titles.shortTrim(None)        , banks(shortTrim1        , shortTrim2        ))
    s2.add(Titles.longTrim (None)        , banks(longTrim1         , longTrim2         ))
    s2.add(Titles.totalTrim(None)        , banks(totalTrim1        , totalTrim2        ))
    // Titles.lambda(Some(1)) pairs the front sensors of both banks, and Some(2) pairs the rear
    // ones.
    s2.add(Titles.lambda  (Some(1))      , banks(lambdaBank1Front  , lambdaBank2Front  ))
    s2.add(Titles.lambda  (Some(2))      , banks(lambdaBank1Rear  , lambdaBank2Rear  ))
    s2.addDouble(Titles.fuelTankLevel    ,fuelLevel       ,round1)
    (s1.s, s2.s)
  }

  /**
   * Follows engInfo's order, except that control1 and control2 are always listed with numbered
   * titles instead of being chosen from current data. No CurrentData is needed here.
   */
  def engTitleValues:(Seq[TitleValue],Seq[TitleValue]) = {
    val s1 = new TitleValuesGenerator
    s1.add(Values.BatteryVoltage  , voltage)
    s1.add(Titles.oilTemp         , oilTemp)
    s1.add(Titles.engineTemp      , engineTemp)
    s1.add(Titles.intakeTemp      , intakeTemp)
    s1.add(Titles.barPressure     , barPressureMmHg)
    s1.add(Titles.throttlePosition, throttle)
    s1.add(Values.EngineRpm       , engineRpm)
    s1.add(Values.Speed           , speed)
    s1.add(Titles.control(Some(1)), control1)
    s1.add(Titles.control(Some(2)), control2)

    s1.add(Titles.injectorTime, consumption1)
    s1.add(Titles.injectorTime, consumption2)
    s1.add(Titles.advanceTime     , advanceAngle)

    val s2 = new TitleValuesGenerator
    s2.add(Titles.intakeRelPressure, relPressure)
    // banks is called again here, so these TitleValues hold new combined value objects rather than
    // those built by engInfo.
    s2.add(Titles.fuelPulse(None)        , banks(fuelPulse1        , fuelPulse2        ))
    s2.add(Titles.airFlow            ,airFlow)
    s2.add(Titles.intakeAbsPressure  ,absPressure)
    s2.add(Titles.shortTrim(None)    , banks(shortTrim1        , shortTrim2        ))
    s2.add(Titles.longTrim (None)    , banks(longTrim1         , longTrim2         ))
    s2.add(Titles.totalTrim(None)    , banks(totalTrim1        , totalTrim2        ))
    s2.add(Titles.lambda  (Some(1))  , banks(lambdaBank1Front  , lambdaBank2Front  ))
    s2.add(Titles.lambda  (Some(2))  , banks(lambdaBank1Rear   , lambdaBank2Rear  ))
    s2.add(Titles.fuelTankLevel      , fuelLevel)
    (s1.seq, s2.seq)
  }
}
