/*
 * Case objects describing measured values. In each tuple the short title comes first and the long
 * title second, which ValueInfo splits apart.
 */
package com.melnorel.szviewer.common.lang

object Values {
  case object BatteryVoltage extends ValueInfo(new LangString("Battery", "Питание") -> new LangString("Battery voltage", "Напряжение питания"))
  /**
   * The long Russian title is identical to the short one, while the English titles differ.
   */
  case object Speed extends ValueInfo(new LangString("Speed", "Скорость") -> new LangString("Vehicle speed", "Скорость"))
  case object EngineRpm extends ValueInfo(new LangString("Engine", "Тахометр") -> new LangString("Engine speed", "Обороты двигателя"))
  case object BackupVoltage extends ValueInfo(new LangString("Back-up", "Резерв") -> new LangString("Back-up voltage", "Резервное напряжение"))
}
