/*
 * Classifies the text lines an ELM327 adapter returns for one command into an ELMAnswer. parse
 * first checks fixed replies: OK, bus-init status, version banners, "?", CAN error and NO DATA.
 * Everything else goes to hexAnswer, which walks the lines recursively and reads length-headed
 * multiline frames, headless indexed lines or plain hex lines. A single unreadable line makes
 * hexAnswer return None, so parse falls back to a data-error or raw-text answer. parseKW
 * separately turns a two-key-byte reply into a StartAnswer.
 */
package com.melnorel.szviewer.common.elm327.answer

import java.text.MessageFormat

import com.melnorel.szviewer.common.elm327.emu.Emulator
import com.melnorel.szviewer.common.sdlmod.body.impl.{StartAnswer, StartAnswerGen}
import com.melnorel.szviewer.common.util.{Bytes, Str}

import scala.annotation.tailrec
import scala.collection.mutable.ArrayBuffer
import scala.util.control.NonFatal

object ELMParser {
  val versionStart      = "ELM327"
  val versionOBDIIStart = "OBDII"
  val ok                = "OK"
  val busInitPrefix     = "BUS INIT:"
  val busInitOkSuffix   = "OK"
  val busInitErrorSuffix= "ERROR"
  val busInitOk         = busInitPrefix + " " + busInitOkSuffix
  val busInitError      = busInitPrefix + " " + busInitErrorSuffix
  val busInitBusError   = busInitPrefix + " BUS ERROR"
  val canError          = "CAN ERROR"
  val noData            = "NO DATA"
  val dataError         = "<DATA ERROR"

  /**
   * Matches any non-empty list by its last line; Nil fails it, so the Nil case in parse is still
   * reached.
   */
  object Last {
    def unapply(list:List[String]):Option[String] = list.lastOption
  }

  object BusInitOk {
    /**
     * Accepts any bus-init line ending in OK, not only the exact busInitOk text.
     */
    def unapply(v:String):Option[String] = if (v.startsWith(busInitPrefix) && v.endsWith(busInitOkSuffix)) Some(v) else None
  }

  object BusInitError {
    def unapply(v:String):Option[String] = if (v.startsWith(busInitPrefix) && v.endsWith(busInitErrorSuffix)) Some(v) else None
  }

  /**
   * Case order matters: single-line replies come first, and banners are looked for only on the
   * last line, after any echoed lines. The error keywords must equal a whole line, since contains
   * compares list elements.
   */
  def parse(answer: List[String]): ELMAnswer = answer match {
    case List(v)                                        if v == ok => OKAnswer(v)
    case List(BusInitOk(s))                                        => OKAnswer(s)
    case List(BusInitError(s))                                     => BusInitErrorAnswer(s)
    case Last(l)                                        if l.startsWith(versionStart)        => VersionAnswer(rawAnswer(answer))
    case Last(l)                                        if l.startsWith(Emulator.demoStart)  => VersionAnswer(rawAnswer(answer))
    case Last(l)                                        if l.startsWith(versionOBDIIStart)   => VersionAnswer(rawAnswer(answer))
    case Nil                                                                                 => NoAnswerErrorAnswer
    case _ if answer.contains("?")                                                           => QuestionAnswer
    case _ if answer.contains(canError)                                                      => CanErrorAnswer
    case _ if answer.contains(noData)                                                        => NoDataErrorAnswer(rawAnswer(answer))
    case _ =>
      // Successful bus-init lines are dropped so that data following "BUS INIT: OK" still parses
      // as hex.
      val dataLines = answer.filter(_ != busInitOk)
      dataLines.find(_.startsWith(busInitPrefix)) match {
        case Some(l) if l.startsWith(busInitBusError)  => BusInitErrorAnswer(l)
        case Some(l) if l.startsWith(busInitError)     => BusInitErrorAnswer(l)
        // A bus-init line that reports neither a bus error nor an error is kept verbatim as an
        // unknown error.
        case Some(l)                                   => UnknownErrorAnswer(l)
        case None => hexAnswer(dataLines) match {
          case Some(a) => a
          case None =>
            if (dataLines.exists(_.endsWith(dataError)))
              DataErrorAnswer(rawAnswer(answer))
            else
              TextAnswer(rawAnswer(answer))
        }
      }
  }

