/*
 * Talks to a serial adapter with framed commands, each made of a code byte, a length byte and that
 * many data bytes. initCAN or initKLine sets the baud and control lines first. command writes a
 * frame and reads replies until one with the same code arrives. Along the way it puts read-code
 * frames into readBuffer and drops any others. readCommand serves that queue first, then reads the
 * port, skipping frames whose code is not the read code.
 */
package com.melnorel.szviewer.pc.comm.kcan

import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.general.{Config, GlobalLog}

import scala.collection.mutable.ArrayBuffer
import scala.collection.mutable

final class KCANHelper(port: SerialPort) {
  val readBuffer = mutable.Queue[KCANCommand]()
  def clearBuffer(): Unit ={
    readBuffer.clear()
  }

  @inline
  def log(msg:String): Unit ={
    if (Config.KCANAdapter.debugPrint){
      GlobalLog.nl("KCAN: "+ msg)
    }
  }

  // Setup connection baud settings and ensure working state.
  def initCAN(): Unit = {
    log("Init CAN mode")
    port.setBaud(Config.KCANAdapter.controlBaud)
    port.setRts(false)
    port.setDtr(true)
    Thread.sleep(Config.KCANAdapter.resetDelayMs)
    port.setDtr(false)
    port.setRts(true)
  }

  def initKLine(): Unit ={
    log("Init K-Line mode")
    port.setBaud(Config.KLine.baud)
    port.setRts(false)
    port.setDtr(false)
  }

  protected def writeCAN(cmd: KCANCommand): Unit = {
    port.write(cmd.toBytes)
  }

  // note, this function not to serve am commands, use command instead.
  protected def readCANAnswer(timeout: Int): Option[KCANCommand] = {
    // Each byte gets its own timeout, and if any byte fails to arrive the result is None and the
    // bytes already taken are discarded. Example: the bytes 05 02 AA BB give code 05 with data AA
    // BB.
    port.read(timeout) match {
      case Some(code) =>
        log("Read cmd code=%02X".format(code))
        port.read(timeout) match {
          case Some(len) =>
            log("Read cmd len=" + len)
            // Each call appends one byte until i reaches len, so a length of 0 gives an empty
            // payload.
            def data(i: Int, buffer: ArrayBuffer[Byte]): Option[KCANCommand] = {
              if (i >= len) {
                Some(KCANCommand(code, buffer.toArray))
              } else {
                port.read(timeout) match {
                  case Some(b) =>
                    buffer += b
                    data(i + 1, buffer)
                  case None =>
                    log("Read not enough #" + i + " of " + len)
                    None
                }
              }
            }

            data(0, new ArrayBuffer[Byte]())
          case None =>
            None
        }
      case None =>
        None
    }
  }

  def verifyStatus(): Unit ={

  }

  def command(cmd: KCANCommand): Option[KCANCommand] = {
    log("Sending "+cmd)
    writeCAN(cmd)
    // The recursion ends on a reply with a matching code or on a timeout, and a timeout returns
    // None.
    def read(): Option[KCANCommand] = {
      readCANAnswer(Config.KCANAdapter.readTimeoutMs) match {
        case Some(c) if c.cmdCode == cmd.cmdCode =>
          Some(c)
        case Some(c) if c.cmdCode == KCANCommand.Code.read =>
          log("Queue read cmd "+c)
          readBuffer.enqueue(c)
          read()
        case Some(c) =>
          log("Skipped cmd "+c)
          read()
        case None =>
          None
      }
    }
    read()
  }

  @scala.annotation.tailrec
  def readCommand(): Option[KCANCommand] = {
    log("Waiting to read")
    // Queued frames come out in the order they arrived, before the port is read again.
    if (!readBuffer.isEmpty){
      val r = readBuffer.dequeue()
      log("From queue "+r)
      return Some(r)
    }
    readCANAnswer(Config.KCANAdapter.readTimeoutMs) match {
      case Some(cmd) if cmd.cmdCode == KCANCommand.Code.read =>
        log("Read "+cmd)
        Some(cmd)
      case Some(cmd) =>
        log("Skipped non-answer "+cmd)
        readCommand()
      case None =>
        None
    }
  }

}
