/*
 * Describes one Suzuki trouble code read from a diagnostic group. The code's descriptive text is
 * looked up once, when the object is built. The rest is rendered as LangString pieces for a detail
 * view and for a table row. Its state, symptoms, MIL and test titles all come from the decoded
 * status.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

import com.melnorel.szviewer.common.lang.{LangMsgs, LangString}
import com.melnorel.szviewer.common.sdlmod.dtc.GroupDTC
import com.melnorel.szviewer.common.dtc.code.CodeText

final case class SuzukiDTC(group:Int,code:String,status:SuzukiDTCStatus) extends GroupDTC {
  val codeText:CodeText = CodeText.find(code)

  override def stateOrderKey = status.orderKey
  override def codeInfo:LangString = LangString(code) + ": " + codeText.info

  override def stateInfo:LangString = status.dtcState.title

  override def fullInfo:LangString = {
    LangString("DTC (") + status.dtcState.title + ") " + code + "\n\n" + codeText.info + "\n\n" +
      LangMsgs.dtcSymptoms + ": " + status.dtcSymptoms + "\n" +
      LangMsgs.dtcMIL + ": " + status.dtcMILTitle + "\n" +
      LangMsgs.dtcTest + ": " + status.dtcTestCompleteTitle  + "\n" +
      LangMsgs.dtcType + ": " + status.rawValue(group) + "\n\n" +
      LangMsgs.dtcDescription + ":\n" + codeText.comment
  }

  /**
   * The column order must match SuzukiDTCReader.tableFields: state, code, short text, symptoms,
   * MIL, test.
   */
  override def tableValues: Array[LangString] = Array(
    status.dtcState.title,
    LangString(code),
    codeText.info,
    status.dtcSymptoms,
    status.dtcMILTitle,
    status.dtcTestCompleteTitle
  )

  /**
   * Identity pairs the code with the raw status value, so the same code with a changed status
   * counts as a different entry.
   */
  override def id: AnyRef = (code, status.value)

  override def isActual: Boolean = status.dtcState.actual
}
