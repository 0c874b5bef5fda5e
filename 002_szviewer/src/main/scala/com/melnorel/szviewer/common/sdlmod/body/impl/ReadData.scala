/*
 * Builds the request and answer bodies for reading data by a common identifier; each puts the
 * identifier first as two big-endian bytes, and the answer appends its raw data after it.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.Mode._
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes

object ReadData

final case class ReadDataByCommonIdentifier(id: Int) extends Body(readDataByCommonIdentifier) {
  /**
   * Only the low 16 bits of id are sent: id 0x1234 gives bytes 0x12, 0x34.
   */
  override def params: Array[Byte] = Array(
    ((id >> 8) & 0xFF).toByte,
    (id & 0xFF).toByte
  )
  override def paramInfo: String = Bytes.hexWord(id)
}
final case class ReadDataByCommonIdentifierAnswer(id: Int, data: Array[Byte]) extends Body(readDataByCommonIdentifierAnswer) {
  override def params: Array[Byte] = Array(
    ((id >> 8) & 0xFF).toByte,
    (id & 0xFF).toByte
  ) ++ data
  override def paramInfo: String = Bytes.hexWord(id) + ", " + Bytes.bytes(data)
}
