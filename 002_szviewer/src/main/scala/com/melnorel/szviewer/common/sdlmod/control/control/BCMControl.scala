/*
 * Defines the body control module's output tests as case objects, each pairing an English and
 * Russian label with a number passed to its base class, an id from caseId and a five-byte payload
 * builder. BCMControl.cases gathers all twelve into one indexed sequence. Boolean cases build
 * their payload from an on/off state, while on-only cases return one fixed payload.
 */
package com.melnorel.szviewer.common.sdlmod.control.control

import com.melnorel.szviewer.common.sdlmod.control.ccase.ControlCase
import com.melnorel.szviewer.common.sdlmod.control.ccase.iogeneral.{ControlIOGeneral, ControlIOBooleanCase, ControlIOOnCase}
import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.util.Bytes

/** BCM - body control module */
object BCMControl {
  /**
   * Listed in the same order as their caseId arguments, 15 through 26; a case object defined below
   * is not included unless it is also added here.
   */
  val cases:IndexedSeq[ControlCase with ControlIOGeneral] = IndexedSeq[ControlCase with ControlIOGeneral](
    HAZARD_00_IO,
    INTERIOR_LIGHT_00_IO,
    REAR_DOOR_OPEN_02_IO,
    LOCK_ALL_DOOR_02_IO,
    UNLOCK_DRIVER_DOOR_02_IO,
    UNLOCK_REAR_DOOR_02_IO,
    UNLOCK_PASSENGER_DOOR_02_IO,
    ALARM_INDICATOR_03_IO,
    WARNING_BUZZER_03_IO,
    REAR_WIPER_03_IO,
    HORN_03_IO,
    REAR_DEFOGGER_03_IO
  )
}

case object HAZARD_00_IO extends ControlIOBooleanCase(
  new LangString(
    "Hazard warning light",
    "Аварийный сигнал"
  ),
  0
) {
  override val id = caseId(15)

  /**
   * The second byte is this output's mask, and the third byte repeats that mask when on or is zero
   * when off, so data(true) gives 07 80 80 00 00. The other boolean cases follow the same pattern
   * with their own masks.
   */
  def data(state:Boolean) = Bytes.byteArray(0x07, 0x80, (if(state) 0x80 else 0x00),0x00,0x00)
}

case object INTERIOR_LIGHT_00_IO extends ControlIOBooleanCase(
  new LangString(
    "Interior (dome) light",
    "Внутреннее освещение"
  ),
  0
) {
  override val id = caseId(16)

  def data(state:Boolean) = Bytes.byteArray(0x07, 0x40, (if(state) 0x40 else 0x00),0x00,0x00)
}

case object REAR_DOOR_OPEN_02_IO extends ControlIOOnCase(
  new LangString(
    "Rear end door (trunk) open",
    "Задняя дверь/багажник (раскрытие)"
  ),
  2
) {
  override val id = caseId(17)

  /**
   * Same bytes as HAZARD_00_IO switched on; the two differ in the number passed to the base class,
   * 2 here and 0 there.
   */
  def data = Bytes.byteArray(0x07, 0x80, 0x80,0x00,0x00)
}

case object LOCK_ALL_DOOR_02_IO extends ControlIOOnCase(
  new LangString(
    "All door lock",
    "Блокирование всех дверей"
  ),
  2
) {
  override val id = caseId(18)

  /**
   * The four door-lock cases share second byte 0x08, and each sets one bit in the third byte: 0x01
   * lock all, 0x02 driver, 0x04 rear, 0x08 passenger.
   */
  def data = Bytes.byteArray(0x07, 0x08, 0x01,0x00,0x00)
}

case object UNLOCK_DRIVER_DOOR_02_IO extends ControlIOOnCase(
  new LangString(
    "Unlock driver door",
    "Разблокирование водительской двери"
  ),
  2
) {
  override val id = caseId(19)

  def data = Bytes.byteArray(0x07, 0x08, 0x02,0x00,0x00)
}

case object UNLOCK_REAR_DOOR_02_IO extends ControlIOOnCase(
  new LangString(
    "Unlock rear door",
    "Разблокирование задней двери"
  ),
  2
) {
  override val id = caseId(20)

  def data = Bytes.byteArray(0x07, 0x08, 0x04,0x00,0x00)
}

case object UNLOCK_PASSENGER_DOOR_02_IO extends ControlIOOnCase(
  new LangString(
    "Unlock passenger door",
    "Разблокирование пассажирской двери"
  ),
  2
) {
  override val id = caseId(21)

  def data = Bytes.byteArray(0x07, 0x08, 0x08,0x00,0x00)
}

case object ALARM_INDICATOR_03_IO extends ControlIOBooleanCase(
  new LangString(
    "Alarm indicator",
    "Индикатор сигнализации"
  ),
  3
) {
  override val id = caseId(22)

  def data(state:Boolean) = Bytes.byteArray(0x07, 0x10, (if(state) 0x10 else 0x00),0x00,0x00)
}

case object WARNING_BUZZER_03_IO extends ControlIOBooleanCase(
  new LangString(
    "Warning buzzer",
    "Звуковое предупреждение"
  ),
  3
) {
  override val id = caseId(23)

  /**
   * Same mask as INTERIOR_LIGHT_00_IO, told apart by base-class number 3 instead of 0.
   */
  def data(state:Boolean) = Bytes.byteArray(0x07, 0x40, (if(state) 0x40 else 0x00),0x00,0x00)
}

case object REAR_WIPER_03_IO extends ControlIOBooleanCase(
  new LangString(
    "Rear wiper",
    "Задний стеклоочиститель"
  ),
  3
) {
  override val id = caseId(24)

  def data(state:Boolean) = Bytes.byteArray(0x07, 0x08, (if(state) 0x08 else 0x00),0x00,0x00)
}

case object HORN_03_IO extends ControlIOBooleanCase(
  new LangString(
    "Horn",
    "Звуковой сигнал"
  ),
  3
) {
  override val id = caseId(25)

  def data(state:Boolean) = Bytes.byteArray(0x07, 0x04, (if(state) 0x04 else 0x00),0x00,0x00)
}

case object REAR_DEFOGGER_03_IO extends ControlIOBooleanCase(
  new LangString(
    "Rear defogger",
    "Обогрев заднего стекла"
  ),
  3
) {
  override val id = caseId(26)

  /**
   * With state false the payload is 07 02 00 00 00: the mask stays and only the third byte is
   * cleared.
   */
  def data(state:Boolean) = Bytes.byteArray(0x07, 0x02, (if(state) 0x02 else 0x00),0x00,0x00)
}
