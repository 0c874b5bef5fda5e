/*
 * Runs an interactive scan over a serial port picked in a dialog. It resets and sets up the
 * adapter with AT commands, runs a fast-init handshake for DieselEngine7AKWPAddress and retries
 * until connected. It then sends a fixed list of request bodies, followed by ReadLocal for every
 * byte value. Each answer is printed to the console and appended to kwp-scanner.txt, which is
 * flushed after every line so earlier output survives a failure mid-scan.
 */
package com.melnorel.szviewer.pc.tools.scanner

import java.io.{FileOutputStream, OutputStreamWriter}
import java.util.Date

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.common.elm327.{DoneELM327Result, ELMString, ELMSupport}
import com.melnorel.szviewer.common.elm327.answer.{ELMAnswer, ELMReader}
import com.melnorel.szviewer.common.elm327.init.kline.FastInitKWPInit
import com.melnorel.szviewer.common.address.kline.DieselEngine7AKWPAddress
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.{ReadLocal, StartSession}
import com.melnorel.szviewer.common.util.Str
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.comm.worker.selector.PortWorkerSelector
import com.melnorel.szviewer.pc.ui.comp.SwingConsoleApp
import com.melnorel.szviewer.pc.ui.dialog.PortSelector

import scala.swing.Dialog

object KWPScanner extends SwingConsoleApp("KWP Scanner") {

  def scan(port: SerialPort): Unit = {
    // Opened without the append flag, so each run truncates the previous log; it is closed only
    // after the catch block has run.
    val log = new OutputStreamWriter(new FileOutputStream("kwp-scanner.txt"))

    try {
      val s = new Date().toString
      line(s)
      writeLog(s, log)
      // Appends the carriage return the adapter expects as a command terminator, then blocks until
      // ELMReader returns one answer.
      def req(str: String, port: SerialPort): ELMAnswer = {
        def writeToPort(str: String): Unit = {
          port.write(Str.toAscii(str + "\r"))
        }
        writeToPort(str)
        ELMReader.readAnswer(port.read, str, None)
      }
      def printAndLog(str: String): Unit = {
        line(str)
        writeLog(str, log)
      }
      printAndLog("Port: " + port.portId)
      req("ATZ", port)
      printAndLog("Init: " + req("ATWS", port).debugText)
      req("ATD", port)
      req("ATH1", port)
      req("ATE0", port)
      req("AT", port)

      val kwpInit = new FastInitKWPInit(None, DieselEngine7AKWPAddress)
      kwpInit.init().foreach(c => req(c.full, port))

      // Retries once a second until the adapter reports a connection
      def connect(): Unit = {
        printAndLog("Trying...")
        // Any result other than a DoneELM327Result counts as a failed attempt.
        kwpInit.connect(new ELMSupport(port.write, port.read, None)) match {
          case result: DoneELM327Result[_] =>
            printAndLog("Connected: " + result)
          case _ =>
            Thread.sleep(1000)
            connect()
        }
      }
      connect()

      // Post-init commands are sent only once connect() has returned, which it does only after a
      // successful attempt.
      kwpInit.postInit(None).foreach(c => req(c.full, port))

      // Always returns true: the answer is logged but never inspected, so an error reply does not
      // stop the scan.
      def tryReq(b: Body): Boolean = {
        val answer = req(ELMString.requestString(b), port)
        printAndLog(b + ":  " + answer.debugText)
        true
      }

      tryReq(new StartSession(0xc0.toByte))

      tryReq(Body(0x31.toByte, Array(0x50.toByte)))

      tryReq(new ReadLocal(0x80.toByte))

      tryReq(Body(0x17.toByte, Array(0xff.toByte, 0x00.toByte)))

      tryReq(Body(0x19.toByte, Array(0x02.toByte, 0xaf.toByte)))
      tryReq(Body(0x22.toByte, Array(0x20.toByte, 0x03.toByte)))
      tryReq(Body(0x22.toByte, Array(0x20.toByte, 0x05.toByte)))

      // Inclusive range, so 256 requests; toByte wraps the upper half, for example 0xff becomes
      // -1.
      for (start <- 0 to 0xff) {
        tryReq(new ReadLocal(start.toByte))
      }

    } catch {
      // Catching Throwable skips the remaining requests, but the scan still writes "Done." and
      // closes the log.
      case e: Throwable =>
        val s = e.toString
        line(s)
        writeLog(s, log)
    }
    line("Done.")
    writeLog("Done.", log)

    log.close()
  }

  private def writeLog(str: String, log: OutputStreamWriter) = {
    log.write(str + "\n")
    log.flush()
  }

  override def main(): Unit = {
    // Cancelling exits, and so does choosing anything but a PortWorkerSelector, after a message.
    PortSelector.selectPort(top.peer, None) match {
      case None => sys.exit()
      case Some(pws: PortWorkerSelector) =>
        val port = pws.createPort(CommonConfig.ELM327.baud)
        scan(port)
        println("exit?")
      case Some(_) =>
        Dialog.showMessage(top.contents.head, "Not suitable adapter")
        sys.exit()
    }
  }
}
