/*
 * Length mode that turns a message into bytes through Generator.bytesAdditional and prints as "A".
 */
package com.melnorel.szviewer.common.iso14230

case object AdditionalLengthMode extends LengthMode {
  def bytes(msg: Msg): Array[Byte] = Generator.bytesAdditional(msg)

  override def toString(): String = "A"
}
