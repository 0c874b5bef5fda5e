/*
 * Builds the bilingual (English, Russian) titles that label diagnostic parameters, each as a
 * LangString label paired with a LangString description. Fixed parameters are vals, built once
 * when the object is first used and paired with the -> operator. Parameters that come in numbered
 * or annotated variants use functions that append the same suffix to both the label and the
 * description. The helpers wheelSensor and resis build the description from the label text, so a
 * family of related titles shares one wording.
 */
package com.melnorel.szviewer.common.lang

// Each title is a pair of (short label, full description).
object Titles {

  /**
   * A number is added to both languages as a plain string suffix, so Some(2) gives "Control 2" and
   * "Управление 2". None leaves the base text unchanged.
   */
  def control(num: Option[Int]) = {
    val suffix = num match {
      case Some(num) => " "+num
      case None => ""
    }
    val str = LangString("Control"+suffix, "Управление"+suffix)
    val desc = LangString("A/F feedback control"+suffix, "A/F управление"+suffix)
    (str,desc)
  }

  def lambda(num: Option[Int]) = {
    val suffix = num match {
      case Some(num) => " "+num
      case None => ""
    }
    // The label and the description are built from identical text, so both elements of the pair
    // read the same.
    val str = LangString("λ-sensor"+suffix, "λ-зонд"+suffix)
    val desc = LangString("λ-sensor"+suffix, "λ-зонд"+suffix)
    (str,desc)
  }

  def fuelPulse(comment: Option[LangString]) = {
    // The suffix starts from LangString.empty so that LangString's own + builds it rather than
    // String concatenation. With a comment it becomes " (" + comment + ")", and None yields the
    // empty LangString. It is then appended to both the label and the full description.
    val suffix: LangString = comment match {
      case Some(comment) =>  LangString.empty+" ("+comment+")"
      case None => LangString.empty
    }

    val injection = LangString("Injection","Впрыск") + suffix

    val injectionFull = LangString(
      "Fuel injection pulse width",
      "Импульс впрыска топлива"
    )+suffix

    (injection,injectionFull)
  }

  /**
   * Uses the same suffix pattern as fuelPulse, so Some(c) turns the label into "Short trim (c)"
   * and None keeps it as "Short trim".
   */
  def shortTrim(comment: Option[LangString]) = {
    val suffix: LangString = comment match {
      case Some(comment) =>  LangString.empty+" ("+comment+")"
      case None => LangString.empty
    }

    val short = LangString("Short trim","Кратк.корр")+suffix

    val shortFull = LangString(
      "Short term fuel trim",
      "Краткосрочная топливная коррекция"
    )+suffix

    (short,shortFull)
  }
  /**
   * Same construction as shortTrim, differing only in the base texts.
   */
  def longTrim(comment: Option[LangString]) = {
    val suffix: LangString = comment match {
      case Some(comment) =>  LangString.empty+" ("+comment+")"
      case None => LangString.empty
    }

    val short = LangString("Long trim","Долг.корр")+suffix

    val shortFull = LangString(
      "Long term fuel trim",
      "Долгосрочная топливная коррекция"
    )+suffix

    (short,shortFull)
  }

  /**
   * Same construction as shortTrim, differing only in the base texts.
   */
  def totalTrim(comment: Option[LangString]) = {
    val suffix: LangString = comment match {
      case Some(comment) =>  LangString.empty+" ("+comment+")"
      case None => LangString.empty
    }

    val short = LangString("Total trim","Общая корр")+suffix

    val shortFull = LangString(
      "Total term fuel trim",
      "Общая топливная коррекция"
    )+suffix

    (short,shortFull)
  }

  /**
   * Each fixed title is a tuple built with ->, the same (label, description) shape that the
   * functions above return.
   */
  final val oilTemp = LangString("Oil","Масло") -> LangString(
    "Engine oil temperature",
    "Температура моторного масла"
  )
  final val engineTemp = LangString("Engine","Двигатель") -> LangString(
    "Engine coolant temperature",
    "Температура двигателя (антифриза)"
  )
  final val intakeTemp = LangString("Intake","Впуск") -> LangString(
    "Intake air temperature",
    "Температура воздуха на впуске"
  )
  final val barPressure = LangString("Bar.pressure","Бар.давление") -> LangString(
    "Barometric pressure",
    "Барометрическое давление"
  )
  final val throttlePosition = LangString("Throttle","Заслонка") -> LangString(
    "Throttle position sensor",
    "Положение дроссельной заслонки"
  )
  final val acceleratorPosition = LangString("Accelerator","Педаль газа") -> LangString(
    "Acceleration pedal position",
    "Положение педали газа"
  )
  final val airFlow = LangString("Air","Воздух") -> LangString(
    "Air flow rate",
    "Расход воздуха"
  )
  final val intakeAbsPressure = LangString("Abs.pressure","Абс.давление") -> LangString(
    "Intake manifold absolute pressure",
    "Абсолютное давление впуска"
  )
  final val intakeRelPressure = LangString("Rel.pressure","Отн.давление") -> LangString(
    "Intake manifold relative pressure",
    "Относительное давление впуска"
  )
  final val fuelTankLevel = LangString("Fuel tank","Бак") -> LangString(
    "Fuel tank level",
    "Уровень топлива в баке"
  )
  final val injectorTime = LangString("Injector","Форсунка") -> LangString(
    "Fuel injector time",
    "Открытое состояние топливной форсунки"
  )
  final val advanceTime = LangString("Ign. advance","Опережение заж") -> LangString(
    "Ignition timing advance (Cyl. 1)",
    "Угол опережения зажигания (1 цил)"
  )

