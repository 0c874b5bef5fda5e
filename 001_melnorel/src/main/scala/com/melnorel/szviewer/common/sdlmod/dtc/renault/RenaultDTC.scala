/*
 * Wraps one Renault trouble code read from a group and turns it into display text: a multi-line
 * detail view, a table row and a short summary. The code string supplies the description through
 * CodeText, and RenaultDTCStatus supplies the state, symptom, kind and raw type.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.renault

import com.melnorel.szviewer.common.lang.{LangMsgs, LangString}
import com.melnorel.szviewer.common.sdlmod.dtc.GroupDTC
import com.melnorel.szviewer.common.dtc.code.CodeText
import com.melnorel.szviewer.common.sdlmod.dtc.code.DTCCode
import com.melnorel.szviewer.common.util.Bytes

final case class RenaultDTC(group:Int, code:String, status: RenaultDTCStatus) extends GroupDTC {
  val codeText: CodeText = CodeText.find(code)

  lazy val renaultCode: String = {
    val r = DTCCode.fromString(code)
    // Joins the two bytes from DTCCode.fromString into a 16-bit word, high byte first. Masking
    // with 0xFF stops a negative byte from sign-extending. For example, bytes 0x12 and 0x34 give
    // 4660, shown in hex and then as "(4660)".
    val rcode = (r._1.&(0xFF) << 8) + r._2.&(0xFF)
    Bytes.hexWord(rcode) + " (" + rcode + ")"
  }

  /**
   * Pairs the code with its raw status, so the same code with a different status counts as a
   * separate entry.
   */
  override def id:AnyRef = (code, status.value)
  override def isActual:Boolean = status.dtcState.actual
  override def stateOrderKey:Int = status.orderKey
  override def codeInfo: LangString = LangString(code) + ": " + codeText.info
  override def stateInfo: LangString = status.dtcState.title
  override def fullInfo: LangString = {
    LangString("DTC (", "DTC (") + status.dtcState.title + ") " + code + "\n\n" +
      codeText.info + "\n\n" +
      LangMsgs.dtcSymptoms + ": " + status.dtcSymptom.getOrElse(LangString.dash) + "\n" +
      LangMsgs.dtcKind + ": " + status.dtcSpecificKindTitle + "\n" +
      LangMsgs.dtcRenaultCode + ": " + renaultCode + "\n" +
      LangMsgs.dtcType + ": " + status.rawValue(group) + "\n\n" +
      LangMsgs.dtcDescription + ":\n" +
      codeText.comment
  }

  /**
   * The values must stay in the same order as the reader's tableFields.
   */
  override def tableValues: Array[LangString] = Array(status.dtcState.title, LangString(code, code), codeText.info,
    status.dtcSymptom.getOrElse(LangString.dash), status.dtcSpecificKindTitle, LangString(renaultCode, renaultCode),
    LangString(status.rawValue(group), status.rawValue(group)))

}
