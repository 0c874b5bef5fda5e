/*
 * Pairs an OBD-II code with its state, looking up the code's description once and combining both
 * into the texts the DTC trait exposes.
 */
package com.melnorel.szviewer.common.dtc.obdii

import com.melnorel.szviewer.common.sdlmod.dtc.DTC
import com.melnorel.szviewer.common.dtc.code.CodeText
import com.melnorel.szviewer.common.lang.LangString

final case class OBDIIDTC(state: OBDIIDTCState, override val code: String) extends DTC {
  val codeText = CodeText.find(code)

  override def isActual: Boolean = state.actual

  override def stateOrderKey: Int = state.order

  override def codeInfo: LangString =  LangString(code) + ": " + codeText.info

  override def stateInfo: LangString = state.title

  /**
   * For code P0300 this yields "DTC (<state title>) P0300", then the code's info and comment, each
   * after a blank line.
   */
  override def fullInfo: LangString = LangString("DTC (") + state.title + ") " + code + "\n\n" + codeText.info + "\n\n" + codeText.comment

  override def tableValues: Array[LangString] = Array(state.title, LangString(code), codeText.info)
}
