/*
 * Wraps a Linux serial device file descriptor as a SerialPort through JNA calls into the C
 * library. The companion open gets a nonblocking descriptor, sets it to raw 8N1 at 38400 baud
 * through setBaud, and closes it if that setup throws. write repeats until every byte is accepted;
 * read waits with select for up to a timeout in milliseconds and returns one byte or None. read
 * reuses the buffer, fd set and timeval fields on every call.
 */
package com.melnorel.szviewer.pc.adapter.linux

import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.adapter.init.FastInitSupported
import com.melnorel.szviewer.pc.adapter.linux.jna.{Termios, _}
import com.sun.jna.NativeLong

import scala.annotation.tailrec

final class LinuxSerialPort(val portId: String
                            , fd: Int) extends SerialPort {
  /**
   * Fast init is not offered on this port type.
   */
  def fastInitSupported: Option[FastInitSupported] = None

  def setBaud(baud: Int): Unit = {
    // Only 38400 is accepted; any other rate throws before the descriptor is touched.
    if (baud != 38400) sys.error("Unsupported baud rate " + baud)
    val termios = new Termios

    // 15 is the speed code of B38400
    if (CLib.cfsetispeed(termios, 15)!= 0) throw ErrNo.error("cfsetispeed error")
    if (CLib.cfsetospeed(termios, 15)!= 0) throw ErrNo.error("cfsetospeed error")

    termios.c_cflag |= CLib.CLOCAL | CLib.CREAD
    termios.c_cflag &= ~CLib.PARENB // disable parity
    termios.c_cflag &= ~CLib.CSTOPB // one stop bit
    termios.c_cflag &= ~CLib.CSIZE
    termios.c_cflag |= CLib.CS8 // 8 bits

    // disable echo, canonical mode, and extended input processing, and signal chars
    termios.c_lflag &= ~(CLib.ICANON | CLib.ECHO | CLib.ISIG)
    termios.c_oflag = ~CLib.OPOST
    CLib.cfmakeraw(termios)
    if (CLib.tcsetattr(fd, CLib.TCSANOW, termios)!= 0) throw ErrNo.error("tcsetattr error")
  }

  override def setDtr(dtr: Boolean): Unit = ???

  override def setRts(rts: Boolean): Unit = ???

  override def setBreak(): Unit = ???

  override def clearBreak(): Unit = ???

  override def purge(): Unit = ???

  /**
   * A short write copies the unwritten tail into a new array and recurses, e.g. 10 bytes with 4
   * written retries with the last 6; a negative result throws.
   */
  @tailrec
  def write(bytes: Array[Byte]): Unit = {
    val size = bytes.length
    val written = CLib.write(fd, bytes, new SizeT(size)).intValue()
    if (written < 0) throw ErrNo.error("write error")
    val remained = size - written
    if (remained > 0) {
      val b = new Array[Byte](remained)
      System.arraycopy(bytes, written, b, 0, remained)
      write(b)
    }
  }

  val readBuf = new Array[Byte](1)
  val single = new SizeT(1)
  val fdSet = new FDSet
  val timeval = new TimeVal

  def read(timeout: Int): Option[Byte] = {
    fdSet.zero()
    fdSet.set(fd)
    // The millisecond timeout is split for timeval, e.g. 1500 becomes 1 s and 500000 µs.
    val sec = timeout / 1000
    val ms = timeout % 1000
    timeval.tvSec = new NativeLong(sec)
    timeval.tvuSec = new NativeLong(ms * 1000)
    // select takes the highest descriptor plus one and returns 0 on timeout, which yields None
    // below.
    val s = CLib.select(fd + 1, fdSet, null, null, timeval)
    if (s < 0) {
      throw ErrNo.error("select error")
    }
    if (s > 0 && fdSet.isSet(fd)) {
      @tailrec
      def loop: Option[Byte] = {
        val r = CLib.read(fd, readBuf, single).intValue()
        if (r >= 0) {
          if (r == 0) {
            None // I dont't know how to get here
          } else {
            Some(readBuf(0))
          }
        } else {
          // EAGAIN comes from the nonblocking descriptor and makes the read retry at once.
          if (com.sun.jna.Native.getLastError() == ErrNo.EAGAIN) {
            loop
          } else {
            throw ErrNo.error("read error")
          }
        }
      }
      loop
    } else {
      // no bytes to read
      None
    }
  }

  def close(): Unit = {
    CLib.close(fd)
  }
}

object LinuxSerialPort {
  def open(name: String, baud: Int): LinuxSerialPort = {
    // O_NONBLOCK makes read fail with EAGAIN instead of blocking, which read handles.
    val fd = CLib.open(name, CLib.O_RDWR | CLib.O_NOCTTY | CLib.O_NONBLOCK)
    if (fd < 0) throw ErrNo.error(name + " open error")
    val portId = "LN " + name
    val port = new LinuxSerialPort(portId, fd)
    try {
      port.setBaud(baud)
      port
    } catch {
      // Closing before rethrowing keeps a failed setup from leaving the descriptor open.
      case ae: Throwable =>
        port.close()
        throw ae
    }
  }
}
