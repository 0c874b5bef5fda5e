package com.melnorel.szviewer.pc.comm.elm327

import com.melnorel.szviewer.common.elm327._
import com.melnorel.szviewer.common.elm327.request.ELMRequest
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.pc.comm.worker._

class ELMWorkerConnect(request: ELMRequest, sendStopOnClose:Boolean) extends WorkerConnect {

  /**
   * Any non-hex answer, or hex that yields nothing for this body, is passed to noAnswer with the
   * answer text.
   */
  override def request(body: Body, preaction: Option[() => Unit]): Body = request.request(preaction, body) match {
    case ha: HexAnswer =>
      ha.answer(body) match {
        case Some(a) => a
        case None =>noAnswer(body,"Wrong answer: " + ha)
      }
    case x => wrongAnswer(x, body)
  }

  private def wrongAnswer(x: Any,body: Body ) = {
    noAnswer(body, "Wrong answer: " + x)
  }

  override def close(): Unit = {
    if(sendStopOnClose) {
      sendStop()
    }
    // ATPC is sent on every close, after the optional stop message.
    request.support.request("ATPC")
  }
}
