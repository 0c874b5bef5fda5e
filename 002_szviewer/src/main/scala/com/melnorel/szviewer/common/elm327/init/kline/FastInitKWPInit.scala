/*
 * Prepares an ELM327 for a KWP session opened by fast init. init() selects the protocol, sets a
 * header made from the first three bytes of an encoded Start message, and sets a timeout.
 * connect() sends ATFI and maps the adapter's reply to a result. postInit() rebuilds the header
 * with the length mode read from the ECU's StartAnswer. Reading the key word and the fallback on
 * "?" come from KWPInit.
 */
package com.melnorel.szviewer.common.elm327.init.kline

import com.melnorel.szviewer.common.address.kline.FastInitKWPAddress
import com.melnorel.szviewer.common.elm327.answer.{BusInitErrorAnswer, QuestionAnswer, VersionAnswer, OKAnswer}
import com.melnorel.szviewer.common.elm327._
import com.melnorel.szviewer.common.elm327.command.{ELMCommand, KWP}
import com.melnorel.szviewer.common.elm327.request.{RequestProfile, ELMRequest}
import com.melnorel.szviewer.common.elm327.request.kline.KWPELMRequest
import com.melnorel.szviewer.common.iso14230.{HeaderLengthMode, Msg, KLineAddressCode}
import com.melnorel.szviewer.common.sdlmod.body.impl.{StartAnswer, Start}
import com.melnorel.szviewer.common.util.Bytes

object FastInitKWPInit {
  final val fromCode = KLineAddressCode.testerCode

  final val defaultTimeoutMs = 100
}

final class FastInitKWPInit(version: Option[VersionAnswer], to: FastInitKWPAddress)
  extends KWPInit {
  import FastInitKWPInit._
  /**
   * Built once with the default length mode, so postInit can tell whether the key word changes it.
   */
  val startHeader = Bytes.bytes(HeaderLengthMode.bytes(Msg(to.code, fromCode, Start)).take(3), "")

  override def init() = Array(
    ELMCommand.tryProtocolATTP(KWP),
    ELMCommand.c("ATSH", startHeader),
    ELMCommand.timeoutMsATST(defaultTimeoutMs)
  )

  override def connect(elmSupport: ELMSupport): ConnectELM327Result[Option[StartAnswer]] = {
    import elmSupport._
    request("ATFI") match {
      // The FB ERROR text is taken to mean the adapter does not support this init; any other bus
      // init error means no ECU answered.
      case BusInitErrorAnswer(err) =>
        err match {
          case "BUS INIT: FB ERROR" =>
            UnsupportedELM327Result("FB ERROR")
          case _                    =>
            NotFoundELM327Result(Some(err))
        }
      case OKAnswer(_) =>
        DoneELM327Result(keyWord(elmSupport))
      case QuestionAnswer =>
        compatibleInit(elmSupport)
      case a => UnexpectedELM327Result(a.debugText)
    }
  }

  override def postInit(kw: Option[StartAnswer]) = {
    val lenMode = StartAnswer.strictMode(kw)
    val reqHeader = Bytes.bytes(lenMode.bytes(Msg(to.code,fromCode,Start)).take(3),"")
    // ATSH is sent again only when the key word changes the first three header bytes.
    if (startHeader == reqHeader)
      Array.empty[ELMCommand]
    else Array(
      ELMCommand.c("ATSH",reqHeader)
    )
  }

  /**
    * @inheritdoc
    */
  override def elmRequest(updateInfo: String => Unit, profile: RequestProfile, support: ELMSupport): ELMRequest = new KWPELMRequest(profile, support, defaultTimeoutMs)
}
