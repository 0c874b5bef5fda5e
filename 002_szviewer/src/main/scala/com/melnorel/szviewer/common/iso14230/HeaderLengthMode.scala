/*
 * Length mode that turns a message into bytes through Generator.bytesFormat and prints as "H".
 */
package com.melnorel.szviewer.common.iso14230

case object HeaderLengthMode extends LengthMode {
  def bytes(msg: Msg): Array[Byte] = Generator.bytesFormat(msg)

  override def toString(): String = "H"
}
