/*
 * Declares a JNA binding to a native pass-through adapter library, together with the numeric
 * constants that its calls take. The API trait mirrors the library's C entry points, and each
 * entry point returns an int status code. API.instance loads a named DLL and maps those entry
 * points onto the trait. The ids chain from call to call: PassThruOpen fills a device id that
 * PassThruConnect takes, and the channel id that PassThruConnect fills is what the message, ioctl
 * and filter calls take. Out parameters are IntByReference values, byte arrays or Pointers, and
 * the native side writes into them.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

import com.sun.jna.ptr.IntByReference
import com.sun.jna.{Library, Native, Pointer}

trait API extends Library {
  /**
   * On success the native side writes the new device id into deviceID, which PassThruConnect,
   * PassThruReadVersion and PassThruClose then take.
   */
  def PassThruOpen(name: String, deviceID: IntByReference/*out*/): Int
  def PassThruClose(deviceID: Int): Int
  /**
   * The native side writes the description into the caller's array, so the array must be large
   * enough to hold it.
   */
  def PassThruGetLastError(errorDescription: Array[Byte]/*out*/): Int
  def PassThruReadVersion(
                     deviceID: Int,
                     firmwareVersion: Array[Byte]/*out*/,
                     dllVersion:      Array[Byte]/*out*/,
                     apiVersion:      Array[Byte]/*out*/
                     ): Int
  /**
   * JNA picks the overload from the argument types, so callers can pass native memory here instead
   * of JVM byte arrays.
   */
  def PassThruReadVersion(
                     deviceID: Int,
                     firmwareVersion: Pointer/*out*/,
                     dllVersion: Pointer/*out*/,
                     apiVersion: Pointer/*out*/
                     ): Int
  def PassThruConnect(
                 deviceID: Int,
                 protocolID: Int,
                 flags: Int,
                 baudRate: Int,
                 channelID: IntByReference
               ): Int
  def PassThruDisconnect(
    channelID: Int
  ): Int
  /**
   * On entry numMsgs holds how many messages to send, and on return it holds how many the native
   * side handled.
   */
  def PassThruWriteMsgs(
                   channelID: Int,
                   msg: PassThruMessage,
                   numMsgs: IntByReference,//inout
                   timeout: Int
                 ): Int
  def PassThruReadMsgs(
                  channelID: Int,
                  msg: PassThruMessage,
                  numMsgs: IntByReference,//inout
                  timeout: Int
                ): Int
  /**
   * All of these overloads bind the same native function, and JNA chooses among them by the Scala
   * argument types; pick the one that matches the shapes of the ioctl's input and output.
   */
  def PassThruIoctl(
                     channelID: Int,
                     ioctlID: Int,
                     input: Pointer,
                     output: Pointer
                   ): Int
  def PassThruIoctl(
                    channelID: Int,
                    ioctlID: Int,
                    input: PassThruMessage,
                    output: PassThruMessage
                  ): Int
  def PassThruIoctl(
                     channelID: Int,
                     ioctlID: Int,
                     input: SByteArray,
                     output: SByteArray
                   ): Int
  def PassThruIoctl(
                     channelID: Int,
                     ioctlID: Int,
                     input: SConfigList,
                     output: Pointer
                   ): Int
  /**
   * On success the native side writes the new filter's id into msgId.
   */
  def PassThruStartMsgFilter(
                              channelID: Int,
                              filterType: Int,
                              maskMsg: PassThruMessage,
                              patternMsg: PassThruMessage,
                              flowControlMsg: PassThruMessage,
                              msgId: IntByReference/*out*/
                            ):Int
}

object API {
  /**
   * These aliases are plain Int, so the compiler does not tell device, channel and filter ids
   * apart.
   */
  type DeviceId = Int
  type ChannelId = Int
  type FilterId = Int

  /**
   * JNA maps trait methods to native symbols by name, and it throws UnsatisfiedLinkError if dll
   * cannot be found.
   */
  def instance(dll: String): API = Native.load(dll, classOf[API])
  /**
   * These values are passed as ioctlID to PassThruIoctl and must match the native library's
   * numbering.
   */
  val IOCTL_GET_CONFIG: Int = 0x01
  val IOCTL_SET_CONFIG: Int = 0x02
  val IOCTL_READ_VBATT: Int = 0x03
  val IOCTL_FIVE_BAUD_INIT: Int = 0x04
  val IOCTL_FAST_INIT: Int = 0x05
  val IOCTL_CLEAR_TX_BUFFER: Int = 0x07
  val IOCTL_CLEAR_RX_BUFFER: Int = 0x08
  val IOCTL_CLEAR_PERIODIC_MSGS: Int = 0x09
  val IOCTL_CLEAR_MSG_FILTERS: Int = 0x0A
  val IOCTL_CLEAR_FUNCT_MSG_LOOKUP_TABLE: Int = 0x0B
  val IOCTL_ADD_TO_FUNCT_MSG_LOOKUP_TABLE: Int = 0x0C
  val IOCTL_DELETE_FROM_FUNCT_MSG_LOOKUP_TABLE: Int = 0x0D
  val IOCTL_READ_PROG_VOLTAGE: Int = 0x0E

  object Config {
    val DATA_RATE : Int = 0x01
    val LOOPBACK : Int = 0x03
    val P3_MIN : Int = 0x0A
    val P4_MIN : Int = 0x0C
  }

  object Filter {
    val PASS_FILTER : Int = 0x00000001
  }

  object RxStatus {
    val START_OF_MESSAGE : Int = 0x00000002
  }
}
