/*
 * Builds and parses framed commands for a KCAN adapter, where each frame is a code byte, a length
 * byte and then the payload. encodeAddress packs a CAN address into four bytes and decodeAddress
 * reads one back. The companion uses them to build mask and send commands and to turn a read
 * answer into a CANMessage.
 */
package com.melnorel.szviewer.pc.comm.kcan

import com.melnorel.szviewer.common.iso15765.CANMessage
import com.melnorel.szviewer.common.address.can.CANAddressCode
import com.melnorel.szviewer.common.util.Bytes

/**
  * KCAN command class
  *
  */
final case class KCANCommand(cmdCode: Byte, data: Array[Byte]) {
  def toBytes: Array[Byte] = {
    val size = data.length
    val b = new Array[Byte](size + 2)
    b(0) = cmdCode
    // Only the low 8 bits of the size are kept, so the length byte is meaningful only for payloads
    // under 256 bytes.
    b(1) = size.toByte
    System.arraycopy(data, 0, b, 2, size)
    b
  }

  override def toString = "%s(%02X, %s)".format(productPrefix, cmdCode, Bytes.bytes(data))
}

object KCANCommand {

  object Code {
    /** Read request/answer */
    val read: Byte = 0x70.toByte
    /** Set mask request */
    val mask: Byte = 0x53.toByte
    /** Send packet request */
    val send: Byte = 0x60.toByte
  }

  def encodeAddress(c: CANAddressCode): Array[Byte] = {
    val id = c.code
    val ret = new Array[Byte](4)
    // An 11-bit id is split across two bytes: the top 8 bits go into byte 0 and the low 3 bits
    // into bits 2 to 4 of byte 1, so 0x7DF encodes as FB 1C 00 00.
    ret(0) = ((id >> 3) & 0xFF).toByte
    ret(1) = ((id & 7) << 2).toByte
    ret(2) = 0
    ret(3) = 0
    ret
  }

  def decodeAddress(bytes: Array[Byte]): CANAddressCode = {
    // This reverses encodeAddress and ignores bytes 2 and 3, so FB 1C gives back 0x7DF.
    CANAddressCode(((bytes(0) & 0xFF) << 3) + ((bytes(1)>>2) & 7))
  }

  val reqStatus = KCANCommand(0x54, Array.empty)

  val defMask = Array(0xFF, 0xFF, 0xFF, 0xFF).map(_.toByte)
  val defPattern = Array(0, 0, 0, 0).map(_.toByte)

  def commandMask(mask: CANAddressCode, pattern: CANAddressCode): KCANCommand =
    // The payload is the pattern address, then 20 zero bytes, then the mask address, then four
    // 0xFF bytes, for 32 bytes in total.
    KCANCommand(
      Code.mask,
      encodeAddress(pattern) ++ defPattern ++ defPattern ++ defPattern ++ defPattern ++ defPattern ++
        encodeAddress(mask) ++ defMask
    )

  /** Creates message sending command */
  def commandSend(address: CANAddressCode, data: Array[Byte]): KCANCommand = KCANCommand(Code.send, encodeAddress(address) ++ data)
  def commandSend(msg: CANMessage): KCANCommand = commandSend(msg.addressCode, msg.data)

  /**
   * sys.error throws a RuntimeException, so a wrong code or a short payload raises an exception
   * rather than producing a message.
   */
  def decodeReceive(cmd: KCANCommand): CANMessage = {
    if (cmd.cmdCode != Code.read) {
      sys.error("Code must be %02Xh".format(Code.read))
    }
    // The first 4 data bytes hold the encoded address, the rest is the payload
    if (cmd.data.length < 4) {
      sys.error(s"Too few data (${cmd.data.length})")
    }
    CANMessage(
      addressCode = decodeAddress(cmd.data.take(4)),
      data = cmd.data.drop(4)
    )
  }

}
