/*
 * Emulates an ELM327 adapter in memory. Written bytes build up until a carriage return, then the
 * lowercased text is matched as an AT command or a hex request, and the reply bytes are queued for
 * read(). Protocol commands set KWP mode and clear the selected module, header and five-baud
 * commands pick a module from EmulatedModules by address byte, and hex requests go to that module.
 */
package com.melnorel.szviewer.common.elm327.emu

import com.melnorel.szviewer.common.util.Bytes
import Bytes.bytes
import com.melnorel.szviewer.common.address.kline.{FastInitKWPAddress, FiveBaudKWPAddress}

import scala.collection.mutable
import scala.util.Try

final class Emulator {
  val emulatedModules = new EmulatedModules

  val answerQueue = new mutable.Queue[Byte]()
  import Emulator._

  def read():Option[Byte] =
    if (answerQueue.isEmpty) None
    else Some(answerQueue.dequeue())

  def write(bytes: Array[Byte]): Unit = bytes.foreach(next)

  /**
   * Queues the text, a carriage return and the 0x3E prompt byte, then blocks the writing thread
   * for sleepMs, so bus init (1000 ms) and data replies (100 ms) take time.
   */
  private def answer(str: String, sleepMs: Int = 11): Unit = {
    str.foreach(ch => answerQueue += ch.toByte)
    answerQueue += '\r'.toByte
    answerQueue += 0x3E.toByte
    Thread.sleep(sleepMs)
  }

  /**
   * Used for AT commands
   */
  private def ok():Unit = answer("OK")

  /**
   * Used if command is not understood
   */
  private def question():Unit = answer("?")

  val requestText   = new mutable.StringBuilder
  var kwpMode       = false
  var moduleData: Option[AddressModuleData] = None

  /**
   * Every character except '\r' is buffered; '\r' ends the command and clears the buffer.
   */
  def next(b: Byte): Unit = {
    val ch:Char = b.toChar
    if (ch == '\r') {
      val cmd = requestText.toString().toLowerCase
      requestText.clear()

      /**
       * Parse as hex, ignoring spaces
       */
      object Hex {
        private def isHex(ch: Char):Boolean = ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'f'
        def unapply(arg: String): Option[Array[Byte]] = {
          val str = arg.filter(!_.isSpaceChar).toLowerCase
          if (str.forall(isHex)) {
            // Odd-length input drops its last digit, so "0101 0" becomes "01010", then "0101".
            val fixed = if (str.length % 2 == 1) str.dropRight(1) else str
            Bytes.parseHexPairs(fixed)
          } else None
        }
      }

      cmd match {
        case "atz"    => answer(demoStart + " " + version)
        case "attp5"  =>
          kwpMode     = true
          moduleData  = None
          ok()
        // Any other attp protocol leaves KWP mode; this case must follow "attp5", which it would
        // otherwise catch.
        case atsp if atsp.startsWith("attp")=>
          kwpMode     = false
          moduleData  = None
          ok()
        case atsh if kwpMode && atsh.length == 10 && atsh.startsWith("atsh81") =>
          // For "atsh8112f1" this takes "12" and selects the fast-init address with code byte
          // 0x12; no match sets moduleData to None, while a failed parse leaves it unchanged.
          val kwp = cmd.substring(6,8)
          Try(Integer.parseInt(kwp, 16)).foreach { kwpCode =>
            moduleData = emulatedModules.map.keys.collectFirst {
              case a: FastInitKWPAddress if a.code.codeByte == kwpCode.toByte => a
            }.flatMap(emulatedModules.get)
          }
          ok()
        // Five-baud init target, "atiia29" selects the five-baud address 0x29.
        case atiia if atiia.length == 7 && atiia.startsWith("atiia") =>
          Try(Integer.parseInt(cmd.substring(5, 7), 16)).foreach { code =>
            moduleData = emulatedModules.map.keys.collectFirst {
              case a: FiveBaudKWPAddress if a.code.codeByte == code.toByte => a
            }.flatMap(emulatedModules.get)
          }
          ok()
        case "atfi"   =>
          moduleData match {
            case Some(m) if m.isFastKWP => answer("BUS INIT: OK")
            case _ => answer("BUS INIT: ERROR")
          }
        case "atsi"   =>
          moduleData match {
            case Some(m) if m.isSlowKWP => answer("BUS INIT: OK", 1000)
            case _ => answer("BUS INIT: ...ERROR", 1000)
          }
        case Hex(request) =>
          moduleData match {
            case Some(m) =>
              m.moduleData.answer(request) match {
                case Some(data) => answer(bytes(data), 100)
                case None => answer("NO DATA")
              }
            case _ =>
              // With no selected module, the error text depends on whether KWP mode is on.
              if (kwpMode) answer("NO DATA")
              else answer("CAN ERROR")
          }
        // Unrecognised AT commands still answer OK; any other text gets "?".
        case other if other.startsWith("at")   => ok()
        case other    => question()
      }
    } else requestText.append(ch)
  }
}

object Emulator {
  val version   = "v1.0"
  val demoStart = "DEMO"
}
