/*
 * Wraps a four-byte UDS trouble code as a DTC. The extended code string keys the text lookup, and
 * the status byte picks a UDSDTCState, which supplies the sort key and the actual flag. The
 * subtype byte is resolved through a table for display.
 */
package com.melnorel.szviewer.common.dtc.uds

import com.melnorel.szviewer.common.dtc.DTC
import com.melnorel.szviewer.common.dtc.code.CodeTextUDS
import com.melnorel.szviewer.common.lang.{DTCs, LangString}
import com.melnorel.szviewer.common.sdlmod.body.impl.Code4Bytes

final case class UDSDTC(code4Bytes: Code4Bytes) extends DTC {

  override val code: String = code4Bytes.extendedCode

  val codeText: CodeTextUDS = CodeTextUDS.get(code)

  val state: UDSDTCState = UDSDTCState(code4Bytes.status)

  override def stateOrderKey: Int = state.order

  override def isActual: Boolean = state.actual

  override def codeInfo: LangString = LangString(code) + ": " + codeText.info

  override def stateInfo: LangString = state.title

  /**
   * Masking with 0xff lets a negative signed byte match its unsigned key, so 0x80 is looked up as
   * 128; missing keys fall back to Unknown.
   */
  val subType: LangString = UDSSubTypes.subtypeInfo.getOrElse(
    code4Bytes.subtype & 0xff,
    new LangString("Unknown", "\u041d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u0435\u043d")
  )

  override def fullInfo: LangString =
    LangString("DTC (") + state.title + ") " + code +
      "\n\n" + codeText.info +
      "\n\n" + DTCs.dtcSubType + ": " + subType +
      "\n\n" + DTCs.dtcDescription + ":\n" +
      codeText.info

  /**
   * The order matches the four columns in UDSDTCReader.tableFields.
   */
  override def tableValues: Array[LangString] = Array(
    state.title,
    LangString(code),
    codeText.info,
    subType
  )
}
