/*
 * Prepares an ELM327 for a KWP session opened by 5-baud slow init. init() selects that protocol,
 * sets the init address from the target code and sets a timeout. connect() sends ATSI and maps the
 * reply to a result, falling back to compatibleInit from KWPInit on "?". postInit() then sets the
 * header using the length mode taken from the ECU's StartAnswer.
 */
package com.melnorel.szviewer.common.elm327.init.kline

import com.melnorel.szviewer.common.address.kline.FiveBaudKWPAddress
import com.melnorel.szviewer.common.elm327.answer.{BusInitErrorAnswer, OKAnswer, VersionAnswer, QuestionAnswer}
import com.melnorel.szviewer.common.elm327._
import com.melnorel.szviewer.common.elm327.command.{KWP5Baud, ELMCommand}
import com.melnorel.szviewer.common.elm327.request.{ELMRequest, RequestProfile}
import com.melnorel.szviewer.common.elm327.request.kline.KWPELMRequest
import com.melnorel.szviewer.common.iso14230.{KLineAddressCode, Msg}
import com.melnorel.szviewer.common.sdlmod.body.impl.{StartAnswer, Start}
import com.melnorel.szviewer.common.util.Bytes

object FiveBaudKWPInit {
  final val fromCode = KLineAddressCode.testerCode

  final val defaultTimeoutMs = 100
}

final class FiveBaudKWPInit(version: Option[VersionAnswer], to: FiveBaudKWPAddress)
  extends KWPInit {
  import FiveBaudKWPInit._

  override def init() = Array(
    ELMCommand.tryProtocolATTP(KWP5Baud),
    ELMCommand.c("ATIIA", Bytes.hexByte(to.code.codeByte)),
    ELMCommand.timeoutMsATST(defaultTimeoutMs)
  )

  override def connect(elmSuppport: ELMSupport): ConnectELM327Result[Option[StartAnswer]] = {
    import elmSuppport._
    request("ATSI") match {
      case BusInitErrorAnswer(err) =>
        err match {
          case "BUS INIT: FB ERROR" =>
            UnsupportedELM327Result("FB ERROR")
          case _                    =>
            NotFoundELM327Result(Some(err))
        }
      case OKAnswer(_) =>
        DoneELM327Result(keyWord(elmSuppport))
      case QuestionAnswer =>
        compatibleInit(elmSuppport)
      case a => UnexpectedELM327Result(a.debugText)
    }
  }

  /**
   * Unlike fast init, init() sets no header here, so ATSH is always sent after connect.
   */
  override def postInit(kw: Option[StartAnswer]) = {
    val lenMode = StartAnswer.strictMode(kw)
    val reqHeader = Bytes.bytes(lenMode.bytes(Msg(to.code,fromCode,Start)).take(3),"")
    Array(
      ELMCommand.c("ATSH",reqHeader)
    )
  }

  /**
    * @inheritdoc
    */
  override def elmRequest(updateInfo: String => Unit, profile: RequestProfile, support: ELMSupport): ELMRequest = new KWPELMRequest(profile, support, defaultTimeoutMs)
}
