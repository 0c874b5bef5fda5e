/*
 * Wraps the Win32 serial-port calls made through FastK32: opening a COM device, setting baud,
 * framing and timeouts, switching RTS, DTR and break, purging and closing. Methods whose names end
 * in NC return the raw Boolean result unchecked. The others turn a false result into a
 * RuntimeException built from the last Win32 error code and its formatted message. A caller opens
 * a handle first, passes it to every other method, and closes it last.
 */
package com.melnorel.szviewer.pc.adapter.win32

import com.sun.jna.Native
import com.sun.jna.platform.win32.WinBase.{COMMTIMEOUTS, DCB}
import com.sun.jna.platform.win32.WinNT.HANDLE
import com.sun.jna.platform.win32.{Kernel32Util, WinBase, WinDef}
import com.sun.jna.ptr.IntByReference

/**
  * Wrapper over WinAPI serial port functions.
  */
object SerialAPI {

  def open(portName:String): HANDLE = {
    // The name is upper-cased and prefixed, so "com3" is opened as "//./COM3".
    val ret = FastK32.CreateFile("//./" + portName.toUpperCase, 0x12019F, 0, null, 3, 0, null)
    if (ret != WinBase.INVALID_HANDLE_VALUE)
      ret
    else {
      // The last error is read at once, before any other native call can overwrite it.
      val code = Native.getLastError
      val msg = Kernel32Util.formatMessage(code)
      sys.error("WINAPI Error " + code + ": " + msg)
    }
  }

  /**
   * The result is left unchecked so the caller can tell a timeout from a fault by the last error;
   * read receives the count of bytes that arrived.
   */
  def readNC(handle:HANDLE, buf:Array[Byte], bytes:Int, read:IntByReference): Boolean = {
    FastK32.ReadFile(handle, buf, bytes, read, null)
  }

  /**
   * Throws if WriteFile fails; otherwise returns the count it reports, which can be less than
   * bytes if the write timeout expires.
   */
  @inline def write(handle:HANDLE, buf:Array[Byte], bytes:Int):Int = {
    val written = new IntByReference
    check(FastK32.WriteFile(handle, buf, bytes, written, null))
    written.getValue
  }

  def setTimeouts(handle:HANDLE, readTimeout:Int, writeTimeout:Int):Unit = {
    val touts = new COMMTIMEOUTS
    // With the interval and multiplier at zero, a read waits at most readTimeout ms in total,
    // whatever its size; for example, 500 gives a 1-byte read up to 500 ms.
    touts.ReadIntervalTimeout = new WinDef.DWORD(0)
    touts.ReadTotalTimeoutMultiplier = new WinDef.DWORD(0)
    touts.ReadTotalTimeoutConstant = new WinDef.DWORD(readTimeout)
    touts.WriteTotalTimeoutMultiplier = new WinDef.DWORD(0)
    touts.WriteTotalTimeoutConstant = new WinDef.DWORD(writeTimeout)
    if (FastK32.SetCommTimeouts(handle, touts)) {
      return
    }
    val code = Native.getLastError
    val msg = Kernel32Util.formatMessage(code)
    sys.error("WINAPI Error " + code + ": " + msg)
  }

  val NOPARITY =  new WinDef.BYTE(0)
  val ODDPARITY = new WinDef.BYTE(1)
  val ONESTOPBIT = new WinDef.BYTE(0)
  def setBaud(handle:HANDLE, baud:Int): Unit = {
    val dcb = new DCB

    // The current DCB is read first, so fields not set here keep the driver's values.
    if (!FastK32.GetCommState(handle, dcb)) {
      val code = Native.getLastError
      val msg = Kernel32Util.formatMessage(code)
      sys.error("WINAPI Error " + code + ": " + msg)
    } else {
      dcb.BaudRate = new WinDef.DWORD(baud)
      dcb.ByteSize = new WinDef.BYTE(8)
      // A fresh control-bits object replaces the old one, so every flag except fBinary is cleared.
      val ctrl = new DCB.DCBControllBits()
      ctrl.setfBinary(true)
      dcb.controllBits = ctrl
      dcb.Parity   = NOPARITY
      dcb.StopBits = ONESTOPBIT
      if(!FastK32.SetCommState(handle, dcb)) {
        val code = Native.getLastError
        val msg = Kernel32Util.formatMessage(code)
        sys.error("WINAPI Error " + code + ": " + msg)
      }
    }
  }

  def set7bitOddParity1stop(handle:HANDLE): Unit = {
    val dcb = new DCB

    if (!FastK32.GetCommState(handle, dcb)) {
      val code = Native.getLastError
      val msg = Kernel32Util.formatMessage(code)
      sys.error("WINAPI Error " + code + ": " + msg)
    } else {
      // The baud rate stays as GetCommState returned it, so the speed comes from an earlier
      // setBaud.
      dcb.ByteSize = new WinDef.BYTE(7)
      val ctrl = new DCB.DCBControllBits()
      ctrl.setfBinary(true)
      dcb.controllBits = ctrl
      dcb.Parity   = ODDPARITY
      dcb.StopBits = ONESTOPBIT
      if(!FastK32.SetCommState(handle, dcb)) {
        val code = Native.getLastError
        val msg = Kernel32Util.formatMessage(code)
        sys.error("WINAPI Error " + code + ": " + msg)
      }
    }
  }

  val SETRTS = 3
  val CLRRTS = 4
  def setRts(handle:HANDLE, rts:Boolean): Unit = {
    if (!FastK32.EscapeCommFunction(handle, if (rts) SETRTS else CLRRTS)) {
      val code = Native.getLastError
      val msg = Kernel32Util.formatMessage(code)
      sys.error("WINAPI Error " + code + ": " + msg)
    }
  }

  val SETDTR = 5
  val CLRDTR = 6
  def setDtr(handle:HANDLE, dtr:Boolean): Unit = {
    if (!FastK32.EscapeCommFunction(handle, if (dtr) SETDTR else CLRDTR)) {
      val code = Native.getLastError
      val msg = Kernel32Util.formatMessage(code)
      sys.error("WINAPI Error " + code + ": " + msg)
    }
  }

  /**
   * Break on and off return the WinAPI result unchecked.
   */
  @inline def setBreakNC(handle:HANDLE):Boolean   = FastK32.SetCommBreak(handle)
  @inline def clearBreakNC(handle:HANDLE):Boolean = FastK32.ClearCommBreak(handle)

  val PURGE_RXCLEAR = 0x0008
  val PURGE_TXCLEAR = 0x0004
  /**
   * Discards both the receive and the transmit buffers.
   */
  @inline def purgeAllNC(handle:HANDLE):Boolean =
    FastK32.PurgeComm(handle, PURGE_RXCLEAR | PURGE_TXCLEAR)

  def close(handle:HANDLE):Unit = {
    if (!FastK32.CloseHandle(handle)) {
      val code = Native.getLastError
      val msg = Kernel32Util.formatMessage(code)
      sys.error("WINAPI Error " + code + ": " + msg)
    }
  }

  /**
   * Compared with the last error after a failed read, so the read counts as timed out rather than
   * faulty.
   */
  val ERROR_TIMEOUT = 1460

  /**
   * Returns Nothing, so it can end any branch or expression.
   */
  @inline def onError():Nothing = {
    val code = Native.getLastError
    val msg = Kernel32Util.formatMessage(code)
    sys.error("WINAPI Error " + code + ": " + msg)
  }

  @inline def check(b: Boolean): Unit = {
    if (!b) onError()
  }
}
