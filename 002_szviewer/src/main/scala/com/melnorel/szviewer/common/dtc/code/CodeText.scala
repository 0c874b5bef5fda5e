package com.melnorel.szviewer.common.dtc.code

import com.melnorel.szviewer.common.lang.LangString

/**
 * Description of one diagnostic trouble code: short info and a longer comment.
 */
case class CodeText(code: String, info: LangString, comment: LangString)

object CodeText {
  /**
   * The same English and Russian text serves as info and comment.
   */
  def apply(code: String, eng: String, rus: String): CodeText = {
    val text = LangString(eng, rus)
    CodeText(code, text, text)
  }

  /**
   * Known codes come from the predefined table; any other code gets a text from its prefix.
   */
  def find(code: String): CodeText = CodeTextPredefined.codes.getOrElse(code, CodeTextUnknown.decodeUnknown(code))
}
