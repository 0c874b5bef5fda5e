/*
 * Turns a message into bytes. The automatic mode uses the additional-length layout only when the
 * body has more than 63 params.
 */
package com.melnorel.szviewer.common.iso14230

trait LengthMode {
  def bytes(msg: Msg): Array[Byte]
}
case object AutoLengthMode extends LengthMode {
  def bytes(msg: Msg): Array[Byte] = {
    if (msg.body.params.length <= 63) {
      Generator.bytesFormat(msg)
    } else {
      Generator.bytesAdditional(msg)
    }
  }

  override def toString: String = "HA"
}
