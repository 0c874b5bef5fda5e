/*
 * Sends CAN requests through ELMSupport. For each request prefix it caches the full command that
 * carries the expected frame count. It also widens the intertime and timeout when read-only
 * requests fail. intertimeMs and timeoutMs persist across requests, so once raised they stay
 * raised for this instance.
 */
package com.melnorel.szviewer.common.elm327.request

import com.melnorel.szviewer.common.elm327.init.CANInit
import com.melnorel.szviewer.common.elm327.{ELMAnswer, ELMHelper, ELMSupport, HexAnswer}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes

import scala.collection.mutable

class ELMCANRequest(
  updateInfo:      String => Unit,
  override val support: ELMSupport
) extends ELMRequest {
  var intertimeMs = CANInit.defaultIntertimeMs
  var timeoutMs = CANInit.defaultTimeoutMs

  val fullCmdCache = new mutable.HashMap[String, String]

  def requestCached(body: Body): ELMAnswer = {
    val preMsg = Bytes.bytes(body.modeWithParams(),"")
    fullCmdCache.get(preMsg) match {
      case Some(x) =>
        support.request(x)
      case None =>
        val res = support.request(preMsg)
        res match {
          // The reply is cached only when it holds 1 to 15 CAN messages and the body expects a
          // fixed-size answer. Later requests with the same prefix then send the cached command
          // instead.
          case a: HexAnswer if a.canMessages > 0 && a.canMessages < 0x10 && body.expectedFixedSizeAnswer =>
            support.debug.foreach(_(s"Cached: => $body :: ${a.canMessages} (${a.canMessages.toHexString})"))
            fullCmdCache(preMsg) = ELMHelper.requestString(body, Some(a.canMessages))
          case _ =>
        }
        res
    }
  }

  override def request(preaction: Option[() => Unit], body: Body): ELMAnswer = {

    // Read-only requests without a hex answer are retried with a longer intertime, up to 60 ms
    def readLoop(): ELMAnswer = {
      preaction.foreach(a => a())
      requestCached(body) match {
        case hex: HexAnswer =>
          hex
        case other =>
          if (body.isReadOnlyRequest && intertimeMs < 60) {
            intertimeMs += 4
            // The timeout is twice the intertime but never below the default; e.g. an intertime of
            // 56 ms gives at least 112 ms.
            timeoutMs = math.max(CANInit.defaultTimeoutMs,intertimeMs*2)
            support.debug.foreach(_("ELMCANRequest: reconfig "+intertimeMs+"/"+timeoutMs+" for "+other+" of ["+other.getClass+"]"))
            updateInfo(intertimeMs+"ms")
            CANInit.intertime(intertimeMs).foreach(c => support.request(c.full))
            timeout(timeoutMs)
            readLoop()
          } else {
            other
          }
      }
    }

    processSlow(body, timeoutMs)(readLoop())
  }
}
