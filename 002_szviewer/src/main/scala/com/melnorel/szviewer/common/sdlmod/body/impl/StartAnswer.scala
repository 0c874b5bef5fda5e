/*
 * Models the answer to a start request as an integer key, sent as two 7-bit parameter bytes with
 * the low part first. The key's lowest two bits select the ISO 14230 length mode, and header
 * length is the fallback.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.iso14230.{AdditionalLengthMode, AutoLengthMode, HeaderLengthMode, LengthMode}
import com.melnorel.szviewer.common.sdlmod.body.Body

final case class StartAnswer(key: Int) extends Body(StartAnswerGen.mode) {
  /**
   * Example: key 6 gives 6 & 3 = 2, which is additional length, while low bits 00 give None.
   */
  val lengthModeOpt: Option[LengthMode] = (key & 3) match {
    case 1 => Some(HeaderLengthMode)
    case 2 => Some(AdditionalLengthMode)
    case 3 => Some(AutoLengthMode)
    case _ => None
  }

  val lengthMode: LengthMode = lengthModeOpt.getOrElse(StartAnswer.defaultLengthMode)

  /**
   * Keeps only 14 bits: key 200 becomes bytes 72 and 1.
   */
  override def params: Array[Byte] = Array((key & 0x7f).toByte, ((key >> 7) & 0x7f).toByte)

  override def paramInfo: String = key.toString
}

object StartAnswer {
  /**
   * Auto mode is narrowed to header length, and a missing answer or mode also yields header
   * length.
   */
  def strictMode(startAnswerOpt: Option[StartAnswer]): LengthMode = startAnswerOpt.map{ answer =>
    answer.lengthModeOpt match {
      case Some(AutoLengthMode) => HeaderLengthMode
      case Some(lengthMode) => lengthMode
      case None => defaultLengthMode
    }
  }.getOrElse(defaultLengthMode)

  def defaultLengthMode: LengthMode = HeaderLengthMode
}
