/*
 * Turns the text lines an ELM327 adapter returns for one command into ELMAnswer variants. parse
 * first checks fixed replies: OK, bus-init results, version banners, "?", CAN ERROR and NO DATA.
 * It then drops stray bus-init OK lines and tries hexAnswer, falling back to a data-error or text
 * answer. hexAnswer walks the lines in order, handing each length line and the indexed lines after
 * it to parseMultiline and reading every other line as hex pairs. parseKW separately reads two key
 * bytes.
 */
package com.melnorel.szviewer.common.elm327

import com.melnorel.szviewer.common.sdlmod.body.impl.{StartAnswer, StartAnswerGen}
import com.melnorel.szviewer.common.util.{Bytes, Str}

import scala.collection.mutable.ArrayBuffer
import scala.util.control.NonFatal

object ELMParser {
  val versionStart = "ELM327"
  val ok = "OK"

  val busInitPrefix = "BUS INIT:"
  val busInitOkSuffix = "OK"
  val busInitErrorSuffix = "ERROR"
  val busInitOk: String = s"$busInitPrefix $busInitOkSuffix"
  val busInitError: String = s"$busInitPrefix $busInitErrorSuffix"
  val busInitBusError: String = s"$busInitPrefix BUS $busInitErrorSuffix"
  val canError = "CAN ERROR"
  val noData = "NO DATA"
  val dataError = "<DATA ERROR"

  /**
   * Matches any non-empty list and binds its last line, so a version banner is found even when
   * other lines precede it.
   */
  object Last {
    def unapply(list: List[String]): Option[String] = list.lastOption
  }

  object BusInitOk {
    def unapply(v: String): Option[String] = {
      if (v.startsWith(busInitPrefix) && v.endsWith(busInitOkSuffix)) Some(v) else None
    }
  }

  object BusInitError {
    def unapply(v: String): Option[String] = {
      if (v.startsWith(busInitPrefix) && v.endsWith(busInitErrorSuffix)) Some(v) else None
    }
  }

  def parse(answer: List[String]): ELMAnswer = {
    import com.melnorel.szviewer.common.elm327.emu.Emulator.demoStart
    // Case order matters: a lone "OK" or bus-init line is taken before the banner checks, and "?",
    // CAN ERROR or NO DATA on any line wins over hex data on other lines; Last never matches Nil.
    answer match {
      case List(v) if v == ok => OKAnswer(v)
      case List(BusInitOk(v)) => OKAnswer(v)
      case List(BusInitError(v)) => BusInitErrorAnswer(v)
      case Last(x)   if x.startsWith(versionStart) => VersionAnswer(answer.mkString("~"))
      case Last(x)   if x.startsWith(demoStart   ) => VersionAnswer(answer.mkString("~"))
      case Nil                     => NoAnswerErrorAnswer
      case _ if answer.contains("?")            => QuestionAnswer
      case _ if answer.contains(canError)       => CanErrorAnswer
      case _ if answer.contains(noData)         => NoDataErrorAnswer
      case _ =>
        // For example ["BUS INIT: OK", "41 00 BE 1F"] becomes a single hex line here.
        val dataLines = answer.filter(_ != busInitOk) //sometimes we'll get this message too
        // "BUS INIT: BUS ERROR" and "BUS INIT: ERROR" are recognised; any other remaining bus-init
        // line becomes an unknown error.
        dataLines.find(_.startsWith(busInitPrefix)) match {
          case Some(x) if x.startsWith(busInitBusError) => BusInitErrorAnswer(x)
          case Some(x) if x.startsWith(busInitError)    => BusInitErrorAnswer(x)
          case Some(x)                                  => UnknownErrorAnswer(x)
          case None =>
            hexAnswer(dataLines) match {
              case Some(a) => a
              // DATA ERROR is only reported when the lines could not be read as hex.
              case None if dataLines.exists(_.endsWith(dataError)) =>
                DataErrorAnswer
              case None =>
                TextAnswer(dataLines.mkString("~"))
            }
        }
    }
  }

