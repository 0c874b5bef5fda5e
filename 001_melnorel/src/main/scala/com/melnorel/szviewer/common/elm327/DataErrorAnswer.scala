/*
 * Singleton error answer that reports ELMParser.dataError as its debug text.
 */
package com.melnorel.szviewer.common.elm327

case object DataErrorAnswer extends ErrorELMAnswer {
  override def debugText: String = ELMParser.dataError
}
