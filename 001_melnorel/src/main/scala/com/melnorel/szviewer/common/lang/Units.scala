package com.melnorel.szviewer.common.lang

/**
 * Each def builds a fresh LangString per call; symbols like "%" use one text for both languages.
 */
object Units {
  /**
   * mmHg per kPa: 101.325 kPa × 7.5006 ≈ 760 mmHg.
   */
  def mmHgCoeff: Double = 7.50061561303

  def percent = LangString("%")

  def celsius = LangString("°C")

  def fahrenheit = LangString("°F")

  def kmL = LangString("km/l", "км/л")

  def rpm = LangString("rpm", "об/мин")

  def ms = LangString("ms", "мсек")

  def msec = ms

  def sec = LangString("s", "сек")

  def minutes = LangString("min", "мин")

  def ms2 = LangString("m/s²", "м/с²")

  def gPerS = LangString("gm/s", "г/сек")

  def lMin = LangString("L/min", "Л/мин")

  def kmh = LangString("km/h", "км/ч")

  def mph = LangString("mph", "миль/ч")

  def Nm = LangString("Nm", "Нм")

  def ohm = LangString("ohm", "Ом")

  def degreeAngle = LangString("°")

  def degreeS = LangString("°/s", "°/с")

  def G = LangString("G")

  def Wm2 = LangString("W/m²", "Вт/м²")

  def g = LangString("g", "г")

  def mm = LangString("mm", "мм")

  def m = LangString("m", "м")

  def km = LangString("km", "км")

  def days = LangString("days", "дн.")

  def bar = LangString("bar", "бар")

  def mbar = LangString("mbar", "мбар")

  def kpa = LangString("kPa", "кПа")

  def mpa = LangString("MPa", "МПа")

  def mmHg = LangString("mmHg", "мм рт.ст.")

  def A = LangString("A", "А")

  def mA = LangString("mA", "мА")

  def volt = LangString("V", "В")

  def mVolt = LangString("mV", "мВ")

  /**
   * Unit text as shown after a value: a unit that starts with a letter or digit gets a space before
   * it ("km/h" becomes " km/h"), while "%" or "°C" stays as is. An empty unit stays empty.
   */
  def unitSuffix(unit: LangString): LangString = unit.map {
    case x if x.headOption.exists(Character.isLetterOrDigit) => " " + x
    case x => x
  }
}
