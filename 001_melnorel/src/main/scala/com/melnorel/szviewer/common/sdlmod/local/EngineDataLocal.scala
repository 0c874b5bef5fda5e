package com.melnorel.szviewer.common.sdlmod.local

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.util.D

/**
 * Implementations supply the raw readings; the derived rows (relative pressure, consumption,
 * paired banks) are built here from them. engInfo and engTitleValues list the same rows in the
 * same order and differ only in the control rows, so a row added to one usually belongs in the
 * other.
 */
trait EngineDataLocal {

  type LValue = Value

  type LDValue = DoubleValue

  def control1: LValue

  def control2: LValue

  def oilTemp            : LDValue

  def engineTemp         : LDValue

  def absPressure        : LDValue

  def engineRpm          : LDValue

  def speed              : LDValue

  def intakeTemp         : LDValue

  def airFlow            : LDValue

  def throttle           : LDValue

  def barPressure        : LDValue

  def barPressureMmHg    : LDValue

  def voltage            : LDValue

  def advanceAngle       : LDValue

  def fuelPulse1         : LDValue

  def fuelPulse2         : LDValue

  def shortTrim1         : LDValue

  def longTrim1          : LDValue

  def totalTrim1         : LDValue

  def shortTrim2         : LDValue

  def longTrim2          : LDValue

  def totalTrim2         : LDValue

  def lambdaBank1Front   : LValue

  def lambdaBank2Front   : LValue

  def lambdaBank1Rear    : LValue

  def lambdaBank2Rear    : LValue

  def fuelLevel          : LDValue

  def relPressure: LDValue = new DoubleValue() with DoublePaddedValue {

    // The decoder covers both inputs, so a change in either one marks this row as changed.
    override val decoder = ComplexDecoder(barPressure, absPressure)

    override def unit: LangString = Units.bar

    override def doubleValue(implicit currentData: CurrentData): Option[Double] = {
      absPressure.doubleValue match {
        // Gauge pressure in bar, where kPa / 100 gives bar. For example, abs 40 kPa and barometric
        // 101 kPa give (40 - 101) / 100 = -0.61. If the barometric reading is missing, 100 kPa is
        // assumed; if the absolute reading is missing, there is no value.
        case Some(p) => Some((p - barPressure.doubleValue.getOrElse(100D)) / 100D)
        case None => None
      }
    }
  }

  def banks(t1: Value, t2: Value): Value = new Value with PaddedValue {
    override val decoder = new ComplexDecoder(Seq(t1.decoder, t2.decoder))

    override def unit: LangString = LangString.empty

    // Both banks are joined by two spaces. A single available bank is shown alone, and the result
    // is None only when neither bank has a value.
    override def value(implicit currentData: CurrentData): Option[LangString] = (t1.fullValue, t2.fullValue) match {
      case (Some(a), Some(b)) => Some(a + "  " + b)
      case (Some(a), _) => Some(a)
      case (_, Some(b)) => Some(b)
      case _ => None
    }
    override def paddedValue(implicit currentData: CurrentData) = {
      val p1 = PaddedValue.convertFull(t1)
      val p2 = PaddedValue.convertFull(t2)
      // The separator goes in only when both sides have content, so a single bank gets no leading
      // or trailing space.
      if (p1.nonEmpty && p2.nonEmpty)
        (p1 :+ new PlainPadded(" ")) ++ p2
      else
        p1 ++ p2
    }
  }

  /**
   * The second pulse is optional. When it is present, the two pulses are averaged. For example, p1
   * = 3, p2 = 5 and rpm = 800 give 4 * 800 * 0.0005 = 1.6 min/hour. Without the first pulse or the
   * rpm, there is no value.
   */
  def calcMinPerHour(implicit currentData: CurrentData): Option[Double] = {
    (fuelPulse1.doubleValue, engineRpm.doubleValue) match {
      case (Some(p1), Some(rpm)) =>
        Some(
          (fuelPulse2.doubleValue match {
            case None => p1
            case Some(p2) =>
              (p1 + p2) / 2
          }) * rpm * 0.0005)
      case _ => None
    }
  }

  /**
   * Speeds of 5 or below, or a missing speed, count as standing still. Per-distance consumption is
   * not computed then, because it would divide by a tiny or zero speed.
   */
  def movingSpeed(implicit currentData: CurrentData) = speed.doubleValue match {
    case Some(v) if v > 5 => Some(v)
    case _ => None
  }

  val minHour = new LangString("min/hour", "мин/час")

  val min100km = new LangString("min/100 km", "мин/100 км")

