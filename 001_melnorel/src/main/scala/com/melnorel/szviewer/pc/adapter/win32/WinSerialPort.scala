/*
 * Implements SerialPort on Windows by passing each operation to SerialAPI with a handle opened
 * during construction. Construction opens the port, sets the baud and the default read timeout,
 * then calls postInit. If any of these throws, the handle is closed before the error is rethrown.
 * Reads take one byte at a time with the timeout reset through readTimeout, and fastInit sends a
 * break-based wake-up and then the given bytes.
 */
package com.melnorel.szviewer.pc.adapter.win32

import com.melnorel.szviewer.pc.adapter.init.{BreakInit, BreakInitGenerator, FastInitSupported, Init}
import com.melnorel.szviewer.pc.adapter.{SerialPort, Timeout}
import com.melnorel.szviewer.pc.general.{Config, GlobalLog}
import com.sun.jna.Native
import com.sun.jna.platform.win32.WinNT.HANDLE
import com.sun.jna.ptr.IntByReference

/**
  * This driver uses direct calls to WinAPI via JNA.
  */
final class WinSerialPort(portName:String, baud:Int, echo:Boolean = false) extends SerialPort {
  val readTimeout = new Timeout {
    // Each refresh rewrites the read and the write timeouts together, with the write value always
    // taken from Config.
    override def refresh(ms: Int): Unit = SerialAPI.setTimeouts(handle, ms, Config.SerialPort.defaultWriteTimeoutMs)
  }

  var handle:HANDLE = SerialAPI.open(portName)
  GlobalLog.nl("JT: Open " + handle)

  try {
    setBaud(baud)
    readTimeout.set(Config.SerialPort.defaultReadTimeoutMs)
    postInit()
  } catch {
    case t:Throwable =>
      close()
      throw t
  }

  override val portId: String = "JT "+portName

  /**
   * Offers break-based fast init with delays of 23 and 25 ms, run by fastInit.
   */
  override def fastInitSupported: Option[FastInitSupported] = Some(FastInitSupported(Seq(BreakInitGenerator),Seq(BreakInit(23),BreakInit(25)),fastInit))

  def fastInit(initData: Init, bytes:Array[Byte]): Unit = {
    initData match {
      case BreakInit(delay) =>
        GlobalLog.nl("JT: FastInit "+initData+" via "+handle)
        val size = bytes.size
        // Stale bytes are purged, then after a pause the line is held in break for delay ms and
        // released, and idles delay ms before the bytes go out; BreakInit(25) gives 25 ms of break
        // and then 25 ms idle.
        SerialAPI.purgeAllNC(handle)
        Thread.sleep(Config.KLine.preInitSleep)
        SerialAPI.setBreakNC(handle)
        Thread.sleep(delay)
        SerialAPI.clearBreakNC(handle)
        Thread.sleep(delay)
        SerialAPI.write(handle, bytes, size)
      case _ =>
        sys.error("Unsupported fast init "+initData)
    }
  }


  override def setBaud(baud:Int):Unit =
    SerialAPI.setBaud(handle, baud)

  def set7bitOddParity1stop(): Unit = {
    SerialAPI.set7bitOddParity1stop(handle)
  }

  override def setRts(rts: Boolean): Unit =
    SerialAPI.setRts(handle, rts)

  override def setDtr(dtr: Boolean): Unit =
    SerialAPI.setDtr(handle, dtr)

  override def setBreak(): Unit =
    SerialAPI.setBreakNC(handle)

  override def clearBreak(): Unit =
    SerialAPI.clearBreakNC(handle)

  override def purge(): Unit =
    SerialAPI.purgeAllNC(handle)

  override def write(bytes: Array[Byte]): Unit =
    SerialAPI.write(handle, bytes, bytes.size)

  /**
   * The timeout is reset on every call. A successful zero-byte read and an ERROR_TIMEOUT failure
   * both give None, and any other failure throws.
   */
  override def read(timeout:Int): Option[Byte] = {
    readTimeout.set(timeout)
    val read = new IntByReference
    val buf = new Array[Byte](1)
    val readBool = SerialAPI.readNC(handle, buf, 1, read)
    if (readBool && read.getValue == 0) {
      None
    } else if (!readBool) {
      // check for timeout
      if (Native.getLastError == SerialAPI.ERROR_TIMEOUT) {
        None
      } else {
        SerialAPI.onError()
      }
    } else if (read.getValue != 1) {
      sys.error("Read error")
    } else {
      val b = buf(0)
      // With echo set, the received byte is sent back out before it is returned.
      if (echo)
        write(Array(b))
      Some(b)
    }
  }

  override def close(): Unit = {
    SerialAPI.close(handle)
    GlobalLog.nl("JT: Closed " + handle)
  }
}

object WinSerialPort {
  /**
   * Names from PortList are upper-cased, in the same form open builds.
   */
  def portNames(): Seq[String] = PortList.portNamesQueryDosDevice().map(_.toUpperCase)
}
