/*
 * Builds the ELM327 commands for a KWP link to one target address. init selects the protocol, sets
 * the header from a Start message, and sets the timeout. connect sends ATFI and falls back to
 * compatibleInit when the adapter answers with a question mark. postInit then changes the header
 * if the key words call for another header length mode.
 */
package com.melnorel.szviewer.common.elm327.init

import com.melnorel.szviewer.common.elm327._
import com.melnorel.szviewer.common.iso14230.{HeaderLengthMode, Msg}
import com.melnorel.szviewer.common.sdlmod.address.{KWPAddress, TesterKWPAddress}
import com.melnorel.szviewer.common.sdlmod.body.impl.{Start, StartAnswer}
import com.melnorel.szviewer.common.util.Bytes

object KWPInit {
  val from: KWPAddress = TesterKWPAddress
  val defaultTimeoutMs = 100
}

class KWPInit(version: Option[VersionAnswer], to: KWPAddress) extends KWPBaseInit {
  val startHeader: String = Bytes.bytes(HeaderLengthMode.bytes(Msg(to, KWPInit.from, Start)).take(3),"")

  def init: Array[ELMCommand] = Array(
    ELMCommand.tryProtocolATTP(KWP),
    ELMCommand.c("ATSH",startHeader),
    ELMCommand.timeoutMs(KWPInit.defaultTimeoutMs)
  )

  def connect(request: String => ELMAnswer): ConnectResult[Option[StartAnswer]] = {
    request("ATFI") match {
      case BusInitErrorAnswer(raw) =>
        NoFoundResult(
          Some(raw)
        )
      case _: OKAnswer =>
        DoneResult(
          keyWord(request)
        )
      case QuestionAnswer =>
        compatibleInit(request)
      case x =>
        UnexpectedResult(x.debugText)
    }
  }

  def postInit(kw: Option[StartAnswer]): Array[ELMCommand] = {
    val lenMode = StartAnswer.strictMode(kw)

    val reqHeader: String = Bytes.bytes(lenMode.bytes(Msg(to, KWPInit.from, Start)).take(3),"")

    // Only the first three header bytes are compared, so no ATSH is resent when the strict mode
    // yields the same header.
    if (startHeader==reqHeader)
      Array()
    else
      Array(ELMCommand.c("ATSH",reqHeader))
  }
}
