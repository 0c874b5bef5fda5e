/*
 * Sends K-line requests through the ELM adapter. smartRequest picks a starting timeout, sends the
 * timeout command only when it differs from the last one set, runs the caller's block, and retries
 * that block on a NoDataErrorAnswer.
 */
package com.melnorel.szviewer.common.elm327.request.kline

import com.melnorel.szviewer.common.elm327.ELMString
import com.melnorel.szviewer.common.elm327.answer.{ELMAnswer, NoDataErrorAnswer}
import com.melnorel.szviewer.common.elm327.command.ELMCommand
import com.melnorel.szviewer.common.elm327.request.{ELMRequest, RequestProfile}
import com.melnorel.szviewer.common.sdlmod.body.Body

abstract class BaseKWPELMRequest(defaultTimeoutMs: Int) extends ELMRequest {
  /**
   * The last timeout sent to the adapter; it persists across calls so an unchanged value is not
   * sent again.
   */
  var currentTimeoutMs: Int = defaultTimeoutMs
  def profile: RequestProfile

  val expectedAnswers: Option[Int] = Some(1)

  def expectedRequest(body: Body): ELMAnswer = {
    // Passes the expected count only when the profile expects one K-line answer for this body;
    // otherwise no count is passed, as in allRequest.
    val exp = if (profile.expectedOneAnswerKLine(body)) expectedAnswers else None
    support.request(ELMString.requestString(body, exp))
  }

  def allRequest(body: Body): ELMAnswer = {
    support.request(ELMString.requestString(body, None))
  }

  def smartRequest(reqBody: Body)(processBody: => ELMAnswer): ELMAnswer = {
    val slow = profile.useSlowTimeout(reqBody)
    val startTimeoutMs = if (slow) 400 else defaultTimeoutMs

    // Retries on "no data" up to two times, doubling the timeout each time
    def process(timeoutMs: Int, trying: Int = 0): ELMAnswer = {
      if (timeoutMs != currentTimeoutMs) {
        support.request(ELMCommand.timeoutMsATST(timeoutMs).full)
        currentTimeoutMs = timeoutMs
      }
      val answer = processBody
      answer match {
        // With a slow profile the tries run at 400, 800 and 1600 ms, and the third
        // NoDataErrorAnswer is returned unchanged.
        case _: NoDataErrorAnswer if trying < 2 => process(timeoutMs * 2, trying + 1)
        case answer => answer
      }
    }

    process(startTimeoutMs)
  }
}
