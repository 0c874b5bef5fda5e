/*
 * Gives a bilingual English/Russian text for the symptom part of a Renault fault-code status. A
 * fixed table maps small codes to texts, and the lookup masks the status value before searching
 * it, giving None for statuses flagged dtcSpecificKind or codes with no entry.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.renault

import com.melnorel.szviewer.common.lang.LangString

object RenaultDTCSymptom {
  /**
   * Keys run without gaps from 0x01 to 0x16, so 0x00 and 0x17 to 0x1F find no entry and the lookup
   * returns None.
   */
  val map = Map(
    0x01 -> LangString("Open circuit", "Цепь разомкнута"),
    0x02 -> LangString("Short circuit to earth", "Цепь замкнута на массу"),
    0x03 -> LangString("Short  circuit to +12V", "Цепь замкнута на плюс"),
    0x04 -> LangString("Parameter at limit minimum", "Параметр на минимальном пределе"),
    0x05 -> LangString("Parameter at limit maximum", "Параметр на максимальном пределе"),
    0x06 -> LangString("Inconsistency", "Нелогичные данные"),
    0x07 -> LangString("No signal", "Нет сигнала"),
    0x08 -> LangString("Below minimum threshold", "Ниже минимального предела"),
    0x09 -> LangString("Above Maximum threshold", "Выше максимального предела"),
    0x0A -> LangString("Continuous low level", "Постоянный низкий уровень"),
    0x0B -> LangString("Continuous high level", "Постоянный высокий уровень"),
    0x0C -> LangString("Short circuit lines", "Линии замкнуты"),
    0x0D -> LangString("Internal electrical failure", "Внутренние проблемы с электроникой"),
    0x0E -> LangString("Network abnormal", "Сетевая аномалия"),
    0x0F -> LangString("Remote diagnostic", "Удаленная диагностика"),
    0x10 -> LangString("Distribute communication", "Распределённая коммуникация"),
    0x11 -> LangString("Bounce/chatter", "Дребезг"),
    0x12 -> LangString("Unacceptable voltage", "Недопустимое напряжение"),
    0x13 -> LangString("Out of limits value", "Значение за пределами допустимого"),
    0x14 -> LangString("Open circuit or short circuit to earth", "Цепь разомкнута или замкнута на массу"),
    0x15 -> LangString("Open circuit or short circuit to +12V", "Цепь разомкнута или замкнута на плюс"),
    0x16 -> LangString("Initialization/Configuration error", "Ошибка инициализации/конфигурирования")
  )

  def get(status:RenaultDTCStatus):Option[LangString] = {
    // Statuses flagged dtcSpecificKind get no text from this table, whatever their value.
    if (status.dtcSpecificKind) {
      None
    }else{
      // Masking with 0x1f keeps only the low five bits, so higher bits never change the result:
      // 0x34 & 0x1f = 0x14, which gives "Open circuit or short circuit to earth".
      map.get(status.value & 0x1f)
    }
  }
}
