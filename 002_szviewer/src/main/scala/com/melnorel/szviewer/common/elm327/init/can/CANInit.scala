/*
 * Sets up an ELM327 to talk to one ECU over 11-bit 500 kbit CAN. init() gives AT commands that
 * pick the protocol, the send and receive addresses, flow control and the timeout. connect() then
 * probes the ECU with a tester present request and sorts the reply into a result. The companion
 * object holds the flow control pause helper and the default timings that init() uses. postInit
 * adds nothing, and elmRequest passes later traffic to a CAN request object.
 */
package com.melnorel.szviewer.common.elm327.init.can

import com.melnorel.szviewer.common.address.can.CANAddress
import com.melnorel.szviewer.common.elm327.answer.{CanErrorAnswer, HexAnswer, NoDataErrorAnswer, TextAnswer, VersionAnswer}
import com.melnorel.szviewer.common.elm327._
import com.melnorel.szviewer.common.elm327.command.{CAN11Bit500, ELMCommand}
import com.melnorel.szviewer.common.elm327.init._
import com.melnorel.szviewer.common.elm327.request.can.CANELMRequest
import com.melnorel.szviewer.common.elm327.request.{ELMRequest, RequestProfile}
import com.melnorel.szviewer.common.sdlmod.TesterPresentHelper
import com.melnorel.szviewer.common.util.Bytes

object CANInit {

  /**
    * Inserts pause between ECU answer and next request from tester.
    * @return ELM commands for set pause between receive and send CAN messages, in ms.
    */
  def intertime(intertimeMs: Int) = {
    // Under ISO 15765-2 the separation time in a flow control frame counts as milliseconds only up
    // to 127, so larger values are capped; the default of 0 passes unchanged.
    val flowControlHex = Bytes.hexByte(math.min(intertimeMs, 127))

    // ATFCSD supplies the flow control frame bytes: 30 (continue to send), block size 00, then the
    // pause; ATFCSM 1 makes the adapter send these user-set bytes.
    Array(
      ELMCommand.c("ATFCSD", "3000" + flowControlHex),
      ELMCommand.c("ATFCSM", "1")
    )
  }

  /**
    * Default pause from ECU to tester request.
    */
  final val defaultIntertimeMs = 0

  /**
    * Default timeout to 64ms.
    */
  final val defaultTimeoutMs = 64

}

final class CANInit(version: Option[VersionAnswer],
                    to: CANAddress)
  extends ModuleInit[Option[String],Unit] {

  override def init(): Array[ELMCommand] = {
    import to._
    val code = addressCode.hexString
    val flowControlCode = to.flowControlCode.hexString
    val answerAddrCode = to.answerAddressCode.hexString

    // Only an adapter that reports exactly this version string gets the extra ST commands, which
    // pair the flow control and answer addresses; any other or absent version adds nothing.
    val commands = version match {
      case Some(VersionAnswer("ELM327 v1.3a")) =>
        Array(
          ELMCommand.cFree("STCFCPC", ""),
          ELMCommand.cFree("STCAFCP", flowControlCode + "," + answerAddrCode)
        )
      case _ => Array.empty[ELMCommand]
    }

    // The protocol is chosen first so that the header, receive filter and flow control header
    // apply to CAN; the version-specific commands and the pause setup come last.
    Array(
      ELMCommand.tryProtocolATTP(CAN11Bit500),
      ELMCommand.c("ATSH", code),
      ELMCommand.c("ATCRA", answerAddrCode),
      ELMCommand.c("ATFCSH", flowControlCode),
      ELMCommand.timeoutMsATST(CANInit.defaultTimeoutMs)
    ) ++ commands ++ CANInit.intertime(CANInit.defaultIntertimeMs)
  }

  override def connect(elmSupport: ELMSupport): ConnectELM327Result[Option[String]] = {
    val testReq = TesterPresentHelper.testerPresent(to)
    elmSupport.request(ELMString.requestString(testReq)) match {
      case CanErrorAnswer =>
        NoTransportELM327Result

      case NoDataErrorAnswer(_) =>
        NotFoundELM327Result(None)

      case h:HexAnswer =>
        h.answer(testReq) match {
          case Some(_) => DoneELM327Result(None)
          case None => NotFoundELM327Result(None)
        }

      // A seven-character text reply such as "XYZ017E" splits into prefix "XYZ" and tail "017E";
      // only that tail counts as success, and the prefix is kept in the result.
      case TextAnswer(s) if s.length == 7 =>
        // first three chars are the prefix, the rest must be the tester present answer
        val (pre,v) = s.splitAt(3)
        if (v.toUpperCase == "017E") {
          DoneELM327Result(Some(pre))
        } else {
          UnexpectedELM327Result(s)
        }

      case t => UnexpectedELM327Result(t.debugText)
    }
  }

  override def postInit(b: Unit) = Array.empty[ELMCommand]

  /**
    * @inheritdoc
    */
  override def elmRequest(updateInfo: String => Unit, profile: RequestProfile, support: ELMSupport): ELMRequest = new CANELMRequest(updateInfo, profile, support)
}
