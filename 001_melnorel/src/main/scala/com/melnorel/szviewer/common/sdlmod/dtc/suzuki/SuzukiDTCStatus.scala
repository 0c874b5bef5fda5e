/*
 * Decodes one raw Suzuki status byte into its state, warning-lamp flag, test-completion flag and
 * symptom list, and joins them into bilingual text plus an ordering key.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.util.Bytes

final case class SuzukiDTCStatus(value:Int) {
  val dtcState = SuzukiDTCState(value)
  /**
   * Bit 0x80 set means the lamp is on, so 0x90 gives On.
   */
  val dtcMIL: Boolean = (value&0x80)!=0
  def dtcMILTitle:LangString = if (dtcMIL) LangString("On","Вкл") else LangString("Off","Выкл")
  /**
   * This test is inverted: bit 0x10 clear means complete, so 0x90 reads Not complete.
   */
  val dtcTestComplete: Boolean = (value&0x10)==0
  def dtcTestCompleteTitle:LangString = if (dtcTestComplete) LangString("Complete","Выполнен") else LangString("Not complete","Не выполнен")
  val dtcSymptoms: LangString = {
    val seq = SuzukiDTCSymptom.decode(value)
    LangString(
      seq.map(_.title.eng).mkString(","),
      seq.map(_.title.rus).mkString(",")
    )
  }
  def orderKey:Int = dtcState.order
  def rawValue(group:Int):String =  Bytes.hexWord(group) + "/" + Bytes.hexByte(value)
  def info:LangString = dtcState.title + "/" + dtcMILTitle + "/" + dtcTestCompleteTitle + "/" + dtcSymptoms
  override def toString: String = info.eng
}
