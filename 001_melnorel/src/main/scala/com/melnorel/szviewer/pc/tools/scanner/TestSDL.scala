/*
 * Probes a serial line for SDL replies by sending requests through the first FTDI device found and
 * logging what comes back. At each of three baud rates it sends an ECU read for every ECU type
 * from 0x0 to 0xF, and it follows any type that answers with data reads for start bytes 0x00 to
 * 0x2F. Each exchange writes the request, collects bytes until a read times out, then strips any
 * echoed copy of the request. The output goes to both the console and a log file, and that file is
 * closed in main's finally.
 */
package com.melnorel.szviewer.pc.tools.scanner

import java.io.{FileOutputStream, OutputStreamWriter}

import com.melnorel.szviewer.common.sdl.{SDL, SDLReadData, SDLReadECU}
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.adapter.win32.FTDISerialPort
import com.melnorel.szviewer.pc.adapter.win32.ftdi.FTDI
import com.melnorel.szviewer.pc.general.Config
import com.melnorel.szviewer.pc.ui.comp.SwingConsoleApp

import scala.collection.mutable.ArrayBuffer

object TestSDL extends SwingConsoleApp("SDL FTDI-Finder") {
  val log = new OutputStreamWriter(new FileOutputStream("sdl-finder.txt"))

  def pr(str: String): Unit = {
    line(str)
    log.write(str + "\n")
    log.flush()
  }

  override def main(): Unit = {
    try {
      // An empty or failed device listing makes sys.error throw here, and the catch below prints
      // that error.
      val dev = FTDI.devices().getOrElse(Seq.empty).headOption.getOrElse(sys.error("FTDI not found"))
      pr(s"FTDI device: $dev")
      val port: FTDISerialPort = new FTDISerialPort(dev, Config.KLine.baud)
      try scan(port)
      finally port.close()
    } catch {
      case e: Exception =>
        pr(s"Error: ${e.toString}")
    } finally {
      pr("Done.")
      log.close()
    }
  }

  private def read(port: FTDISerialPort, buf: ArrayBuffer[Byte]): Unit = {
    // A reply ends at the first read that gets nothing within twice the inter-request gap.
    var b = port.read(SDL.interRequestMs * 2)
    while (b.isDefined) {
      buf += b.get
      b = port.read(SDL.interRequestMs * 2)
    }
  }

  private def send(sdl: SDL, port: FTDISerialPort): ArrayBuffer[Byte] = {
    val bytes = sdl.bytes
    pr(s"Sending ${Bytes.bytes(bytes)}")
    port.write(bytes)
    val buf = new ArrayBuffer[Byte]
    read(port, buf)
    // Leaves a gap of three inter-request intervals before the caller sends the next request.
    Thread.sleep(SDL.interRequestMs * 3)
    // Drop the echoed request from the response
    if (buf.startsWith(bytes)) {
      pr("Echo found")
      buf.remove(0, bytes.length)
    }
    buf
  }

  private def sendPrint(sdl: SDL, port: FTDISerialPort): Boolean = {
    val buf = send(sdl, port)
    if (buf.nonEmpty)
      pr(s"\t\tRead: ${Bytes.bytes(buf)}")
    buf.nonEmpty
  }

  private def scan(port: FTDISerialPort): Unit = {
    Seq(SDL.baudSlow, SDL.baudNormal, Config.KLine.baud).foreach { baud =>
      pr("")
      pr(s"=== Baud: $baud ===")
      port.setBaud(baud)
      for (ecuType <- 0x0 to 0xF) {
        pr(f"ECU type: $ecuType%X")
        // Data reads are sent only when the ECU read got a non-empty reply after the echo was
        // removed.
        if (sendPrint(new SDLReadECU(ecuType.toByte).sdl, port)) {
          for (start <- 0x00 until 0x30) {
            sendPrint(new SDLReadData(ecuType.toByte, Array(start.toByte)).sdl, port)
          }
        }
      }
    }
  }

  private def trace(init: Boolean = true, port: FTDISerialPort): Unit = {
    if (init) {
      port.setBaud(Config.KLine.baud)
    }
    val ecuType: Byte = 2
    // Makes one row of 0x30 cells for ECU type 2: "--" for no reply, "??" for fewer than 4 bytes,
    // otherwise byte 2 in hex.
    val row = (0 until 0x30).map {
      i =>
        val buf = send(new SDLReadData(ecuType, Array(i.toByte)).sdl, port)
        if (buf.isEmpty) {
          "--"
        } else if (buf.size < 4) {
          "??"
        } else {
          f"${buf(2)}%02X"
        }
    }
    pr(row.mkString(" "))
    // Each call prints one row and then calls itself with init false, so the baud rate is set only
    // on the first pass.
    trace(init = false, port = port)
  }
}
