/*
 * Lists the body-control cases, each pairing an English and Russian label with a byte argument and
 * a data builder. Boolean cases build their array from a state, while on-cases return one fixed
 * array. Every array starts with 7 and ends with two zeros, so only the second and third values
 * vary.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.LangString

object BCMControl {
  /**
   * The element type is the supertype that both case classes must conform to, which lets boolean
   * and fixed cases share one Seq.
   */
  val cases:Seq[ControlCase with ControlIOGeneral] = Seq(
    new ControlIOBooleanCase(LangString("Hazard warning light", "Аварийный сигнал"), 0x00) {
      // The third value repeats the second when state is true and is 0 otherwise, so true gives 7,
      // 0x80, 0x80, 0, 0. Every boolean case below follows this pattern.
      override def data(state:Boolean):Array[Byte] = byteArray(7, 0x80, if (state) 0x80 else 0x00, 0, 0)
    },
    new ControlIOBooleanCase(LangString("Interior (dome) light", "Внутреннее освещение"), 0x00) {
      override def data(state:Boolean):Array[Byte] = byteArray(7, 0x40, if (state) 0x40 else 0x00, 0, 0)
    },
    new ControlIOOnCase(LangString("Rear and door (trunk) open", "Задняя дверь/багажник (раскрытие)"), 0x02) {
      override def data:Array[Byte] = byteArray(7, 0x80, 0x80, 0, 0)
    },
    new ControlIOOnCase(LangString("All door lock", "Блокирование всех дверей"), 0x02) {
      // The lock case and the three unlock cases share 0x08 as the second value and differ only in
      // the third: 1, 2, 4 and 8, one bit each.
      override def data:Array[Byte] = byteArray(7, 0x08, 1, 0, 0)
    },
    new ControlIOOnCase(LangString("Unlock driver door", "Разблокирование водительской двери"), 0x02) {
      override def data:Array[Byte] = byteArray(7, 0x08, 2, 0, 0)
    },
    new ControlIOOnCase(LangString("Unlock rear door", "Разблокирование задней двери"), 0x02) {
      override def data:Array[Byte] = byteArray(7, 0x08, 4, 0, 0)
    },
    new ControlIOOnCase(LangString("Unlock passenger door", "Разблокирование пассажирской двери"), 0x02) {
      override def data:Array[Byte] = byteArray(7, 0x08, 8, 0, 0)
    },
    new ControlIOBooleanCase(LangString("Alarm indicator", "Индикатор сигнализации"), 0x03) {
      override def data(state:Boolean) = byteArray(7, 0x10, if (state) 0x10 else 0x00, 0, 0)
    },
    new ControlIOBooleanCase(LangString("Warning buzzer", "Звуковое предупреждение"), 0x03) {
      // The dome light and this buzzer both put 0x40 in their data, but their byte arguments
      // differ (0x00 versus 0x03).
      override def data(state:Boolean):Array[Byte] = byteArray(7, 0x40, if (state) 0x40 else 0x00, 0, 0)
    },
    new ControlIOBooleanCase(LangString("Rear wiper", "Задний стеклоочиститель"), 0x03) {
      override def data(state:Boolean):Array[Byte] = byteArray(7, 0x08, if (state) 0x08 else 0x00, 0, 0)
    },
    new ControlIOBooleanCase(LangString("Horn", "Звуковой сигнал"), 0x03) {
      override def data(state:Boolean):Array[Byte] = byteArray(7, 0x04, if (state) 0x04 else 0x00, 0, 0)
    },
    new ControlIOBooleanCase(LangString("Rear defogger", "Обогрев заднего стекла"), 0x03) {
      override def data(state:Boolean):Array[Byte] = byteArray(7, 0x02, if (state) 0x02 else 0x00, 0, 0)
    }
  )
}
