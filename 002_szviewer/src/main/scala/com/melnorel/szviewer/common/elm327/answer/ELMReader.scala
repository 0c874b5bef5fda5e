/*
 * Collects an ELM327 reply byte by byte through the read callback until the '>' prompt, splitting
 * it into trimmed non-empty lines on carriage returns. If the first line echoes the sent message
 * it is dropped, and the remaining lines go to ELMParser.parse. If a read times out, a
 * TimeoutErrorAnswer holding the lines read so far, joined by "~", is returned instead. Timings
 * and raw text are logged when a logger is given.
 */
package com.melnorel.szviewer.common.elm327.answer

import com.melnorel.szviewer.common.CommonConfig

object ELMReader {
  def readAnswer(read: Int => Option[Byte], msg: String, logOpt: Option[String => Unit]): ELMAnswer = {
    val lines = collection.mutable.ArrayBuffer[String]()
    val current = new StringBuilder

    // Flushes the buffer into lines; a whitespace-only segment is cleared but not kept.
    def addCurrent(): Unit = {
      if (current.nonEmpty) {
        val str = current.toString().trim
        if (str.nonEmpty) {
          lines += str
        }
        current.clear()
      }
    }

    val t1 = System.nanoTime()

    // Reads until the '>' prompt; zero and non-ASCII bytes are skipped
    @scala.annotation.tailrec
    def readNext(): Boolean = {
      // None from the callback means no byte arrived within the configured timeout.
      read(CommonConfig.ELM327.readTimeoutMs) match {
        case None =>
          // Keeps the partial last line so it appears in the timeout log and the error answer.
          addCurrent()
          logOpt.foreach(_("ELM327-0: TIMEOUT " + (System.nanoTime() - t1) / 1000000 + " ms; raw read: `" + lines.mkString("~") + "`"))
          false
        case Some(0) =>
          readNext()
        // Byte is signed, so masking turns -1 into 255, which is then skipped.
        case Some(b) if (b & 0x0ff) >= 0x80 =>
          readNext()
        case Some(ch) =>
          ch.toChar match {
            case '\n' => //skip
              readNext()
            case '\r' =>
              addCurrent()
              readNext()
            case '>' =>
              addCurrent()
              true
            case c =>
              current.append(c)
              readNext()
          }
      }
    }

    if (readNext()) {
      logOpt.foreach(_("ELM327-1: " + (System.nanoTime() - t1) / 1000000 + " ms, raw read: `" + lines.mkString("~") + "`"))
    } else {
      val err = lines.mkString("~")
      return new TimeoutErrorAnswer(err)
    }
    val list = lines.toList

    // Drops an echoed command, e.g. msg "0100" with lines ["0100", "41 00 BE"] leaves ["41 00
    // BE"]; with no exact match all lines are kept.
    val readStrings = list match {
      case h :: t =>
        if (h == msg) {
          t
        } else {
          list
        }
      case _ =>
        list
    }
    logOpt.foreach(_("ELM327-2: " + msg + "->`" + readStrings.mkString("~") + "`"))
    val t2 = System.nanoTime()
    val ret = ELMParser.parse(readStrings)
    logOpt.foreach(_("ELM327-3: Parsing time " + (System.nanoTime() - t2) / 1000000 + " ms"))
    logOpt.foreach(_("ELM327-4: Parsed: " + ret + " of class " + ret.getClass))
    ret
  }
}
