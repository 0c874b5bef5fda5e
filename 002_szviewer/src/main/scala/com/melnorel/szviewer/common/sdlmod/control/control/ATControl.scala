/*
 * Defines one control case, LEARN_AT_02, registered in ATControl.cases, which sends a fixed
 * four-byte payload under case id 0x0C.
 */
package com.melnorel.szviewer.common.sdlmod.control.control

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.control.ccase.ControlCaseId
import com.melnorel.szviewer.common.sdlmod.control.ccase.general.ControlOnCase
import com.melnorel.szviewer.common.util.Bytes

object ATControl {
  /**
   * A case reaches callers of ATControl.cases only if it is listed in this sequence.
   */
  val cases: IndexedSeq[ControlOnCase] = IndexedSeq(
    LEARN_AT_02
  )
}

case object LEARN_AT_02 extends ControlOnCase(LangString("AT Learned Initialize"), 32) {
  override val id: ControlCaseId = caseId(0x0C)
  def data = Bytes.byteArray(1, 0, 0, 0)
}
