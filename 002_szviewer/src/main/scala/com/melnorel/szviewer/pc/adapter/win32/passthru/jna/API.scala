package com.melnorel.szviewer.pc.adapter.win32.passthru.jna

import com.sun.jna.ptr.IntByReference
import com.sun.jna.{Library, Pointer}

/**
 * JNA binds each method by name to the exported function of the loaded library. Every call returns
 * the native status code as an Int.
 */
trait API extends Library {
  /*
  Opens the interface and assigns a deviceID (handle) that is unique within a single application.
   */
  def PassThruOpen             (name: String, deviceID: IntByReference

  ): Int
  /*
  Closes the interface and frees any resources associated with the device.
   */
  def PassThruClose            (deviceID: Int
  ): Int
  /*
  Gets the text description of the last SAE J2534 error.
   */
  def PassThruGetLastError     (errorDescription: Array[Byte]
  ): Int
  /*
  Returns the version information for the firmware, DLL, and SAE J2534 specification.
   */
  def PassThruReadVersion      (deviceID: Int, firmwareVersion: Array[Byte], dllVersion: Array[Byte], apiVersion: Array[Byte]
  ): Int
  /**
   * Pointer overload lets callers pass native memory or null in place of the version buffers.
   */
  def PassThruReadVersion      (deviceID: Int, firmwareVersion: Pointer, dllVersion: Pointer, apiVersion: Pointer
  ): Int
  /*
  Establishes a logical communications channel between the interface and a single in-vehicle network. Use
  PassThruDisconnect() to disconnect.
   */
  def PassThruConnect          (deviceID: Int, protocolID: Int, flags: Int, baudRate: Int, channelID: IntByReference
  ): Int
  /*
  Closes the logical communication channel between the interface and the in-vehicle network. Use
  PassThruConnect() to connect.
   */
  def PassThruDisconnect       (channelID: Int
  ): Int
  /*
  Sends one or more messages to an in-vehicle network.
   */
  def PassThruWriteMsgs        (channelID: Int, msg: PassThruMessage, numMsgs: IntByReference, timeout: Int
  ): Int
  /*
  Receives previously-read messages from an in-vehicle network.
   */
  def PassThruReadMsgs         (channelID: Int, msg: PassThruMessage, numMsgs: IntByReference, timeout: Int
  ): Int
  /*
  Sends configuration requests to the interface, clears message buffers, and initializes connections.
   */
  def PassThruIoctl            (channelID: Int, ioctlID: Int, input: Pointer, output: Pointer
  ): Int
  /**
   * JNA marshals arguments by their declared types. These overloads let one native Ioctl entry
   * take different argument shapes per ioctlID.
   */
  def PassThruIoctl            (channelID: Int, ioctlID: Int, input: PassThruMessage, output: PassThruMessage
  ): Int
  def PassThruIoctl            (channelID: Int, ioctlID: Int, input: SByteArray, output: SByteArray
  ): Int
  def PassThruIoctl            (channelID: Int, ioctlID: Int, input: SConfigList, output: Pointer
  ): Int
  /*
  Uses a message as a mask to allow certain types of messages through a virtual channel.
   */
  def PassThruStartMsgFilter   (channelID: Int, filterType: Int, maskMsg: PassThruMessage, patternMsg: PassThruMessage, flowControlMsg: PassThruMessage, msgId: IntByReference
  ): Int
}
