/*
 * Sends requests over the reader's port with fixed addresses and length mode, and reads the answer
 * to each one. When no answer arrives, it raises the pause before writing by one step and retries
 * until the pause reaches the maximum. The pause is kept on the object, so later requests go on
 * using the longer value.
 */
package com.melnorel.szviewer.pc.comm.kcan

import com.melnorel.szviewer.common.id.{AdapterType, KCANAdapterType}
import com.melnorel.szviewer.common.iso14230.{Msg, MsgTransport}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.pc.comm.worker._
import com.melnorel.szviewer.pc.general.Config

final class KLineWorkerConnect( reader: KLineAnswerReader
                             , info: MsgTransport
                         ) extends WorkerConnect {
  override def adapterType: AdapterType = KCANAdapterType

  /**
   * Milliseconds to sleep before each write. The value only grows.
   */
  var preSleep: Int = 0

  var addInfoListener: String => Unit = (_ => ())

  override def setAddInfoListener(listener: String => Unit): Unit = {
    addInfoListener = listener
  }

  override def request(body: Body, preAction: Option[() => Unit]): Either[String, Body] = {
    // Each retry calls request again, so the pre-action runs once per attempt.
    preAction.foreach(_())
    val msg = Msg(info.toAddress, info.fromAddress, body)
    if (preSleep > 0) Thread.sleep(preSleep)
    reader.port.write(info.lenMode.bytes(msg))
    reader.readAnswer(msg, Config.KLine.answerReadTimeMs) match {
      case Right(b) => Right(b)
      case Left(responseRead) =>
        // With a step of 10 and a maximum of 30, a silent ECU is tried after pauses of 0, 10, 20
        // and 30 ms, and then the request fails.
        if (preSleep >= Config.KLine.p3MaxMs) {
          Left("No answer")
        } else {
          // No answer yet: increase the pause before the next request and retry
          preSleep = preSleep + Config.KLine.p3StepMs
          addInfoListener(s"P3=$preSleep")
          request( body, preAction )
        }
    }
  }

  override def close(): Unit = sendStop()

}
