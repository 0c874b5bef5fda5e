/*
 * Keeps one shared temperature-unit choice, which is read through TemperatureLocale.locale for a
 * label and a Celsius conversion of Int or Double values, and switched by the select methods;
 * Celsius is the starting setting.
 */
package com.melnorel.szviewer.common.lang.locale

import com.melnorel.szviewer.common.lang.{LangString, Units}

sealed trait TemperatureLocale {
  def isCelsius: Boolean

  def unit: LangString

  def convertFromCelsiusInt(celsiusValue: Int): Int

  def convertFromCelsiusDouble(celsiusValue: Double): Double
}

object CelsiusTemperatureLocale extends TemperatureLocale {
  override def isCelsius: Boolean = true

  override def unit: LangString = Units.celsius

  override def convertFromCelsiusInt(celsiusValue: Int): Int = celsiusValue

  override def convertFromCelsiusDouble(celsiusValue: Double): Double = celsiusValue
}

object FahrenheitTemperatureLocale extends TemperatureLocale {
  override def isCelsius: Boolean = false

  override def unit: LangString = Units.fahrenheit

  /**
   * Computes in Double and then rounds to the nearest whole degree, so 37 °C gives 98.6 and then
   * 99, while -40 stays -40.
   */
  override def convertFromCelsiusInt(celsiusValue: Int): Int = math.round(celsiusValue * 1.8 + 32).toInt

  override def convertFromCelsiusDouble(celsiusValue: Double): Double = celsiusValue * 1.8 + 32
}

object TemperatureLocale {
  /**
   * Volatile, so readers on any thread see the latest selection.
   */
  @volatile var locale: TemperatureLocale = CelsiusTemperatureLocale

  def selectCelsius(): Unit = {
    locale = CelsiusTemperatureLocale
  }

  def selectFahrenheit(): Unit = {
    locale = FahrenheitTemperatureLocale
  }
}
