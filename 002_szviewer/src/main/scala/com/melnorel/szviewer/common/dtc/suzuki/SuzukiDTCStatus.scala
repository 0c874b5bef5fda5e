/*
 * Decodes one Suzuki DTC status byte into bilingual display fields: the state, the MIL flag from
 * bit 0x80, the test-complete flag from bit 0x10, and a comma-joined symptom list. The vals are
 * computed once at construction. info joins all four titles with slashes, and toString returns its
 * English form.
 */
package com.melnorel.szviewer.common.dtc.suzuki

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.util.Bytes

final case class SuzukiDTCStatus(value: Int) {

  val dtcState: SuzukiDTCState = SuzukiDTCState(value)

  val dtcMIL: Boolean = (value & 0x80) != 0

  def dtcMILTitle: LangString = if (dtcMIL)
    new LangString("On", "\u0412\u043a\u043b")
  else
    new LangString("Off", "\u0412\u044b\u043a\u043b")

  /**
   * The bit is inverted, so a set 0x10 means the test is not complete. For example, 0x90 gives MIL
   * On and Not complete.
   */
  val dtcTestComplete: Boolean = (value & 0x10) == 0

  def dtcTestCompleteTitle: LangString = if (dtcTestComplete)
    new LangString("Complete", "\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d")
  else
    new LangString("Not complete", "\u041d\u0435 \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d")

  val dtcSymptoms: LangString = {
    val seq = SuzukiDTCSymptom.decode(value)
    new LangString(
      eng = seq.map(_.title.eng).mkString(","),
      rus = seq.map(_.title.rus).mkString(",")
    )
  }

  def orderKey: Int = dtcState.order

  def rawValue(group: Int) = Bytes.hexWord(group) + "/" + Bytes.hexByte(value)

  def info: LangString = dtcState.title + "/" + dtcMILTitle + "/" + dtcTestCompleteTitle + "/" + dtcSymptoms

  override def toString: String = info.eng
}
