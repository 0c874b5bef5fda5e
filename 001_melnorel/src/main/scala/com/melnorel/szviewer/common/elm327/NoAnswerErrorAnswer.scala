/*
 * Singleton error answer whose debug text is a fixed literal, not a parser string.
 */
package com.melnorel.szviewer.common.elm327

case object NoAnswerErrorAnswer extends ErrorELMAnswer {
  override def debugText: String = "No answer"
}
