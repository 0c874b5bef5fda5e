package com.melnorel.szviewer.pc.general

import java.util.prefs.Preferences

import com.melnorel.szviewer.common.lang.locale._
import com.melnorel.szviewer.pc.util.Preference

/**
 * Units the values are shown in: temperature and speed together.
 */
sealed abstract class UnitSystem(temperature: TemperatureLocale, speed: SpeedLocale) {
  def select(): Unit = {
    TemperatureLocale.locale = temperature
    SpeedLocale.locale = speed
  }

  /**
   * Shown in the selector, e.g. "°C, km/h".
   */
  override def toString: String = Msgs.m(temperature.unit) + ", " + Msgs.m(speed.unit)
}

object UnitSystem {
  case object Metric extends UnitSystem(CelsiusTemperatureLocale, KmHSpeedLocale)

  case object Imperial extends UnitSystem(FahrenheitTemperatureLocale, MPHSpeedLocale)

  val unitSystems: Array[UnitSystem] = Array(Metric, Imperial)

  /**
   * Index into unitSystems; metric until first saved.
   */
  val pref = new Preference(Preferences.userNodeForPackage(getClass), "unitSystem", 0)

  /**
   * Applies the saved unit system and gives its index.
   */
  def loadPref: Int = {
    val i = pref.value
    unitSystems(i).select()
    i
  }

  def savePref(i: Int): Unit = {
    pref.value = i
    unitSystems(i).select()
  }
}
