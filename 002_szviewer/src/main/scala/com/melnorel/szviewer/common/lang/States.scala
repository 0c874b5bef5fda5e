/*
 * Defines fixed pairs of localized labels for values that take one of two states, each pair a
 * tuple of two LangString labels. Most labels are built from an English and a Russian text. The
 * on/off pair reuses labels from LangString itself.
 */
package com.melnorel.szviewer.common.lang

object States {
  final val onOff: (LangString, LangString) = LangString.on -> LangString.off
  /**
   * Shares the same second label, LangString.off, with onOff. Only the first label differs.
   */
  final val onBlinkingOff: (LangString, LangString) = new LangString("On / Blinking", "Вкл / Мигает") -> LangString.off
  final val openClosed: (LangString, LangString) = new LangString("Open", "Открыто") -> new LangString("Closed", "Закрыто")
  /**
   * Same labels as openClosed in swapped order, so the tuple order is the only difference between
   * the two pairs. The same holds for lowHigh versus highLow and falseTrue versus trueFalse.
   */
  final val closedOpen: (LangString, LangString) = new LangString("Closed", "Закрыто") -> new LangString("Open", "Открыто")
  final val activePassive: (LangString, LangString) = new LangString("Active", "Активно") -> new LangString("Passive", "Пассивно")
  final val activeDisabled: (LangString, LangString) = new LangString("Active", "Активно") -> new LangString("Disabled", "Отключено")
  final val activeInactive: (LangString, LangString) = new LangString("Active", "Активно") -> new LangString("Inactive", "Неактивно")
  final val highLow: (LangString, LangString) = new LangString("High", "Высокий уровень") -> new LangString("Low", "Низкий уровень")
  final val lowHigh: (LangString, LangString) = new LangString("Low", "Низкий уровень") -> new LangString("High", "Высокий уровень")
  final val trueFalse: (LangString, LangString) = new LangString("True", "Истина") -> new LangString("False", "Ложь")
  final val falseTrue: (LangString, LangString) = new LangString("False", "Ложь") -> new LangString("True", "Истина")
  /**
   * These last three pass only an English text to the LangString companion, not the two-text
   * constructor used above.
   */
  final val compliedWith: (LangString, LangString) = LangString("Complied with") -> LangString("Not complied with")
  final val yesNo: (LangString, LangString) = LangString("Yes") -> LangString("No")
  final val completeIncomplete: (LangString, LangString) = LangString("Complete") -> LangString("Incomplete")
}
