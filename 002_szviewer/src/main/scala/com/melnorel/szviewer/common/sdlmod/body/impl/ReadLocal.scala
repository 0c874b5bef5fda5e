/*
 * Request and answer bodies for a local read: both put the local byte first in params and show
 * their fields as text in paramInfo.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes

final case class ReadLocal(local: Byte) extends Body(ReadLocalGen.mode) {
  override def params: Array[Byte] = Array(local)

  override def paramInfo: String = Bytes.hexByte(local)
}

object ReadLocal

final case class ReadLocalAnswer(local: Byte, data: Array[Byte]) extends Body(ReadLocalAnswerGen.mode) {
  /**
   * Empty data gives a one-byte params array holding only the local byte.
   */
  override def params: Array[Byte] = local +: data

  override def paramInfo: String = s"${Bytes.hexByte(local)}, ${Bytes.bytes(data)}"
}
