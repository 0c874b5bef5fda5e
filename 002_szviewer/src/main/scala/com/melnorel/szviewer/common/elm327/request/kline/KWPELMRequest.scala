/*
 * Each request runs the optional preaction and then reads either all answers or the expected ones.
 * Both steps sit inside smartRequest, so a no-data retry repeats the preaction as well.
 */
package com.melnorel.szviewer.common.elm327.request.kline

import com.melnorel.szviewer.common.elm327.ELMSupport
import com.melnorel.szviewer.common.elm327.answer.ELMAnswer
import com.melnorel.szviewer.common.elm327.request.RequestProfile
import com.melnorel.szviewer.common.sdlmod.body.Body

final class KWPELMRequest(val profile: RequestProfile, val support: ELMSupport, timeoutMs: Int) extends BaseKWPELMRequest(timeoutMs) {
  override def request(preaction: Option[() => Unit], body: Body, readAllAnswers: Boolean): ELMAnswer =
    smartRequest(body) {
      preaction.foreach(_())
      if (readAllAnswers) allRequest(body)
      else expectedRequest(body)
    }
}
