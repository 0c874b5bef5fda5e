/*
 * Defines the session request body, mode 0x10 with one parameter byte, and its answer, which
 * carries the session type followed by extra data bytes.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.BodyGen
import com.melnorel.szviewer.common.util.Bytes

object StartSessionGen extends BodyGen(0x10, 1) {
  /**
   * Only the first byte is read, and an empty array makes head throw.
   */
  override def apply(params: Array[Byte]): StartSession = StartSession(params.head)
}

/**
 * This class may be used by client to request different sessions
 */
final case class StartSession(sessionType: Byte) extends Body(StartSessionGen.mode) {
  override def params: Array[Byte] = Array(sessionType)

  override def paramInfo: String = Bytes.hexByte(sessionType)
}

final case class StartSessionAnswer(sessionType: Byte, data: Array[Byte]) extends Body(StartSessionAnswerGen.mode) {
  /**
   * Prepends the session type, so params is one byte longer than data.
   */
  override def params: Array[Byte] = sessionType +: data

  override def paramInfo: String = Bytes.hexByte(sessionType) + ", " + Bytes.bytes(data)
}