  def consumptionPerHour = new DoubleValue() with DoublePaddedValue {
    override val decoder = ComplexDecoder(fuelPulse1, fuelPulse2, engineRpm)

    override def unit = minHour

    override def doubleValue(implicit currentData: CurrentData) = {
      calcMinPerHour
    }
  }

  def consumption1 = new DoubleValue() with DoublePaddedValue {
    override val decoder = ComplexDecoder(fuelPulse1, fuelPulse2, engineRpm, speed)

    override def unit = minHour

    // Only given while standing still. consumption2 covers the moving case, so at most one of the
    // two shows a value for the same data.
    override def doubleValue(implicit currentData: CurrentData) = calcMinPerHour match {
      case Some(x) if movingSpeed.isEmpty => Some(x)
      case _ => None
    }
  }

  def consumption2 = new DoubleValue() with DoublePaddedValue {
    override val decoder = ComplexDecoder(fuelPulse1, fuelPulse2, engineRpm, speed)

    override def unit = min100km

    override def doubleValue(implicit currentData: CurrentData) = calcMinPerHour match {
      case Some(x) => movingSpeed match {
        case None => None
        // For example, 1.6 min/hour at 40 km/h gives 1.6 / 40 * 100 = 4 min/100 km.
        case Some(y) => Some((x / y) * 100)
      }
      case _ => None
    }
  }

  /**
   * Returns two columns of lines. The first holds general engine readings and the second holds
   * mixture and pressure readings.
   */
  def engInfo(implicit currentData: CurrentData): (LocalLines, LocalLines) = {
    val s1 = new LocalLines(currentData)

    // voltage                                 | Напряжение бортовой сети
    s1.addDouble(Values.BatteryVoltage                   , voltage                            , D.round2)
    // oilTemp                                 | Температура масла в двигателе, оС
    s1.addDouble(Titles.oilTemp                          , oilTemp                            , D.round1)
    // engTemp                                 | Температура охлаж. жидкости, оС
    s1.addDouble(Titles.engineTemp                       , engineTemp                         , D.round1)
    // airTemp                                 | Температура впускаемого воздуха, оС
    s1.addDouble(Titles.intakeTemp                       , intakeTemp                         , D.round1)
    // barPressure                             | Барометрическое давление, мм. рт. ст.
    s1.addDouble(Titles.barPressure                      , barPressureMmHg                    , D.round1)
    // throPos                                 | Положение дроссельной заслонки, %
    s1.addDouble(Titles.throttlePosition                 , throttle                           , D.round0)
    // engineRPM                               | Обороты двигателя
    s1.addDouble(Values.EngineRpm                        , engineRpm                          , D.round0)
    // speed                                   | Скорость, км/ч
    s1.addDouble(Values.Speed                            , speed                              , D.round1)
    // maybe Бит 0 управление эл.бензонасосом Бит 1 управление клапанной коробкой дросельной заслонки

    val (v1, v2) = (control1, control2)
    (v1.fullValue, v2.fullValue) match {
      // With only control1 present, one unnumbered line is shown. Once control2 has a value, both
      // numbered lines appear, and a missing control1 is shown as a dash. Each line takes its
      // changed flag from its own decoder. With neither present, nothing is added.
      case (Some(x), None) =>
        s1.s += new LocalLine(Titles.control(None)._1, x, v1.decoder.isChanged(currentData.changeHistory))
      case (x, Some(value)) =>
        s1.s += new LocalLine(Titles.control(Some(1))._1, x.getOrElse(LangString.dash), v1.decoder.isChanged(currentData.changeHistory))
        s1.s += new LocalLine(Titles.control(Some(2))._1, value, v2.decoder.isChanged(currentData.changeHistory))
      case _ =>
    }

    // nozzles                                 | Время впрыска, мс
    s1.addDouble(Titles.injectorTime                     , consumption1                       , D.round2)
    // This reuses the injectorTime title on purpose: together with the row above, exactly one line
    // shows a number, depending on whether the vehicle is moving.
    s1.addDouble(Titles.injectorTime                     , consumption2                       , D.round2)
    // ignAdvance                              | Угол опережения зажигания, град
    s1.addDouble(Titles.advanceTime                      , advanceAngle                       , D.round2)

    val s2 = new LocalLines(currentData)
    // relPressure                             | Разрежение во впускном тракте, кгс/см^2
    s2.addDouble(Titles.intakeRelPressure, relPressure, D.round2)
    // adMixPreparation                        | Обогащение смеси адаптивное, %
    s2.add      (Titles.fuelPulse(None), banks(fuelPulse1, fuelPulse2))
    // введенная масса воздуха airflow         | Воздушный поток, г/с
    s2.addDouble(Titles.airFlow, airFlow, D.round3)
    // absPressure                             | Абсолютное давление во впускном трубопроводе, кПа
    s2.addDouble(Titles.intakeAbsPressure, absPressure, D.round1)
    // shortFuelTrimm                          | Краткосрочная коррекция, %
    s2.add(Titles.shortTrim(None), banks(shortTrim1, shortTrim2))
    // adInjCorr                               | Адаптивная поправка длительности впрыска топлива, %
    s2.add(Titles.longTrim(None), banks(longTrim1, longTrim2))
    // sumFuelTrimm                            | Долгосрочная коррекция, %
    s2.add(Titles.totalTrim(None), banks(totalTrim1, totalTrim2))
    // leftLambdaProbe                         | Состав смеси лев. дат. кислорода, л.ед.
    s2.add(Titles.lambda(Some(1)), banks(lambdaBank1Front, lambdaBank2Front))
    // rightLambdaProbe                        | Состав смеси прав. дат. кислорода, л.ед.
    s2.add(Titles.lambda(Some(2)), banks(lambdaBank1Rear, lambdaBank2Rear))
    // fuelLevel                               | Уровень топлива в баке, л.
    s2.addDouble(Titles.fuelTankLevel                    , fuelLevel                          , D.round1)

    (s1, s2)
  }

