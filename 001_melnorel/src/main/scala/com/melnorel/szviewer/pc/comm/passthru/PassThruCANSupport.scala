/*
 * Adapts a PassThru CAN connection to CANSupport. A write turns a CANMessage into a 4-byte
 * big-endian ID followed by its data, and a read turns such a frame back into a message. The
 * companion open connects at 500000 baud, clears the connection and sets a pass filter from the
 * optional mask before wrapping it. If any step fails, open closes the connection and rethrows.
 */
package com.melnorel.szviewer.pc.comm.passthru

import com.melnorel.szviewer.common.iso15765.{CANMask, CANMessage, CANSupport}
import com.melnorel.szviewer.common.address.can.CANAddressCode
import com.melnorel.szviewer.pc.adapter.win32.passthru._
import com.melnorel.szviewer.pc.general.{Config, GlobalLog}

/**
 * Log lines from CANSupport go to GlobalLog.nl.
 */
class PassThruCANSupport(con: Connection) extends CANSupport(Some(GlobalLog.nl(_))) {

  override def close(): Unit = {
    con.close()
  }

  override def write(msg: CANMessage): Boolean = {
    con.writeMsg(PassThruCANSupport.bytes(msg), Config.PassThru.writeTimeoutMs)
  }

  override def read(): Option[CANMessage] = {
    con.readMsg(Config.PassThru.readTimeoutMs, false) match {
      case Some(bs) => Some(PassThruCANSupport.convert(bs))
      case None => None
    }
  }
}

object PassThruCANSupport {
  def open(device: Device, address: Option[CANMask]): PassThruCANSupport = {
    val con = device.openConnection(CANProtocol, 500000, DefaultFlag)
    try {
      con.clearAll()
      val mask = new Array[Byte](4)
      val pattern = new Array[Byte](4)
      address match {
        case Some(c) =>
          bytesAddress(c.mask, mask)
          bytesAddress(c.pattern, pattern)
        case None =>
      }
      con.setPassFilter(mask, pattern)
      new PassThruCANSupport(con)
    } catch {
      case t: Throwable =>
        con.close()
        throw t
    }
  }

  /**
   * Writes the code big-endian into b(0) to b(3), so b needs at least 4 bytes; code 0x7E8 gives 00
   * 00 07 E8.
   */
  def bytesAddress(address: CANAddressCode, b: Array[Byte]): Unit = {
    val id = address.code
    b(0) = (id >> 24 & 255).toByte
    b(1) = (id >> 16 & 255).toByte
    b(2) = (id >> 8 & 255).toByte
    b(3) = (id >> 0 & 255).toByte
  }

  def convert(bytes: Array[Byte]): CANMessage = {
    // Frames must be 4 ID bytes plus 0 to 8 data bytes; any other length throws a RuntimeException
    // through sys.error.
    if (bytes.length < 4 || bytes.length > 12) sys.error(s"Wrong length CAN message (${bytes.length}, must be 4...12)")
    val b0 = bytes(0) & 0xFF
    val b1 = bytes(1) & 0xFF
    val b2 = bytes(2) & 0xFF
    val b3 = bytes(3) & 0xFF
    // Rebuilds the big-endian ID, so a first byte of 0x80 or more gives a negative Int.
    val id = (b0 << 24) + (b1 << 16) + (b2 << 8) + (b3 << 0)
    val dataLen = bytes.length - 4
    val data = new Array[Byte](dataLen)
    System.arraycopy(bytes,4,data,0,dataLen)
    CANMessage(CANAddressCode(id),data)
  }

  def bytes(msg: CANMessage): Array[Byte] = {
    // The frame is always 12 bytes, so data shorter than 8 bytes leaves zero padding, and data
    // longer than 8 makes arraycopy throw.
    val ret = new Array[Byte](12)
    bytesAddress(msg.addressCode, ret)

    System.arraycopy(msg.data,0,ret,4,msg.data.length)
    ret
  }
}
