/*
 * Request and answer bodies for an ID read: each puts the group byte first in params and renders
 * its fields as readable text in paramInfo.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.{Bytes, Str}

final case class ReadID(group: Byte) extends Body(ReadIDGen.mode) {
  override def params: Array[Byte] = Array(group)

  override def paramInfo: String = Bytes.hexByte(group)
}

final case class ReadIDAnswer(group: Byte, id: Array[Byte]) extends Body(ReadIDAnswerGen.mode) {
  override def params: Array[Byte] = group +: id

  /**
   * ID as text via Str.fromAsciiPrintable, trimmed at both ends.
   */
  def ascii: String = Str.fromAsciiPrintable(id).trim

  def debugData: String = s"$ascii [${Bytes.bytes(id)}]"

  override def paramInfo: String = s"${Bytes.hexByte(group)}, $debugData"
}