  /**
   * The label uses the one-argument LangString form, unlike the bilingual labels around it.
   */
  final val atTemp = LangString("AT") -> LangString(
    "AT fluid temperature",
    "Температура ATF"
  )
  final val atTemp2 = LangString("AT-2") -> LangString(
    "AT fluid temperature-2",
    "Температура ATF-2"
  )
  final val gear = LangString("Gear","Передача") -> LangString(
    "Gear",
    "Используемая передача"
  )
  final val selectorRange = LangString("Selector","Селектор") -> LangString(
    "Selector range",
    "Позиция селектора"
  )
  final val tc = LangString("TC","Блокировка") -> LangString(
    "TC\u0421 (Lockup)",
    "Блокировка гидротрансформатора"
  )
  /**
   * Shares its label with tc, so only the description tells the two titles apart.
   */
  final val tcDuty = LangString("TC","Блокировка") -> LangString(
    "TCC (Lockup) solenoid valve duty",
    "Степень блокировки гидротрансформатора"
  )
  final val slip = LangString("TC slip","Проскальз.ГТ") -> LangString(
    "TC slip rpm",
    "Проскальзывание гидротрансформатора"
  )
  final val shafts = LangString("Shafts","Валы") -> LangString(
    "Input/Output shafts",
    "Входной и выходной валы"
  )
  final val solenoids = LangString("Solenoids","Соленоиды") -> LangString(
    "Solenoids","Соленоиды"
  )

  /**
   * The label is the bare position text. The description wraps it differently per language:
   * ("F-Left", "П.Лев.") gives "F-Left wheel speed sensor" and "Датчик скорость П.Лев. колеса".
   */
  def wheelSensor(eng: String, rus: String) = {
    LangString(eng,rus) ->
      LangString(eng+" wheel speed sensor", "Датчик скорость "+rus + " колеса")
  }

  final val frontRight = wheelSensor("F-Right","П.Прав.")
  final val frontLeft = wheelSensor("F-Left","П.Лев.")
  final val rearRight = wheelSensor("R-Right","З.Прав.")
  final val rearLeft = wheelSensor("R-Left","З.Лев.")

  final val gSensor = LangString("Acceleration", "Ускорение") -> LangString(
    "G-Sensor",
    "Датчик ускорения"
  )

  /**
   * The description is the label followed by a bilingual suffix joined with LangString's +. For
   * example, "Driver A/B" becomes "Driver A/B initiator circuit resistance" in English and
   * "Под.водителя (сопротивление)" in Russian.
   */
  def resis(eng: String, rus: String) = {
    val side = LangString(eng,rus)
    val desc = side + LangString(" initiator circuit resistance"," (сопротивление)")
    side -> desc
  }

  /**
   * Each SRS title passes its position name to resis, so the label stays short and the description
   * adds the resistance wording.
   */
  final val srsDriverAB = resis("Driver A/B","Под.водителя")
  final val srsDriverAB2 = resis("Driver A/B 2","Под.водителя 2")
  final val srsPassAB = resis("Passenger A/B","Под.пассажира")
  final val srsPassAB2 = resis("Passenger A/B 2","Под.пассажира 2")
  final val srsDriverPT = resis("Driver P/T","Рем.водителя")
  final val srsPassPT = resis("Passenger P/T","Рем.пассажира")
  final val srsRearLeftPT = resis("Rear left P/T","Рем.сзади слева")
  final val srsRearRightPT = resis("Rear right P/T","Рем.сзади справа")
  final val srsDriverSB = resis("Driver S/B","Бок.п.водителя")
  final val srsPassSB = resis("Passenger S/B","Бок.п.пассажира")
  final val srsDriverC = resis("Driver Curtain","Бок.шт.водителя")
  final val srsPassC = resis("Passenger Curtain","Бок.шт.пассажира")
  final val srsKnee = resis("Knee A/B","Под.коленей")
}
