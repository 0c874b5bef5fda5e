/*
 * Sends a body to the OBD link as one adapter request inside processSlow, so a clear-DTC body gets
 * the longer adapter timeout and then restores KWPInit.defaultTimeoutMs.
 */
package com.melnorel.szviewer.common.elm327.request

import com.melnorel.szviewer.common.elm327.init.KWPInit
import com.melnorel.szviewer.common.elm327.{ELMAnswer, ELMHelper, ELMSupport}
import com.melnorel.szviewer.common.sdlmod.body.Body

final class ELMKWPRequest(val support: ELMSupport) extends ELMRequest {

  val expectedAnswers: Option[Int] = Some(1)

  override def request(preaction: Option[() => Unit], body: Body): ELMAnswer = {
    processSlow(body, KWPInit.defaultTimeoutMs) {
      preaction.foreach(_())

      // Clear-DTC requests pass no expected answer count; every other request expects one answer.
      val exp = if (body.isClearDTC) None else expectedAnswers

      support.request(ELMHelper.requestString(body, exp))
    }
  }
}
