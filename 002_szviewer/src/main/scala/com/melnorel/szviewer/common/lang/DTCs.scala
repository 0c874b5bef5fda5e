/*
 * Holds English and Russian label pairs for diagnostic trouble code fields, such as state, code,
 * text, symptoms and test, as LangString constants.
 */
package com.melnorel.szviewer.common.lang

object DTCs {
  final val dtcState = LangString("State", "Состояние")
  final val dtcCode = LangString("Code", "Код")
  final val dtcShort = LangString("Text", "Текст")
  final val dtcDescription = LangString("Description", "Описание")
  final val dtcSymptoms = LangString("Symptoms", "Симптомы")
  final val dtcMIL = LangString("MI Lamp", "Индикатор")
  final val dtcTest = LangString("Test", "Тест")

  /**
   * This group labels how a code is classified: type, subtype, kind and one more code field.
   */
  final val dtcType = LangString("Type", "Тип")
  final val dtcSubType = LangString("Subtype", "Подтип")
  final val dtcKind = LangString("Kind", "Вид")
  final val dtcRenaultCode = LangString("Ren.Code", "Код Рено")
}
