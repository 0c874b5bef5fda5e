/*
 * Emulates the K-Line control units of one fixed car on a serial port. waitForConnection loops
 * forever; a Start request from the tester to an address the car data defines opens a Connector
 * session. The session replies with a StartAnswer, then answers each request through
 * EmuData.processBody until it sends a StopAnswer or five seconds pass with no message. Outgoing
 * messages use the length mode taken from the start answer for EmuData.key, and all reads share
 * one KLineAnswerReader.
 */
package com.melnorel.szviewer.pc.tools.emu

import com.melnorel.szviewer.common.iso14230.{KLineAddressCode, LengthMode, Msg}
import com.melnorel.szviewer.common.address.AllAddresses
import com.melnorel.szviewer.common.address.kline.{KWPAddress, SuzukiFastInitKWPAddress}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.comm.kcan.KLineAnswerReader
import com.melnorel.szviewer.pc.tools.emu.data.{CarData, EmuData}

class KWPEmulator(portName: String, port: SerialPort, delay: Int = 0) {

  val car = "jimny-2005"
  println("Car: " + car)
  println("Listen to " + portName)
  for (
    a <- AllAddresses.addresses;
    if a.isInstanceOf[KWPAddress] && CarData.isDefined(car, a)
  )
    println("Defined: " + a)

  println("KW" + EmuData.key + "/" + new StartAnswer(EmuData.key).lengthModeOpt)
  println(Bytes.bytes(new StartAnswer(EmuData.key).params))

  /**
   * Computed once, so every sent message, the start answer included, uses the framing that answer
   * announces.
   */
  val lenMode: LengthMode = new StartAnswer(EmuData.key).lengthMode
  val reader = new KLineAnswerReader(port)

  def send(msg: Msg): Unit = {
    val bytes = lenMode.bytes(msg)
    port.write(bytes)
  }

  def read(out: Int): Option[Msg] = {
    reader.read(out)
  }

  def waitForConnection(): Unit = {
    while (true) {
      read(20000) match {
        // Only Start requests from the tester code count; the target address decides whether the
        // car data covers it, and this loop waits until the session returns.
        case Some(m@Msg(a, KLineAddressCode.testerCode, Start)) if CarData.isDefined(car, SuzukiFastInitKWPAddress(a.codeByte)) => new Connector(a, m.from).connected()
        case Some(m@Msg(a, KLineAddressCode.testerCode, Start)) if !CarData.isDefined(car, SuzukiFastInitKWPAddress(a.codeByte)) => println("Skipped connection to " + a)
        case Some(m) => println("Skipped " + m)
        case None => println("Waiting...")
      }
    }
  }

  final class Connector(self: KLineAddressCode, tester: KLineAddressCode) {
    println("====> " + self + "connection")

    def answer(b: Body): Unit = {
      Thread.sleep(20)
      send(new Msg(tester, self, b))
      if (b != TesterPresentAnswer)
        println("ANS: " + b)
    }

    def connected(): Unit = {
      send(new Msg(tester, self, new StartAnswer(EmuData.key)))
      while (true) {
        if (delay > 0) {
          Thread.sleep(delay)
        }
        read(5000) match {
          // Requests from the tester to this address; processBody may yield several answers, which
          // are sent in order.
          case Some(Msg(`self`, `tester`, b)) =>
            if (b != TesterPresent)
              println("REQ: " + b)
            // the session ends right after the stop answer is sent
            EmuData.processBody(car, SuzukiFastInitKWPAddress(self.codeByte), b).foreach(b => {
              answer(b )
              if(b == StopAnswer) {
                return
              }
            })
          case Some(Msg(`tester`, `self`, b)) =>
          // our own answer seen on the line
          case Some(m) =>
            println("Skipped " + m)
          case None =>
            println("Disconnect by timeout")
            return
        }
      }
    }
  }

}
