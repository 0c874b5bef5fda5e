/*
 * Builds the ELM327 commands that address a CAN target and filter for its answer address, then
 * probes the target with a tester-present request. Send init before connect. connect maps the
 * adapter's reply to a ConnectResult, and returns the three header characters when the reply is
 * seven-character text.
 */
package com.melnorel.szviewer.common.elm327.init

import com.melnorel.szviewer.common.elm327._
import com.melnorel.szviewer.common.sdlmod.TesterPresentHelper
import com.melnorel.szviewer.common.sdlmod.address.CANAddress
import com.melnorel.szviewer.common.util.Bytes

import ELMCommand._

class CANInit(version:Option[VersionAnswer],to:CANAddress) {
  def init:Array[ELMCommand] = {
    // Codes are formatted as at least three upper-case hex digits, so 0x7E0 gives "7E0". The
    // target code is used as both the request and flow-control header, and the answer code as the
    // receive filter.
    val code = f"${to.code}%03X"
    val aCode = f"${to.answer.code}%03X"
    Array(
      tryProtocolATTP(CAN11Bit500),
      c("ATSH", code),
      c("ATCRA", aCode),
      c("ATFCSH", code),
      timeoutMs(CANInit.defaultTimeoutMs)
    ) ++ 
        CANInit.intertime(CANInit.defaultIntertimeMs)
  }

  def connect(request:String=>ELMAnswer,debug:Boolean = false):ConnectResult[Option[String]] = {
    val testReq = TesterPresentHelper.testerPresent(to)
    // show headers while debugging
    if (debug) {
      request("ATH1")
    }
    val r = request(ELMHelper.requestString(testReq))
    val result = r match {
      case CanErrorAnswer => NoTransportResult
      case NoDataErrorAnswer => NoFoundResult(None)
      case h: HexAnswer =>
        h.answer(testReq) match {
          case Some(data) => DoneResult(None)
          case None => NoFoundResult(None)
        }
      // With headers on, "7E8017E" splits into "7E8" and "017E" and succeeds; any other
      // seven-character text is unexpected.
      case TextAnswer(t) if t.length == 7 =>
        // 3 header chars followed by the answer data
        val (pre, v) =  t.splitAt(3)
        if(v.toUpperCase != "017E"){
          UnexpectedResult(t)
        } else {
          DoneResult(Some(pre))
        }
      case _ => UnexpectedResult(r.debugText)
    }
    if (debug) {
      request("ATH0") // and switch it back
    }
    result
  }
}

object CANInit {
  def intertime(intertimeMs:Int):Array[ELMCommand] =
    Array(
      // flow control frame with separation time, capped at 0x7F ms
      c("ATFCSD","3000"+Bytes.hexByte(math.min(intertimeMs,0x7F))),
      c("ATFCSM","1")
    )

  val defaultIntertimeMs = 0
  val defaultTimeoutMs       = 64
}
