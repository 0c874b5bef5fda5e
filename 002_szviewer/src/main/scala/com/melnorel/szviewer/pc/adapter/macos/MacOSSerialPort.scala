/*
 * Drives a serial device through native C library calls on a raw file descriptor. The companion
 * open opens the device non-blocking, then applies baud and raw 8-bit settings, closing the
 * descriptor if that throws. write repeats until every byte is accepted; read waits with select
 * for up to a millisecond timeout, then reads one byte. The read buffers are fields reused on each
 * call, so reads on one instance share them.
 */
package com.melnorel.szviewer.pc.adapter.macos

import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.adapter.init.FastInitSupported
import com.melnorel.szviewer.pc.adapter.macos.ErrNo.EAGAIN
import com.melnorel.szviewer.pc.adapter.linux.jna.{FDSet, TimeVal}
import com.melnorel.szviewer.pc.adapter.macos.jna._
import com.sun.jna.{Native, NativeLong}

import scala.annotation.tailrec

final class MacOSSerialPort(override val portId: String, fd: Int) extends SerialPort {

  override def fastInitSupported: Option[FastInitSupported] = None

  override def setBaud(baud: Int): Unit = {
    val termios = new Termios()

    if (CLib.cfsetispeed(termios, new NativeLong(baud)) != 0)
      ErrNo.error("cfsetispeed error")

    if (CLib.cfsetospeed(termios, new NativeLong(baud)) != 0)
      ErrNo.error("cfsetospeed error")

    {
      val c_cflag0 = termios.c_cflag.longValue()
      // & binds tighter than |, so parity, two-stop-bit and size bits are cleared before CS8 is
      // set: 8 data bits, no parity, one stop bit.
      var c_cflag = (c_cflag0 | CLib.CLOCAL | CLib.CREAD) & ~CLib.PARENB &
        ~CLib.CSTOPB & ~CLib.CSIZE | CLib.CS8
      termios.c_cflag.setValue(c_cflag)
    }

    {
      var c_lflag = termios.c_lflag.longValue()
      // Turns off line buffering, echo and signal characters so bytes are delivered as they
      // arrive.
      c_lflag &= ~(CLib.ICANON | CLib.ECHO | CLib.ISIG).toLong
      termios.c_lflag.setValue(c_lflag)
    }

    {
      val c_oflag = ~CLib.OPOST
      termios.c_oflag.setValue(c_oflag)
    }

    CLib.cfmakeraw(termios)

    // TCSANOW makes the new settings take effect immediately.
    if (CLib.tcsetattr(fd, CLib.TCSANOW, termios) != 0)
      ErrNo.error("tcsetattr error")
  }

  override def setDtr(dtr: Boolean): Unit = ???

  override def setRts(rts: Boolean): Unit = ???

  override def setBreak(): Unit = ???

  override def clearBreak(): Unit = ???

  override def purge(): Unit = ???

  @tailrec
  override def write(bytes: Array[Byte]): Unit = {
    val size: Int = bytes.length
    val written: Int = CLib.write(fd, bytes, new SizeT(size)).intValue()
    if (written < 0) {
      ErrNo.error("write error")
    }
    // A short write recurses on the rest: 10 bytes with 4 written copies the last 6 into a new
    // array.
    val remained = size - written
    if (remained > 0) {
      val b = new Array[Byte](remained)
      Array.copy(bytes, written, b, 0, remained)
      write(b)
    }
  }

  val readBuf: Array[Byte] = new Array[Byte](1)
  val single = new SizeT(1)
  val fdSet = new FDSet()
  val timeval = new TimeVal()

  override def read(timeout: Int): Option[Byte] = {

    fdSet.zero()
    fdSet.set(fd)

    // For example, a timeout of 2500 gives 2 seconds and 500000 microseconds.
    val sec = timeout / 1000
    val ms = timeout % 1000

    timeval.tvSec = new NativeLong(sec)
    timeval.tvuSec = new NativeLong(ms * 1000)

    // select needs the highest descriptor plus one; the set is rebuilt above on each call.
    val s = CLib.select(fd + 1, fdSet, null, null, timeval)

    if (s < 0) {
      ErrNo.error("select error")
    }

    if (s > 0 && fdSet.isSet(fd)) {
      @tailrec
      def loop(): Option[Byte] = {
        val r = CLib.read(fd, readBuf, single).intValue()
        if (r >= 0) {
          // A zero return (end of file) is reported as None, like a timeout.
          if (r == 0) {
            None
          } else {
            Some(readBuf(0))
          }
        } else if (Native.getLastError() == EAGAIN){
          loop()
        } else {
          ErrNo.error("read error")
        }
      }
      loop()
    } else {
      None
    }
  }

  override def close(): Unit = {
    CLib.close(fd)
    ()
  }
}

object MacOSSerialPort {
  def open(name: String, baud: Int): SerialPort = {
    // O_NOCTTY keeps the device from becoming the controlling terminal; O_NONBLOCK stops open and
    // read from blocking.
    val fd = CLib.open(name, CLib.O_RDWR | CLib.O_NOCTTY | CLib.O_NONBLOCK)
    if (fd < 0) {
      ErrNo.error(s"$name open error")
    }
    val portId = s"MO $name"
    val port = new MacOSSerialPort(portId, fd)
    try {
      port.setBaud(baud)
    } catch {
      case e: Throwable =>
        port.close()
        throw e
    }
    port
  }
}
