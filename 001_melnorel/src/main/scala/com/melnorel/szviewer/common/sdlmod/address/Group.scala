/*
 * Defines a closed set of singleton device groups, each carrying a bilingual title built from an
 * English and a Russian string.
 */
package com.melnorel.szviewer.common.sdlmod.address

import com.melnorel.szviewer.common.lang.LangString

sealed abstract class Group(val title:LangString) {
  /**
   * Lets each group object pass its two titles directly instead of building the LangString itself.
   */
  def this(eng:String,rus:String) = this(new LangString(eng,rus))
}

object UnknownGroup     extends Group("Unknown group","Неизвестная группа")
object TesterGroup      extends Group("Tester","Тестер")
object PowertrainGroup  extends Group("Powertrain","Силовая установка")
object EngineGroup      extends Group("Engine","Двигатель")
object TransmissionGroup extends Group("Transmission","Трансмиссия")
object ChassisGroup     extends Group("Chassis","Шасси")
object BodyGroup        extends Group("Body","Кузов")