  /**
   * For "1:AB 2:CD", fields 2 and 3 are "1" and "2", and fields 0 and 1 are the hex keys AB and
   * CD.
   */
  val format = new MessageFormat("{2}:{0} {3}:{1}")
  def parseKW(s:String):Option[StartAnswer] = {
    try {
      val arr = format.parse(s.trim)
      if (arr(2).toString == "1" && arr(3).toString == "2") {
        val k1 = Integer.parseInt(arr(0).toString, 16)
        val k2 = Integer.parseInt(arr(1).toString, 16)
        // toByte keeps the low 8 bits, so 0xAB (171) is stored as -85.
        Some(StartAnswerGen(Array(k1.toByte, k2.toByte)))
      } else {
        None
      }
    } catch {
      // A text that does not match the pattern or holds non-hex keys gives None instead of
      // throwing.
      case NonFatal(_) =>
        None
    }
  }

  def hexAnswer(data:Seq[String]):Option[HexAnswer] = {
    // Set only when the reply is a single frame. A lone multiline block stores its indexed-line
    // count, and a lone hex line stores 1.
    var canMessages:Option[Int] = None
    val res = new ArrayBuffer[Array[Byte]]()
    @tailrec
    def process(d:Seq[String]):Option[HexAnswer] = if (d.isEmpty) {
      Some(HexAnswer(res, canMessages))
    } else {
      def isHex(ch:Char):Boolean = {
        ((ch >= '0') && (ch <= '9')) ||
        ((ch >= 'a') && (ch <= 'f')) ||
        ((ch >= 'A') && (ch <= 'F'))
      }
      val firstLine = d.head
      // A length header glued to the first frame line ("0140:...") is split into two lines
      if (firstLine.length >= 7 &&
          firstLine(4) == ':' &&
          firstLine(3) == '0' &&
          isHex(firstLine(2)) &&
          isHex(firstLine(1)) &&
          isHex(firstLine(0))
        ) {
        // "0140:4902..." becomes "014" (length 0x14 = 20) and "0:4902...".
        val newFirstLine = firstLine.take(3)
        val newSecondLine = firstLine.drop(3)
        process(newFirstLine +: newSecondLine +: d.tail)
      } else
      if (firstLine.length == 3 && firstLine.forall(isHex)) {
        // The run of lines containing ':' right after the header forms this frame; later lines are
        // processed afterward.
        val (mm, tail) = d.tail.span(_.contains(':'))
        parseMultiline(firstLine, mm) match {
          case Some(bytes) =>
            if (bytes.nonEmpty) {
              if (res.isEmpty && tail.isEmpty) {
                canMessages = Some(mm.size)
              }
              res += bytes
            }
            process(tail)
          case None =>
            None
        }
      } else {
        // Lines such as "0:..", "1:.." with no length header are joined into one payload without
        // any length check, and processing ends.
        if (d.forall(x => x.length > 2 && isHex(x(0)) && x(1) == ':')) {
          parseMultilineWithoutHead(d) match {
            case Some(bytes) =>
              res += bytes
              process(Seq.empty)
            case None =>
              None
          }
        } else {
          // A line that is not hex pairs makes the whole answer None.
          Bytes.parseHexPairs(firstLine) match {
            case Some(bytes) =>
              if (bytes.nonEmpty) {
                if (res.isEmpty && d.size == 1) {
                  canMessages = Some(1)
                }
                res += bytes
              }
              process(d.tail)
            case None =>
              None
          }
        }
      }
    }
    process(data)
  }

  def parseMultilineWithoutHead(lines:Seq[String]):Option[Array[Byte]] = {
    try {
      val buffer = new ArrayBuffer[Byte]()
      // Line i must carry index i mod 16 because numbering wraps after F; for example the 17th
      // line must be "0:". forall stops at the first bad line.
      val valid = lines.indices.forall{i =>
        Str.splitExclusive(lines(i), ":") match {
          case Some((s,d)) =>
            i % 16 == Integer.parseInt(Str.removeInternalSpaces(s), 16) &&
            (Bytes.parseHexPairs(d) match {
              case Some(bytes) =>
                buffer ++= bytes
                true
              case None =>
                false
            })
          case None =>
            false
        }
      }
      if (valid) {
        Some(buffer.toArray)
      } else {
        None
      }
    } catch {
      case NonFatal(_) => None
    }
  }

  def parseMultiline(head:String, tail:Seq[String]):Option[Array[Byte]] = {
    try {
      // The header is hex, so "014" gives 20; zero is rejected.
      val len = Integer.parseInt(head, 16)
      if (len < 1) {
        None
      } else {
        parseMultilineWithoutHead(tail) match {
          case Some(bytes) =>
            if (len == bytes.length) {
              Some(bytes)
            } else if (len < bytes.length) {
              Some(bytes.take(len))
            } else {
              None
            }
          case None => None
        }
      }
    } catch {
      case NonFatal(_) =>
        None
    }
  }

  /**
   * Joins the original lines, including any filtered bus-init lines, with "~" between them.
   */
  private def rawAnswer(answer: List[String]) = {
    answer.mkString("~")
  }
}
