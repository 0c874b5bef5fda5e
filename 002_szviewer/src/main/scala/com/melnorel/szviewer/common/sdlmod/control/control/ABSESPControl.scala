/*
 * Defines two ESP cases and lists them in cases, deactivation (id 13) before activation (id 14).
 * Both send through controlId 0x80, and their payloads differ only in the third byte.
 */
package com.melnorel.szviewer.common.sdlmod.control.control

import com.melnorel.szviewer.common.sdlmod.control.ccase.ControlCaseId
import com.melnorel.szviewer.common.sdlmod.control.ccase.iogeneral.ControlIOOnCase
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.util.Bytes._

object ABSESPControl {
  val cases: IndexedSeq[ControlIOOnCase] = IndexedSeq(
    ESP_DEACTIVATE_80_IO,
    ESP_ACTIVATION_80_IO
  )
}

case object ESP_DEACTIVATE_80_IO extends ControlIOOnCase(LangString("ESP Deactivation"), 0x80.toByte) {
  override val id: ControlCaseId = caseId(13)
  def data = byteArray(7, 4, 4, 0, 0)
}

case object ESP_ACTIVATION_80_IO  extends ControlIOOnCase(LangString("ESP Activation"), 0x80.toByte) {
  override val id: ControlCaseId = caseId(14)
  def data = byteArray(7, 4, 0, 0, 0)
}
