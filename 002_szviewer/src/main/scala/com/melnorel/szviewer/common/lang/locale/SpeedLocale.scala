/*
 * Keeps one shared speed-unit choice, which is read through SpeedLocale.locale for a label and a
 * km/h conversion, and switched by the select methods.
 */
package com.melnorel.szviewer.common.lang.locale

import com.melnorel.szviewer.common.lang.{LangString, Units}

sealed trait SpeedLocale {
  def isKmH: Boolean

  def unit: LangString

  def convertFromKmH(kmHValue: Double): Double
}

object KmHSpeedLocale extends SpeedLocale {
  override def isKmH: Boolean = true

  override def unit: LangString = Units.kmh

  override def convertFromKmH(kmHValue: Double): Double = kmHValue
}

object MPHSpeedLocale extends SpeedLocale {
  override def isKmH: Boolean = false

  override def unit: LangString = Units.mph

  /**
   * Divides by the kilometres in a mile, so 100 km/h becomes about 62.14 mph.
   */
  override def convertFromKmH(kmHValue: Double): Double = kmHValue / 1.609344
}

object SpeedLocale {
  /**
   * Volatile, so a switch made on one thread is seen by readers on others.
   */
  @volatile var locale: SpeedLocale = KmHSpeedLocale

  def selectKmH(): Unit = {
    locale = KmHSpeedLocale
  }

  def selectMPH(): Unit = {
    locale = MPHSpeedLocale
  }
}
