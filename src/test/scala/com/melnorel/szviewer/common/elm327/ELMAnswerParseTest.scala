/*
 * Feeds canned adapter output through ELMSupport's read and write callbacks, one byte at a time.
 * It checks that the command is sent with a carriage return and which ELMAnswer type the output
 * becomes.
 */
package com.melnorel.szviewer.common.elm327

import com.melnorel.szviewer.common.elm327.answer._
import com.melnorel.szviewer.common.sdlmod.body.impl.{OBDIIRequestCurrentData, OBDIIRequestCurrentDataAnswer}
import com.melnorel.szviewer.common.util.Bytes
import org.junit.Assert._
import org.junit.Test

class ELMAnswerParseTest {
  /** Sends msg through ELMSupport to an adapter that prints `text` ('\r' ends lines) */
  private def answer(msg: String, text: String): ELMAnswer = {
    val in = text.getBytes("US-ASCII").iterator
    val sent = new StringBuilder
    // Sent bytes are collected in sent. The reader returns None once the text runs out, which the
    // adapter sees as silence.
    val support = new ELMSupport(b => sent ++= new String(b, "US-ASCII"), _ => if (in.hasNext) Some(in.next()) else None, None)
    val ret = support.request(msg)
    assertEquals(msg + "\r", sent.toString)
    ret
  }

  private def hex(a: ELMAnswer): (String, Option[Int]) = a match {
    case h: HexAnswer => (h.data.map(Bytes.bytes(_)).mkString("|"), h.canMessages)
    // fail throws, so the null is never returned.
    case other => fail("not hex: " + other); null
  }

  @Test def textAnswers(): Unit = {
    // the echoed command is dropped
    assertEquals(VersionAnswer("ELM327 v1.5"), answer("ATZ", "ATZ\r\rELM327 v1.5\r\r>"))
    assertEquals(OKAnswer("OK"), answer("ATE0", "OK\r\r>"))
    assertEquals(QuestionAnswer, answer("ATXX", "?\r\r>"))
  }

  @Test def errorAnswers(): Unit = {
    assertEquals(NoDataErrorAnswer("NO DATA"), answer("0100", "NO DATA\r\r>"))
    assertEquals(BusInitErrorAnswer("BUS INIT: ...ERROR"), answer("0100", "BUS INIT: ...ERROR\r\r>"))
    assertEquals(CanErrorAnswer, answer("0100", "CAN ERROR\r\r>"))
    // no prompt before the adapter goes silent
    assertEquals(TimeoutErrorAnswer("41 00"), answer("0100", "41 00\r"))
  }

  @Test def singleFrameIsDecodedAsOBDIIAnswer(): Unit = {
    val a = answer("0100", "41 00 BE 3F A8 13\r\r>")
    // A single frame counts as one CAN message.
    assertEquals(("41 00 BE 3F A8 13", Some(1)), hex(a))
    a.asInstanceOf[HexAnswer].answer(OBDIIRequestCurrentData(0)) match {
      // paramsTail skips the 41 00 response and PID bytes.
      case Some(x: OBDIIRequestCurrentDataAnswer) => assertEquals("BE 3F A8 13", Bytes.bytes(x.paramsTail))
      case other => fail("no PID answer: " + other)
    }
  }

  @Test def multiFrameCANAnswer(): Unit = {
    // The header 014 is 0x14 = 20 bytes. Frames 0 to 2 carry 6 + 7 + 7 = 20, joined in order,
    // giving three messages.
    val a = answer("0902", "014\r0: 49 02 01 4A 53 34\r1: 4E 4A 32 33 53 32 30\r2: 30 31 32 33 34 35 36\r\r>")
    assertEquals(("49 02 01 4A 53 34 4E 4A 32 33 53 32 30 30 31 32 33 34 35 36", Some(3)), hex(a))
    // frame numbers out of order make the answer plain text
    assertEquals(TextAnswer("014~0: 49 02 01 4A 53 34~2: 4E 4A 32 33 53 32 30"), answer("0902", "014\r0: 49 02 01 4A 53 34\r2: 4E 4A 32 33 53 32 30\r>"))
  }
}
