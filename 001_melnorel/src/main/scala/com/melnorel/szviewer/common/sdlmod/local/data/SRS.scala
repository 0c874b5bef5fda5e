/*
 * Holds the airbag-system labels that the SRS decoder objects share. resis turns one side name
 * into a pair: the short name, and that name extended with a resistance suffix. The vals compute
 * these pairs once, and the Local objects pass them to their p helpers.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.LangString

object SRS {
  /**
   * Example: resis("Driver P/T", "Рем.водителя") yields the English pair Driver P/T and Driver P/T
   * initiator circuit resistance.
   */
  def resis(eng: String, rus: String): (LangString, LangString) = {
    val side = LangString(eng, rus)
    side -> (side + LangString(" initiator circuit resistance", " (сопротивление)"))
  }
  val driverAB: (LangString, LangString) = resis("Driver A/B", "Под.водителя")
  val driverAB2: (LangString, LangString) = resis("Driver A/B 2", "Под.водителя 2")
  val passAB: (LangString, LangString) = resis("Passenger A/B", "Под.пассажира")
  val passAB2: (LangString, LangString) = resis("Passenger A/B 2", "Под.пассажира 2")
  val driverPT: (LangString, LangString) = resis("Driver P/T", "Рем.водителя")
  val passPT: (LangString, LangString) = resis("Passenger P/T", "Рем.пассажира")
  val driverSB: (LangString, LangString) = resis("Driver S/B", "Бок.п.водителя")
  val passSB: (LangString, LangString) = resis("Passenger S/B", "Бок.п.пассажира")
  val driverC: (LangString, LangString) = resis("Driver Curtain", "Бок.шт.водителя")
  val passC: (LangString, LangString) = resis("Passenger Curtain", "Бок.шт.пассажира")
}
