/*
 * Singleton error answer that reports ELMParser.noData as its debug text.
 */
package com.melnorel.szviewer.common.elm327

case object NoDataErrorAnswer extends ErrorELMAnswer {
  override def debugText: String = ELMParser.noData
}
