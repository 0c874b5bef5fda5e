/*
 * Opens a five-baud-initialised KWP link through the adapter. init selects the protocol and sets
 * the target's init address and a 100 ms timeout. connect runs the slow init and gets a
 * StartAnswer from keyWord. postInit derives the request header from that answer.
 */
package com.melnorel.szviewer.common.elm327.init

import com.melnorel.szviewer.common.elm327._
import com.melnorel.szviewer.common.iso14230.Msg
import com.melnorel.szviewer.common.sdlmod.address.{KWP5BaudAddress, TesterKWP5BaudAddress}
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.util.Bytes

import ELMCommand._

class KWP5BaudInit(version:Option[VersionAnswer],to:KWP5BaudAddress) extends KWPBaseInit {
  import KWP5BaudInit._

  def init:Array[ELMCommand] = Array(
    tryProtocolATTP(KWP5Baud),
    c("ATIIA", Bytes.hexByte(to.codeByte)),
    timeoutMs(defaultTimeoutMs),
  )

  /**
   * ATSI starts the slow init; a bus-init error means no target, and a "?" reply falls back to
   * compatibleInit.
   */
  def connect(request:String=>ELMAnswer):ConnectResult[Option[StartAnswer]] = {
    val answer = request("ATSI")
    answer match {
      case BusInitErrorAnswer(s) => NoFoundResult(Some(s))
      case OKAnswer(success) => DoneResult(keyWord(request))
      case QuestionAnswer =>compatibleInit(request)
      case _ => UnexpectedResult(answer.debugText)
    }
  }

  def postInit(kw: Option[StartAnswer]): Array[ELMCommand] = {
    val lenMode = StartAnswer.strictMode(kw)
    // The first three bytes of a tester-to-target Start message, encoded in the key word's length
    // mode, form the ATSH header.
    val reqHeader = Bytes.bytes(lenMode.bytes(Msg(to, from, Start)).take(3), "")
    Array(
      c("ATSH", reqHeader),
    )
  }

}

object KWP5BaudInit{
  val from:KWP5BaudAddress = TesterKWP5BaudAddress
  val defaultTimeoutMs = 100
}
