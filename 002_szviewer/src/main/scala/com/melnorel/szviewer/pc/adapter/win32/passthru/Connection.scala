/*
 * Drives one open PassThru channel, which Device.openConnection creates from the channel id
 * returned by PassThruConnect. Every call goes through the owning device's loaded API with that
 * channel id. Outgoing data is packed into PassThruMessage structures stamped with the protocol
 * id. Init, read and write calls turn expected outcomes such as a timeout, an empty buffer, a
 * failure or a disconnected device into None or false. Other status codes go to verifyResult or
 * throwError. close disconnects the channel id that all the other methods rely on.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

import com.melnorel.szviewer.pc.general.GlobalLog
import com.sun.jna.{Memory, Pointer}
import com.melnorel.szviewer.pc.adapter.win32.passthru.API._
import com.melnorel.szviewer.pc.adapter.win32.passthru.Errors._
import com.sun.jna.ptr.IntByReference

class Connection(device: Device, channel: ChannelId, protocol: Protocol) {
  def close(): Unit = {
    import device.api
    verifyResult(api, api.PassThruDisconnect(channel))
  }

  /**
   * Sends data as a fast-init request and returns the device's answer message, or None if the
   * device is not connected or the call failed.
   */
  def fastInit(data: Array[Byte]): Option[Array[Byte]] = {
    import device.api

    val len = data.length
    val msg = new PassThruMessage
    msg.protocolID = protocol.id
    msg.dataSize = len
    // data must fit into msg.data; a longer array makes Array.copy throw before anything is sent.
    Array.copy(data, 0, msg.data, 0, len)

    val answer = new PassThruMessage
    answer.protocolID = protocol.id

    api.PassThruIoctl(channel, IOCTL_FAST_INIT, msg, answer) match {
      case ERR_DEVICE_NOT_CONNECTED | ERR_FAILED => None
      case code =>
        verifyResult(api, code)
        Some(answer.get())
    }
  }

  /**
   * Passes the single address byte in a native buffer for a five-baud init, and returns the two
   * bytes the device wrote back.
   */
  def slow5BaudInit(addressByte: Byte): Option[Array[Byte]] = {
    val addrBuffer = new Memory(1)
    addrBuffer.setByte(0, addressByte)
    val inputMessage = new SByteArray
    inputMessage.numOfBytes = 1
    inputMessage.bytePointer = addrBuffer

    // The output starts with a count of zero and a two-byte buffer. The result is read straight
    // from that buffer, so both bytes are returned whatever count comes back.
    val resultBuffer = new Memory(2)
    val outputMessage = new SByteArray
    outputMessage.numOfBytes = 0
    outputMessage.bytePointer = resultBuffer

    import device.api
    api.PassThruIoctl(channel, IOCTL_FIVE_BAUD_INIT, inputMessage, outputMessage) match {
      case ERR_DEVICE_NOT_CONNECTED | ERR_FAILED => None
      case code =>
        verifyResult(api, code)
        Some(resultBuffer.getByteArray(0, 2))
    }
  }

  def writeMsg(data: Array[Byte], timeout: Int): Boolean = {
    val len = data.length
    val msg = new PassThruMessage
    msg.protocolID = protocol.id
    msg.dataSize = len
    Array.copy(data, 0, msg.data, 0, len)

    // The count goes in as 1 for the single message to send, and the API overwrites it with the
    // number actually sent.
    val num = new IntByReference(1)
    import device.api
    api.PassThruWriteMsgs(channel, msg, num, timeout) match {
      case STATUS_NOERROR =>
        // A success status with any count other than one still ends in a RuntimeException, not
        // false.
        if (num.getValue != 1) sys.error(s"Write error (${num.getValue} messages)")
        true
      case ERR_FAILED => false
      case code       => throwError(api, code)
    }
  }

  def readMsg(timeout: Int, addChecksum: Boolean = false): Option[Array[Byte]] = {
    // On ISO14230 a message flagged START_OF_MESSAGE is skipped and the next one is read.
    var msg: PassThruMessage = null
    do {
      msg = new PassThruMessage
      msg.protocolID = protocol.id

      val num = new IntByReference(1)
      import device.api
      // A success status whose count is not exactly one fails the guard and reaches throwError.
      // Only a timeout or an empty buffer yields None.
      api.PassThruReadMsgs(channel, msg, num, timeout) match {
        case STATUS_NOERROR if num.getValue == 1 =>
        case ERR_TIMEOUT | ERR_BUFFER_EMPTY      => return None
        case code                                => throwError(api, code)
      }
    } while ((msg.rxStatus & RxStatus.START_OF_MESSAGE) != 0 && protocol != null && protocol == ISO14230)
    // Any non-zero status left after the loop is logged in hex, so a value of 16 shows as
    // "rxStatus: 10h".
    if (msg.rxStatus != 0) GlobalLog.nl("PassThru: rxStatus: %Xh".format(msg.rxStatus))
    Some(if (addChecksum) msg.addCheckSumAndGet() else msg.get())
  }

  def clearAll(): Unit = {
    import device.api
    // Clears the receive buffer, then the message filters; neither result code is checked.
    api.PassThruIoctl(channel, IOCTL_CLEAR_RX_BUFFER, null: Pointer, null: Pointer)
    api.PassThruIoctl(channel, IOCTL_CLEAR_MSG_FILTERS, null: Pointer, null: Pointer)
  }

  def getConfig(param: Int): Int = {
    // Holds one parameter entry: the id is at offset 0 and the value at offset 4, matching
    // SConfigList(1, mem).
    val mem = new Memory(8)
    mem.setInt(0, param)

    import device.api
    verifyResult(api, api.PassThruIoctl(channel, IOCTL_GET_CONFIG, new SConfigList(1, mem), null))

    // The device writes the requested value into the second int, which is returned.
    mem.getInt(4)
  }

  def setConfig(param: Int, value: Int): Unit = {
    val mem = new Memory(8)
    mem.setInt(0, param)
    mem.setInt(4, value)

    import device.api
    verifyResult(api, api.PassThruIoctl(channel, IOCTL_SET_CONFIG, new SConfigList(1, mem), null))
  }

  def setPassFilter(maskData: Array[Byte], patternData: Array[Byte]): FilterId = {
    val mask = new PassThruMessage
    val pattern = new PassThruMessage

    mask.protocolID = protocol.id
    pattern.protocolID = protocol.id

    mask.dataSize = maskData.length
    pattern.dataSize = patternData.length

    System.arraycopy(maskData, 0, mask.data, 0, maskData.length)
    System.arraycopy(patternData, 0, pattern.data, 0, patternData.length)

    // The API fills this reference with the id of the new pass filter, which is returned to the
    // caller.
    val filterId = new IntByReference()

    import device.api
    verifyResult(api, api.PassThruStartMsgFilter(channel, Filter.PASS_FILTER, mask, pattern, null, filterId))
    filterId.getValue
  }

}
