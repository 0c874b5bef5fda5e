/*
 * Shared KWP connect steps for the ELM327: keyWord sends ATKW and parses its text reply into key
 * words, and compatibleInit probes with TesterPresent and maps the reply to a ConnectResult.
 */
package com.melnorel.szviewer.common.elm327.init

import com.melnorel.szviewer.common.elm327._
import com.melnorel.szviewer.common.sdlmod.body.impl.{StartAnswer, TesterPresent}

abstract class KWPBaseInit {
  def keyWord(request: String => ELMAnswer): Option[StartAnswer] = {
    request("ATKW") match {
      case TextAnswer(txt) =>
        ELMParser.parseKW(txt)
      case answer =>
        None
    }
  }

  def compatibleInit(request: String => ELMAnswer): ConnectResult[Option[StartAnswer]] = {
    val req = TesterPresent
    val answer = request(ELMHelper.requestString(req))
    answer match {
      case ha: HexAnswer if ha.answer(req).isDefined =>
        DoneResult(
          keyWord(request)
        )
      // A NO DATA reply still counts as a connection if ATKW returns parsable key words; otherwise
      // it is reported as unexpected.
      case NoDataErrorAnswer =>
        val kw = keyWord(request)
        if (kw.isDefined) {
          DoneResult(
            kw
          )
        } else {
          onError(answer)
        }
      case BusInitErrorAnswer(raw) =>
        NoFoundResult(
          Some(raw)
        )
      case x =>
        onError(x)
    }
  }

  /**
   * Tags the debug text with a fixed suffix so these errors can be told apart from other
   * unexpected results.
   */
  private def onError(x: ELMAnswer) = {
    UnexpectedResult(
      x.debugText + " (v1.3)"
    )
  }

}
