/*
 * Decodes a status byte: bits 5–6 give the state, bit 7 the specific or general kind, and the
 * symptom is looked up from the whole status. rawValue prints the group and the status in hex,
 * separated by a slash.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.renault

import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.util.Bytes

final case class RenaultDTCStatus(value: Int) {
  val dtcState: RenaultDTCState = RenaultDTCState(value)
  /**
   * Lazy, so the lookup sees dtcSpecificKind already set.
   */
  lazy val dtcSymptom: Option[LangString] = RenaultDTCSymptom.get(this)
  /**
   * For example, 0xC0 is specific and has state index 2.
   */
  val dtcSpecificKind: Boolean = (value & 0x80) != 0
  def dtcSpecificKindTitle: LangString = if (dtcSpecificKind) {
    LangString("Specific", "Специфичный")
  } else {
    LangString("General", "Общий")
  }

  def orderKey: Int = dtcState.order

  def rawValue(group:Int): String = {
    Bytes.hexWord(group) + "/" + Bytes.hexByte(value)
  }

  def info: LangString = dtcState.title + "/" + dtcSpecificKindTitle

  override def toString: String = info.eng
}
