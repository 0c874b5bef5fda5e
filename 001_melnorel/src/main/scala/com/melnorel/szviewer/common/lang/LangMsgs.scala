/*
 * Column labels for trouble-code tables, each an English and Russian pair held in a LangString, so
 * a display can pick either language from the same value.
 */
package com.melnorel.szviewer.common.lang

object LangMsgs {
  val dtcState = LangString("State", "Состояние")
  val dtcCode = LangString("Code", "Код")
  val dtcShort = LangString("Text", "Текст")
  val dtcDescription = LangString("Description", "Описание")
  val dtcSymptoms = LangString("Symptoms", "Симптомы")
  val dtcMIL = LangString("MI Lamp", "Индикатор")
  val dtcTest = LangString("Test", "Тест")
  val dtcType = LangString("Type", "Тип")
  val dtcSubType = LangString("Subtype", "Подтип")
  val dtcKind = LangString("Kind", "Вид")
  val dtcRenaultCode = LangString("Ren.Code", "Код Рено")
}
