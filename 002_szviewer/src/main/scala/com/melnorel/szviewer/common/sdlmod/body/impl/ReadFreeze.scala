/*
 * Defines the freeze read request, whose three byte parameters go out in field order, and a
 * generator that wraps any answer's raw parameter bytes, unparsed, in ReadFreezeAnswer.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.BodyGen
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes

final case class ReadFreeze(frameNumber: Byte, status: Byte, local: Byte) extends Body(ReadFreezeGen.mode) {
  override def params: Array[Byte] = Array(frameNumber, status, local)
  override def paramInfo: String = Bytes.bytes(params)
}

object ReadFreeze {
  val STATUS: Byte = 1
}

object ReadFreezeAnswerGen extends BodyGen(ReadFreezeGen.answerMode, None) {
  /**
   * The array is kept as received, with no length check, so paramInfo prints exactly those bytes.
   */
  override def apply(params: Array[Byte]): Body = new ReadFreezeAnswer(params)
}
final case class ReadFreezeAnswer(params: Array[Byte]) extends Body(ReadFreezeAnswerGen.mode) {
  override def paramInfo: String = Bytes.bytes(params)
}
