/*
 * Translates numeric status codes from PassThru API calls into readable messages and turns any
 * non-zero status into a failure. errorMessage looks the code up in a fixed table. For the generic
 * failure code, it first asks the device for its own text through PassThruGetLastError and falls
 * back to the table if that call fails. verifyResult throws through throwError on any non-zero
 * status. result instead returns a Failed carrying the same message and evaluates its success
 * branch only when the status is zero.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

import com.melnorel.szviewer.pc.adapter.win32.passthru.Errors.Error
import com.melnorel.szviewer.common.util.Result

object Errors {
  /**
   * Zero is the only status that verifyResult and result treat as success.
   */
  final val STATUS_NOERROR = 0x00
  final val ERR_FAILED = 0x07
  final val ERR_DEVICE_NOT_CONNECTED = 0x08
  final val ERR_TIMEOUT = 0x09
  final val ERR_BUFFER_EMPTY = 0x10
  final val map = Map(
    STATUS_NOERROR -> Error("No error","Function completed successfully."),
    0x01 -> Error("Not supported","Function option is not supported."),
    0x02 -> Error("Invalid channel id","Channel Identifier or handle is not recognized."),
    0x03 -> Error("Invalid protocol id","Protocol Identifier is not recognized."),
    0x04 -> Error("Null parameter","NULL pointer presented as a function parameter, NULL is an invalid address."),
    0x05 -> Error("Invalid ioctl value","Ioctl GET_CONFIG/SET_CONFIG parameter value is not recognized."),
    0x06 -> Error("Invalid flags","Flags bit field(s) contain(s) an invalid value."),
    ERR_FAILED -> Error(
      "Failed",
      "Unspecified error, use PassThruGetLastError for obtaining error text string."
    ),
    ERR_DEVICE_NOT_CONNECTED -> Error("Device not connected","PassThru device is not connected to the PC."),
    ERR_TIMEOUT -> Error("Timeout",
      "Timeout violation. PassThru device is unable to read specified number of messages from the vehicle network." +
        " The actual number of messages returned is in NumMsgs."
    ),
    0x0a -> Error("Invalid msg","Message contained a min/max length, ExtraData support or J1850PWM specific source address conflict violation."),
    0x0b -> Error("Invalid time interval","The time interval value is outside the specified range."),
    0x0c -> Error("Exceeded limit","The limit (ten) of filter/periodic messages has been exceeded for the protocol associated the communications channel."),
    0x0d -> Error("Invalid msg id","The message identifier or handle is not recognized."),
    0x0e -> Error("Device in use","The specified PassThru device is already in use."),
    0x0f -> Error("Invalid ioctl id","Ioctl identifier is not recognized."),
    ERR_BUFFER_EMPTY -> Error("Buffer empty","PassThru device could not read any messages from the vehicle network."),
    0x11 -> Error("Buffer full","PassThru device could not queue any more transmit messages destined for the vehicle network."),
    0x12 -> Error("Buffer overflow","PassThru device experienced a buffer overflow and receive messages were lost."),
    0x13 -> Error("Pin invalid","Unknown pin number specified for the J1962 connector, or resource is already in use."),
    0x14 -> Error("Channel in use","An existing communications channel is currently using the specified network protocol."),
    0x15 -> Error("Msg protocol id","The specified protocol type within the message structure is different from the protocol associated with the communications channel when it was opened."),
    0x16 -> Error("Invalid filter id","Filter identifier is not recognized."),
    0x17 -> Error("No flow control","No ISO15765 flow control filter is set, or no filter matches the header of an outgoing message."),
    0x18 -> Error("Not unique","An existing filter already matches this header or node identifier."),
    0x19 -> Error("Invalid baudrate","Unable to honor requested Baud rate within required tolerances."),
    0x1a -> Error("Invalid device id","PassThru device identifier is not recognized.")
  )
  def errorMessage(api: API,code:Int): String = {
    // Codes missing from the table yield "error " plus the decimal value, so 0x20 gives "error
    // 32".
    def default = map.get(code) match {
      case Some(error) => error.msg
      case _ => "error "+code
    }
    if (code == ERR_FAILED) {
      // the device's own description comes back as a zero-terminated ASCII string
      val res = Array.ofDim[Byte](100)
      val status = api.PassThruGetLastError(res)
      if (status == STATUS_NOERROR) {
        // Keeps the bytes before the first zero, or all 100 if none is zero. Surrounding
        // whitespace is trimmed. A non-zero status from the call falls back to the table entry
        // "Failed".
        val bytes = res.takeWhile(_!=0)
        new String(bytes,"ASCII").trim
      } else default
    } else default
  }
  /**
   * Declared as Nothing because sys.error always throws a RuntimeException, which lets callers use
   * it wherever any type is expected.
   */
  def throwError(api: API,code:Int): Nothing = {
    sys.error("Error: "+errorMessage(api,code))
  }
  def verifyResult(api: API,code:Int) = {
    import Errors.{STATUS_NOERROR => ok}
    import Errors.{throwError => error}
    code match {
      // The backquotes make this compare against the constant; a bare name would bind any value
      // and accept every code. Success returns Unit.
      case `ok` =>
      case err => error(api,err)
    }
  }

  /**
   * ok is passed by name, so the success computation runs only when the status is zero. Any other
   * status becomes Failed with the looked-up message, so 0x09 gives Failed("Timeout").
   */
  def result[A](api: API,status:Int)(ok: => Result[A]): Result[A] = {
    import Errors.{STATUS_NOERROR => success}
    import com.melnorel.szviewer.common.util.{Failed => fail}
    status match {
      case `success` => ok
      case err => fail(errorMessage(api,err))
    }
  }

  /**
   * msg is the short name used in messages, and comment is the longer description.
   */
  case class Error(msg: String,comment:String)
}
