package com.melnorel.szviewer.common.elm327.request

import com.melnorel.szviewer.common.elm327.init.ELMInit
import com.melnorel.szviewer.common.elm327.ELMSupport
import com.melnorel.szviewer.common.elm327.answer.ELMAnswer
import com.melnorel.szviewer.common.elm327.command.ELMCommand
import com.melnorel.szviewer.common.sdlmod.body.Body

trait ELMRequest {
  def support: ELMSupport

  /**
    * Process some user request, when body is prepared for sending to OBD.
    * @param preaction action which should be run before sending to OBD
    * @param body body for sending
    * @param readAllAnswers keep reading all answers to the request
    * @return ELMAnswer
    */
  def request(preaction: Option[() => Unit], body: Body, readAllAnswers: Boolean): ELMAnswer

  def timeout(ms: Int): Unit = {
    // Sent through the same support channel; its answer is ignored.
    support.request(ELMCommand.timeoutMsATST(ms).full())
  }

  /**
    * Clear DTC generally need more time for execution. So prolong receiving timeout before sending this request to OBD.
    * And set receiving timeout to the given value after getting the answer.
    * @param reqBody body which will be used for OBD request
    * @param returnTimeoutMs  timeout to restore after OBD request
    * @param processBody function for real processing request
    * @return result of request
    */
  def processSlow(reqBody: Body, returnTimeoutMs: => Int)(processBody: => ELMAnswer): ELMAnswer = {
    val slow = reqBody.isClearDTC
    if (slow) {
      timeout(ELMInit.slowAnswerTimeoutMs)
    }

    // processBody is by-name, so the request runs here: after the long timeout is set and before
    // it is restored.
    val ret = processBody

    if (slow) {
      // returnTimeoutMs is by-name and is evaluated only for clear-DTC requests.
      timeout(returnTimeoutMs)
    }

    ret
  }

}
