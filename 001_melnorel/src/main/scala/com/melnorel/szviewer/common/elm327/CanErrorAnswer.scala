/*
 * Singleton error answer whose debug text reuses the parser's canError string.
 */
package com.melnorel.szviewer.common.elm327

case object CanErrorAnswer extends ErrorELMAnswer {
  override def debugText: String = ELMParser.canError
}
