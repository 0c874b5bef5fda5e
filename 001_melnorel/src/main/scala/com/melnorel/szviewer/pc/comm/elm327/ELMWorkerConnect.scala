package com.melnorel.szviewer.pc.comm.elm327

import com.melnorel.szviewer.common.elm327.answer.HexAnswer
import com.melnorel.szviewer.common.elm327.request.ELMRequest
import com.melnorel.szviewer.common.id.AdapterType
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.pc.comm.worker._

class ELMWorkerConnect(elmRequest: ELMRequest, sendStopOnClose:Boolean, val adapterType: AdapterType) extends WorkerConnect {

  var addInfoListener: String => Unit = (_ => ())

  override def setAddInfoListener(listener: String => Unit): Unit = {
    addInfoListener = listener
  }

  /**
   * Any non-hex answer, or hex that yields nothing for this body, gives Left with the answer text.
   */
  override def request(body: Body, preaction: Option[() => Unit]): Either[String, Body] = elmRequest.request(preaction, body, false) match {
    case ha: HexAnswer =>
      ha.answer(body) match {
        case Some(a) => Right(a)
        case None => wrongAnswer(ha)
      }
    case x => wrongAnswer(x)
  }

  /**
   * The adapter reads every answer to the request; those that answer body are kept.
   */
  override def requestSeq(body: Body, maxAnswers: Option[Int], preaction: Option[() => Unit]): Seq[Body] =
    elmRequest.request(preaction, body, true) match {
      case ha: HexAnswer => ha.answerSeq(body, maxAnswers)
      case _ => Seq.empty
    }

  private def wrongAnswer(x: Any) = {
    Left("Wrong answer: " + x)
  }

  override def close(): Unit = {
    if(sendStopOnClose) {
      sendStop()
    }
    // ATPC is sent on every close, after the optional stop message.
    elmRequest.support.request("ATPC")
  }
}
