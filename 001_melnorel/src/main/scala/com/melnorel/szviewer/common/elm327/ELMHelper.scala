/*
 * Talks to an ELM327 adapter by building request strings from a body's mode-and-parameter bytes
 * and reading replies. A reply is read byte by byte until the '>' prompt and split into trimmed
 * lines at carriage returns. Those lines, minus an echoed request, go to ELMParser. A timeout
 * yields TimeoutErrorAnswer with whatever was read.
 */
package com.melnorel.szviewer.common.elm327

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes

import scala.annotation.tailrec
import scala.collection.mutable.ArrayBuffer

object ELMHelper {

  /**
   * The read function receives the per-byte timeout and returns None when nothing arrives. The msg
   * value must equal the trimmed echo line exactly for that line to be dropped.
   */
  def readAnswer(read: Int => Option[Byte], msg: String, debug: Option[String => Unit]): ELMAnswer = {
    val lines = new ArrayBuffer[String]()
    val current = new StringBuilder
    // Flushes pending text as one line; whitespace-only text is discarded, so blank lines never
    // reach the parser.
    def addCurrent(): Unit ={
      if (current.nonEmpty) {
        val str = current.toString().trim
        if (str.nonEmpty) {
          lines += str
        }
        current.clear()
      }
    }

    val t1 = System.currentTimeMillis()
    // Reads bytes until the '>' prompt (true) or a timeout (false); zero and non-ASCII bytes are skipped
    @tailrec
    def readNext(): Boolean ={
      val b = read(CommonConfig.ELM327.readTimeoutMs)
      b match {
        case Some(0) => readNext()
        // Masking with 255 turns the signed byte into 0 to 255, so a byte such as -1 reads as 255
        // and is skipped.
        case Some(x) if (x & 255) >= 128 => readNext()
        case Some(x) if x.toChar == '\n' => readNext()
        case Some(x) if x.toChar == '\r' =>
          addCurrent()
          readNext()
        case Some(x) if x.toChar == '>' =>
          addCurrent()
          true
        case Some(x) =>
          current.append(x.toChar)
          readNext()
        case None =>
          addCurrent()
          debug.foreach(_.apply(s"ELM327-0: TIMEOUT ${System.currentTimeMillis() - t1} ms; raw read: `${lines.mkString("~")}`"))
          false
      }
    }
    if (readNext()) {
      debug.foreach { f =>
        val t = System.currentTimeMillis()
        f(s"ELM327-1: ${t - t1} ms, raw read: `${lines.mkString("~")}`")
      }
      // Drop the echoed request line, if present
      val parsedLines = lines.toList match {
        // Only the first line is compared, so an echo appearing later is kept.
        case `msg` :: tl => tl
        case some => some
      }
      debug.foreach(_.apply(s"ELM327-2: $msg->`${parsedLines.mkString("~")}`"))
      val t2 = System.currentTimeMillis()
      val ret = ELMParser.parse(parsedLines)
      debug.foreach{f =>
        val t3 = System.currentTimeMillis()
        f(s"ELM327-3: Parsing time ${t3 - t2} ms")
        f(s"ELM327-4: Parsed: $ret of class ${ret.getClass}")
      }
      ret
    } else {
      TimeoutErrorAnswer(lines.mkString("~"))
    }
  }

  def requestString(body: Body): String = {
    Bytes.bytes(body.modeWithParams, "")
  }

  def requestString(body: Body, expectedAnswer: Option[Int] = None): String = {
    val hex = Bytes.bytes(body.modeWithParams, "")
    expectedAnswer match {
      // Example: an expected answer of 10 appends " A", in uppercase hex.
      case Some(a) => s"$hex ${java.lang.Integer.toHexString(a).toUpperCase()}"
      case None => hex
    }
  }

  def requestStringRaw(body: Body, expectedAnswer: Option[Int] = None): String = {
    val arr = body.modeWithParams
    // The byte count is prepended before hex encoding, and the expected answer is appended in
    // decimal rather than hex.
    val hex = Bytes.bytes(arr.length.toByte +: arr, "")
    expectedAnswer match {
      case Some(a) => s"$hex $a"
      case None => hex
    }
  }
}
