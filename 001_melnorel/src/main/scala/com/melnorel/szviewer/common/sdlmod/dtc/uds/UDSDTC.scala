/*
 * Wraps a four-byte UDS trouble code as a DTC. It looks up the code's text description, derives
 * the state from the status byte and names the subtype. These are then formatted for the detail
 * view and for table rows.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.uds

import com.melnorel.szviewer.common.lang.{LangMsgs, LangString}
import com.melnorel.szviewer.common.sdlmod.body.impl.Code4Bytes
import com.melnorel.szviewer.common.sdlmod.dtc.DTC
import com.melnorel.szviewer.common.dtc.code.CodeTextUDS

final case class UDSDTC(code4Bytes: Code4Bytes) extends DTC {
  override val code: String = code4Bytes.extendedCode
  val codeText: CodeTextUDS = CodeTextUDS.get(code)
  val state: UDSDTCState = UDSDTCState(code4Bytes.status)
  override def stateOrderKey: Int = state.order
  def id: AnyRef = code4Bytes
  override def isActual: Boolean = state.actual

  override def codeInfo: LangString = LangString(code)+": "+codeText.info
  override def stateInfo: LangString = state.title

  /**
   * The subtype is masked to 0..255 before lookup, and codes missing from the table show Unknown.
   */
  val subType: LangString = UDSSubTypes.subtypeInfo.getOrElse(code4Bytes.subtype&0xFF, LangString("Unknown","Неизвестен"))

  override def fullInfo: LangString =
    LangString("DTC (") + state.title + ") " + code + "\n\n"+
      codeText.info + "\n\n" +
      LangMsgs.dtcSubType + ": " + subType + "\n\n" +
      LangMsgs.dtcDescription + ":\n" + codeText.info

  /**
   * The column order matches the reader's tableFields: state, code, short text, subtype.
   */
  override def tableValues: Array[LangString] =
    Array(state.title,LangString(code),codeText.info,subType)
}
