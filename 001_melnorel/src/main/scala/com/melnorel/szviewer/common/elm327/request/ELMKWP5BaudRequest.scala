/*
 * Sends KWP 5-baud requests under the fixed 5-baud timeout, running the optional preaction first.
 */
package com.melnorel.szviewer.common.elm327.request

import com.melnorel.szviewer.common.elm327.init.KWP5BaudInit
import com.melnorel.szviewer.common.elm327.{ELMAnswer, ELMHelper, ELMSupport}
import com.melnorel.szviewer.common.sdlmod.body.Body

class ELMKWP5BaudRequest(override val support: ELMSupport) extends ELMRequest {
  override def request(preaction: Option[() => Unit], body: Body): ELMAnswer = {
    processSlow(body,KWP5BaudInit.defaultTimeoutMs) {
      preaction.foreach(a => a())
      // Clear-DTC requests go out without an expected answer count; all others expect one answer.
      val exp = if (body.isClearDTC) None else expectedAnswers
      support.request(ELMHelper.requestString(body, exp))
    }
  }

  val expectedAnswers: Option[Int] = Some(1)
}
