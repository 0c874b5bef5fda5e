/*
 * Relays bytes between one Bluetooth serial client and the serial port COM41, logging each
 * exchange to the console. Startup blocks until a client connects over RFCOMM. A background thread
 * then copies serial-port bytes to the client, one chunk per '>' byte. The main thread copies
 * client bytes to the port, one line per carriage return.
 */
package com.melnorel.elm327proxy

import java.io.{InputStream, OutputStream}

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.pc.adapter.win32.WinSerialPort
import javax.bluetooth.{LocalDevice, UUID}
import javax.microedition.io.{Connector, StreamConnectionNotifier}

import scala.collection.mutable.ArrayBuffer

object ELM327Proxy extends App {

  val port = new WinSerialPort("COM41",  CommonConfig.ELM327.baud)
  val localDevice = LocalDevice.getLocalDevice
  println(localDevice.getBluetoothAddress)
  println(localDevice.getFriendlyName)

  /**
   * 0x1101 is the standard Serial Port Profile service class, so clients see this as a plain
   * serial port.
   */
  val uuid = new UUID("1101", true)
  val connectionString = s"btspp://localhost:$uuid;name=Proxy"
  println(connectionString)
  
  val notifier = Connector.open(connectionString).asInstanceOf[StreamConnectionNotifier]
  /**
   * Blocks until a client connects; only this one connection is ever served.
   */
  val connection = notifier.acceptAndOpen

  import javax.bluetooth.RemoteDevice
  val dev = RemoteDevice.getRemoteDevice(connection)
  println(dev.getBluetoothAddress)

  val in: InputStream = connection.openInputStream
  val out: OutputStream = connection.openOutputStream

  val answerThread = new Thread {
    // Waits for the next non-zero byte from the serial port
    @inline def read(): Byte = port.read(1) match {
      case Some(b) if b != 0 => b.toByte
      case _ => read()
    }
    val answer = new StringBuilder
    val buffer = new ArrayBuffer[Byte]
    def readLoop(): Any = {
      while (true) {
        val x = read()
        val ch = x.toChar
        answer.append(ch)
        buffer += x
        // Bytes pile up until '>', which is forwarded too, then the whole reply goes out in one
        // write.
        ch match {
          case '>' =>
            out.write(buffer.toArray)
            buffer.clear()
            print(s"ANSWER: ")
            print(answer)
            println()
            answer.clear()
          case _ =>
        }
      }
    }
    override def run(): Unit = {
      readLoop()
    }
  }
  answerThread.start()

  val request = new StringBuilder
  val buffer = new ArrayBuffer[Byte]

  def readRequest(): Byte = {
    in.read() match {
      // End of stream throws and ends the main loop, while the answer thread keeps running.
      case -1 =>
        sys.error("closed input stream")
      // Zero and line-feed bytes are dropped, so client input "ATZ\r\n" reaches the port as
      // "ATZ\r".
      case 0 | 10 =>
        readRequest()
      case x => x.toByte
    }
  }

  def writeLoop(): Unit = {
    val r = readRequest()
    buffer += r
    val ch = r.toChar
    request.append(ch)
    ch match {
      case '\r' =>
        port.write(buffer.toArray)
        buffer.clear()
        print(s"REQ: ")
        print(request.toString.trim)
        println()
        request.clear()
      case _ =>
    }
    writeLoop()
  }

  writeLoop()

}