  def engTitleValues: (Seq[TitleValue], Seq[TitleValue]) = {
    val s1 = new TitleValuesGenerator()
    // voltage                                 | Напряжение бортовой сети
    s1.add(Values.BatteryVoltage                   , voltage                            )
    // oilTemp                                 | Температура масла в двигателе, оС
    s1.add(Titles.oilTemp                                , oilTemp                            )
    // engTemp                                 | Температура охлаж. жидкости, оС
    s1.add(Titles.engineTemp                       , engineTemp                         )
    // airTemp                                 | Температура впускаемого воздуха, оС
    s1.add(Titles.intakeTemp                       , intakeTemp                         )
    // barPressure                             | Барометрическое давление, мм. рт. ст.
    s1.add(Titles.barPressure                      , barPressureMmHg                    )
    // throPos                                 | Положение дроссельной заслонки, %
    s1.add(Titles.throttlePosition                 , throttle                           )
    // engineRPM                               | Обороты двигателя
    s1.add(Values.EngineRpm                        , engineRpm                          )
    // speed                                   | Скорость, км/ч
    s1.add(Values.Speed                            , speed                              )
    // maybe Бит 0 управление эл.бензонасосом Бит 1 управление клапанной коробкой дросельной заслонки

    s1.add(Titles.control(Some(1))                       , control1                           )
    // Unlike engInfo, both numbered control rows are always added here, whether or not each has a
    // value.
    s1.add(Titles.control(Some(2))                       , control2                           )

    // nozzles                                 | Время впрыска, мс
    s1.add(Titles.injectorTime                     , consumption1                       )
    s1.add(Titles.injectorTime                     , consumption2                       )
    // ignAdvance                              | Угол опережения зажигания, град
    s1.add(Titles.advanceTime                      , advanceAngle                       )

    val s2 = new TitleValuesGenerator()
    // relPressure                             | Разрежение во впускном тракте, кгс/см^2
    s2.add(Titles.intakeRelPressure, relPressure)
    // adMixPreparation                        | Обогащение смеси адаптивное, %
    s2.add(Titles.fuelPulse(None), banks(fuelPulse1, fuelPulse2))
    // введенная масса воздуха airflow         | Воздушный поток, г/с
    s2.add(Titles.airFlow, airFlow)
    // absPressure                             | Абсолютное давление во впускном трубопроводе, кПа
    s2.add(Titles.intakeAbsPressure, absPressure)
    // shortFuelTrimm                          | Краткосрочная коррекция, %
    s2.add(Titles.shortTrim(None), banks(shortTrim1, shortTrim2))
    // adInjCorr                               | Адаптивная поправка длительности впрыска топлива, %
    s2.add(Titles.longTrim(None), banks(longTrim1, longTrim2))
    // sumFuelTrimm                            | Долгосрочная коррекция, %
    s2.add(Titles.totalTrim(None), banks(totalTrim1, totalTrim2))
    // leftLambdaProbe                         | Состав смеси лев. дат. кислорода, л.ед.
    s2.add(Titles.lambda(Some(1)), banks(lambdaBank1Front, lambdaBank2Front))
    // rightLambdaProbe                        | Состав смеси прав. дат. кислорода, л.ед.
    s2.add(Titles.lambda(Some(2)), banks(lambdaBank1Rear, lambdaBank2Rear))
    // fuelLevel                               | Уровень топлива в баке, л.
    s2.add(Titles.fuelTankLevel                    , fuelLevel                          )

    (s1.seq, s2.seq)
  }
}
