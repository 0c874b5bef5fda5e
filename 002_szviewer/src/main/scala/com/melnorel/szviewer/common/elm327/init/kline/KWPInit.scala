/*
 * Sends a tester present request over K-line and turns the ELM327 reply into a connect result,
 * reading keywords with ATKW once the bus answers. compatibleInit classifies the reply and calls
 * keyWord to read the keywords.
 */
package com.melnorel.szviewer.common.elm327.init.kline

import com.melnorel.szviewer.common.elm327.answer.{BusInitErrorAnswer, ELMAnswer, HexAnswer, NoDataErrorAnswer, TextAnswer}
import com.melnorel.szviewer.common.elm327.init.ModuleInit
import com.melnorel.szviewer.common.elm327.{ConnectELM327Result, DoneELM327Result, ELMString, ELMSupport, NotFoundELM327Result, UnexpectedELM327Result, UnsupportedELM327Result}
import com.melnorel.szviewer.common.sdlmod.body.impl.{StartAnswer, TesterPresent}

abstract class KWPInit extends ModuleInit[Option[StartAnswer], Option[StartAnswer]] {

  /**
   * Gives None when the ATKW reply is not text or the parser finds no keywords.
   */
  def keyWord(elmSupport: ELMSupport): Option[StartAnswer] =
    elmSupport.request("ATKW") match {
      case a: TextAnswer => com.melnorel.szviewer.common.elm327.answer.ELMParser.parseKW(a.text)
      case _ => None
    }

  /**
    * Инициализация шины запросом tester present, после чего читаются ключевые слова (ATKW).
    */
  def compatibleInit(elmSupport: ELMSupport): ConnectELM327Result[Option[StartAnswer]] = {
    def onError(x: ELMAnswer) = UnexpectedELM327Result(x.debugText + " (v1.3)")

    val req = TesterPresent
    elmSupport.request(ELMString.requestString(req)) match {
      // A hex reply counts only if it holds an answer to this tester present request; any other
      // hex reply falls through to onError.
      case a: HexAnswer if a.answer(req).isDefined => DoneELM327Result(keyWord(elmSupport))
      // NO DATA is still a success when ATKW returns keywords.
      case a: NoDataErrorAnswer => {
        val kw = keyWord(elmSupport)
        if (kw.isDefined)
          DoneELM327Result(kw)
        else
          onError(a)
      }
      case a: BusInitErrorAnswer =>
        // Only this exact raw text gives the unsupported result; any other bus init error gives
        // not found, carrying the raw text.
        if (a.raw == "BUS INIT: FB ERROR") {
          UnsupportedELM327Result("FB ERROR")
        } else
          NotFoundELM327Result(Some(a.raw))
      case a => onError(a)
    }
  }
}
