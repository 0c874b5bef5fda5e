/*
 * Sends a CAN request through the ELM support object, tuning the adapter's intertime and timeout
 * when answers fail. request runs readLoop inside processSlow. readLoop sends the body through
 * requestCached, and on a non-hex answer it may widen the intertime and try again. A successful
 * setting is kept in lastIntertimeMs and lastTimeoutMs for later requests. requestCached remembers
 * a fuller command string per hex prefix once an answer reports its CAN message count.
 */
package com.melnorel.szviewer.common.elm327.request.can

import com.melnorel.szviewer.common.elm327.answer.{ELMAnswer, HexAnswer}
import com.melnorel.szviewer.common.elm327.init.can.CANInit
import com.melnorel.szviewer.common.elm327.request.{ELMRequest, RequestProfile}
import com.melnorel.szviewer.common.elm327.{ELMString, ELMSupport}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes

import scala.collection.mutable

final class CANELMRequest(
                    updateInfo: String => Unit,
                    profile: RequestProfile,
                    override val support: ELMSupport
                   ) extends ELMRequest{
  /**
    * Performs the required timeouts configuration and returns HexAnswer or error ELMAnswer.
    *
    * @param body - request body
    */
  override def request(preaction: Option[() => Unit], body:Body, readAllAnswers:Boolean): ELMAnswer = {

    // Each call starts from the last setting that produced a hex answer, so retries never begin
    // below it.
    var intertimeMs = lastIntertimeMs
    var timeoutMs   = lastTimeoutMs

    def readLoop: ELMAnswer ={
      preaction.foreach(f => f())
      val answer = requestCached(body)
      answer match {
        case a: HexAnswer =>
          // The setting is saved only when a hex answer arrives under an intertime other than the
          // saved one.
          if (intertimeMs != lastIntertimeMs) {
            support.logOpt.foreach(_ ("ELMCANRequest: saving config"))
            updateInfo(intertimeMs + "ms")
            lastIntertimeMs = intertimeMs
            lastTimeoutMs = timeoutMs
          }
          answer
        case _
          if profile.allowRetryCAN(body) && intertimeMs < 60 =>
          // no valid answer: widen the intertime and retry
          intertimeMs = intertimeMs + 4
          // The timeout is twice the intertime but at least 64, so 36 gives 72 and 20 gives 64.
          timeoutMs = Math.max(64, intertimeMs * 2)
          support.logOpt.foreach(_ ("ELMCANRequest: trying config " + intertimeMs + "/" + timeoutMs + " for " + answer + " of [" + answer.getClass + "]"))
          updateInfo("t" + intertimeMs + "ms")
          CANInit.intertime(intertimeMs).foreach(c => support.request(c.full))
          timeout(timeoutMs)
          // Each retry adds 4 ms, and retries stop once the intertime reaches 60.
          readLoop
        case _ =>
          // If retries are spent or not allowed, the adapter goes back to the saved setting before
          // the failure is returned.
          if (intertimeMs != lastIntertimeMs) {
            support.logOpt.foreach(_ ("ELMCANRequest: restore config " + lastIntertimeMs + "/" + lastTimeoutMs + " for " + answer + " of [" + answer.getClass + "]"))
            updateInfo("r" + lastIntertimeMs + "ms")
            CANInit.intertime(lastIntertimeMs).foreach(c => support.request(c.full))
            timeout(lastTimeoutMs)
          }
          answer
      }
    }

    // lastTimeoutMs is passed by name, so it is read after readLoop, which may have changed it.
    processSlow(body, lastTimeoutMs)(readLoop)
  }

  var lastIntertimeMs = 0
  var lastTimeoutMs: Int = 64

  override def processSlow(reqBody:Body, returnTimeoutMs: => Int)(processBody: => ELMAnswer):ELMAnswer = {
    // For slow bodies, timeout(400) is set only around the body and then replaced by the given
    // value.
    val slow = profile.useSlowTimeout(reqBody)
    if (slow)
      timeout(400)
    val ret = processBody
    if (slow)
      timeout(returnTimeoutMs)
    ret
  }

  val fullCmdCache = new mutable.HashMap[String, String]()

  def requestCached(body:Body): ELMAnswer = {
    val preMsg = Bytes.bytes(body.modeWithParams, "")
    fullCmdCache.get(preMsg) match {
      case Some(x) => support.request(x)
      case None =>
        val res = support.request(preMsg)
        res match {
          case a:HexAnswer => a.canMessages match {
            // Only counts from 1 to 15 are cached, and only when the profile allows it.
            case Some(x) if x > 0 && x < 16 && profile.useCacheCAN(body) =>
              support.logOpt.foreach(_("Cached: => " + body + " :: " + a.canMessages + " (" + a.canMessages.get.toHexString + ")"))
              fullCmdCache(preMsg) = ELMString.requestString(body, a.canMessages)
            case _ =>
          }
          case _ =>
        }
        res
    }
  }
}
