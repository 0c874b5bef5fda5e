/*
 * On construction this sets the adapter to CAN mode, installs the receive filter and empties the
 * read queue. After that, write sends messages through command and read decodes received read
 * frames.
 */
package com.melnorel.szviewer.pc.comm.kcan

import com.melnorel.szviewer.common.iso15765.{CANMask, CANMessage, CANSupport}
import com.melnorel.szviewer.common.address.can.CANAddressCode
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.general.GlobalLog

final class KCANSupport(port: SerialPort, mask: Option[CANMask]) extends CANSupport(Some(GlobalLog.nl)) {
  val helper = new KCANHelper(port)
  helper.initCAN()

  // setup filter
  mask match {
    case Some(CANMask(m, p)) => helper.command(KCANCommand.commandMask(m,p))
    // With no mask, a zero mask and a zero pattern are sent.
    case None => helper.command(KCANCommand.commandMask(CANAddressCode(0),CANAddressCode(0)))
  }

  helper.clearBuffer()
  def close(): Unit = {
  }

  def write(msg: CANMessage): Boolean = {
    helper.command(KCANCommand.commandSend(msg))
    // Returns true even when command got no reply.
    true
  }

  def read(): Option[CANMessage] = {
    helper.readCommand() match {
      case Some(command) => Some(KCANCommand.decodeReceive(command))
      case None => None
    }
  }
}
