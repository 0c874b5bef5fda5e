/*
 * Singleton answer extending ELMAnswer, not ErrorELMAnswer, with a question mark as debug text.
 */
package com.melnorel.szviewer.common.elm327

case object QuestionAnswer extends ELMAnswer {
  override def debugText: String = "?"
}