  /**
   * For "1:AB 2:CD" parsing yields ("AB", "CD", "1", "2"): {0} and {1} hold the key digits, {2}
   * and {3} the line indices.
   */
  val format = new java.text.MessageFormat("{2}:{0} {3}:{1}")
  // Expects a string like "1:XX 2:YY" and returns the hex key bytes XX and YY
  def parseKW(s: String): Option[StartAnswer] = try {
    val arr = format.parse(s.trim)
    // Indices must be exactly 1 then 2; "AB" gives 171, stored as byte -85.
    if (arr(2).toString == "1" && arr(3).toString == "2") {
      val k1 = Integer.parseInt(arr(0).toString, 16)
      val k2 = Integer.parseInt(arr(1).toString, 16)
      Some(StartAnswerGen(Array(k1.toByte,k2.toByte)))
    } else None
  } catch {
    // A text that does not fit the pattern or a key that is not hex gives None.
    case NonFatal(_) => None
  }

  /**
   * Parses lines of data to byte arrays.
   * This function consumes complete data.
   * This function can parse lines like 0140: ...
   *
   * @param data hex lines
   */
  def hexAnswer(data:Seq[String]): Option[HexAnswer] = {
    // Stays 0 unless a multiline block is the whole reply; then it holds that block's line count.
    var canMessages = 0
    val res = new ArrayBuffer[Array[Byte]]
    @scala.annotation.tailrec
    def process(d:Seq[String]):Option[HexAnswer] = {
      def isHex(ch:Char) = ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'f' || ch >= 'A' && ch <= 'F'
      d match {
        // An empty list, including one left empty by parse's filtering, yields a HexAnswer with no
        // arrays.
        case Seq() =>
          Some(HexAnswer(res, canMessages))
        // A three-hex-digit line such as "014" is a length header (0x14 = 20 bytes); its body is
        // the run of following lines containing ':', ending at the first line without one.
        case Seq(line, tail @ _*) if line.length == 3 && line.forall(isHex) =>
          val (mm,t) = tail.span(_.contains(':'))
          parseMultiline(line, mm) match {
            case Some(bytes) =>
              if(bytes.nonEmpty) {
                if(res.isEmpty && t.isEmpty)
                //we receive multiline response with one CAN message per line
                  canMessages = mm.size
                res += bytes
              }
              process(t)
            case None =>
              None
          }
        // Any other line is read as hex pairs; one unreadable line makes the whole result None.
        case x +: _ =>
          Bytes.parseHexPairs(x) match {
            case Some(bytes) =>
              if (bytes.nonEmpty)
                res += bytes
              process(d.tail)
            case None =>
              None
          }
      }
    }
    process(data)
  }

  /**
   * This method consumes multiline data
   * 015
   * 0:....
   * 1:...
   *
   * @param head first line where defined overall data length
   * @param tail multiline part
   */
  def parseMultiline(head:String, tail:Seq[String]): Option[Array[Byte]] = {
    try {
      // A non-hex header throws and ends in None below.
      val len = Integer.parseInt(head, 16)
      if (len < 1) return None
      val buffer = new ArrayBuffer[Byte]
      if (tail.indices.forall{ i =>
        Str.splitExclusive(tail(i), ":") match {
          case Some((a, b)) =>
            // Each line's index must equal its position modulo 16, so numbering wraps from "F:"
            // back to "0:".
            if (i % 16 != Integer.parseInt(Str.removeInternalSpaces(a), 16))
              false
            else
              Bytes.parseHexPairs(b) match {
                case Some(bs) =>
                  buffer ++= bs
                  true
                case None =>
                  false
              }
          case None => false
        }
      }) {
        // With header "014", three lines of 7 bytes give 21 bytes, cut to the first 20; fewer than
        // 20 bytes gives None.
        if (len == buffer.size) Some(buffer.toArray)
        else if(len < buffer.size) Some(buffer.take(len).toArray)
        else None
      } else None
    } catch {
      case NonFatal(_) =>
        None
    }
  }

}
