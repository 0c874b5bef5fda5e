/*
 * Holds an open K-line PassThru connection for one tester and target pair, given by MsgTransport,
 * and runs request and answer exchanges over it. request runs the optional pre-action, frames the
 * body as a Msg from tester to target, writes it and then reads until a frame parses as an answer
 * to that request. close calls sendStop and closes the connection even when stopping throws.
 */
package com.melnorel.szviewer.pc.comm.passthru

import com.melnorel.szviewer.common.id.{AdapterType, PassThruAdapterType}
import com.melnorel.szviewer.common.iso14230.{Msg, MsgParser, MsgTransport}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.PendingErrorAnswer
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.adapter.win32.passthru._
import com.melnorel.szviewer.pc.comm.worker.WorkerConnect
import com.melnorel.szviewer.pc.general.{Config, GlobalLog}

import scala.collection.immutable.BitSet

class PassThruKLineWorkerConnect(con: Connection, info: MsgTransport) extends WorkerConnect {
  override def adapterType: AdapterType = PassThruAdapterType

  /**
   * Both codes are masked with 0xff so bytes above 127 become 128 to 255 rather than negative
   * values; the set is passed to MsgParser.parse.
   */
  val addresses: Option[scala.collection.BitSet] = Some(BitSet(info.fromAddress.codeByte & 0xff, info.toAddress.codeByte & 0xff))

  override def request(body: Body, preAction: Option[() => Unit]): Either[String, Body] = {
    preAction.foreach(_())
    val reqMsg = Msg(info.toAddress, info.fromAddress, body)
    // bytesToWrite leaves out the final frame byte when the adapter is configured to handle
    // checksums.
    con.writeMsg(PassThruWorker.bytesToWrite(info.lenMode, reqMsg), Config.PassThru.writeTimeoutMs)
    readAnswer(body, reqMsg)
  }

  override def close(): Unit = {
    // finally closes the connection even if sendStop throws.
    try sendStop()
    finally con.close()
  }

  /**
    * Read answer
    * @param body request body
    * @param reqMsg request message
    * @return answer body, Left on timeout.
    */
  private def readAnswer(body: Body, reqMsg: Msg): Either[String, Body] = {
    // The second argument is true when the adapter, not this code, checks checksums.
    con.readMsg(Config.PassThru.readTimeoutMs, Config.PassThru.checksumCheckedByAdapter) match {
      case Some(bytes) =>
        MsgParser.parse(bytes, 0, bytes.length, addresses) match {
          case Some((msg, _)) if msg.isAnswerOn(reqMsg) =>
            msg.body match {
              // A pending-error answer does not end the exchange: reading recurses with the same
              // request and returns a later answer.
              case PendingErrorAnswer() =>
                GlobalLog.nl("PT: Pending error, skipped")
                readAnswer(body, reqMsg)
              case answer =>
                Right(answer)
            }
          // Unparseable frames and answers to other requests are logged and dropped. Reading
          // repeats until a timeout, which gives Left.
          case _ =>
            GlobalLog.nl(s"PT: Skipped msg bytes: ${Bytes.bytes(bytes)}")
            readAnswer(body, reqMsg)
        }
      case None =>
        Left("No answer")
    }
  }
}
