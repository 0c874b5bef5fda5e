/*
 * Table cell text with a bold flag, whose hint defaults to the text.
 */
package com.melnorel.szviewer.pc.ui.comp

object Str {
  def apply(str: String, bold: Boolean): Str = new Str(str, bold, str)
}

final case class Str(str:String, bold:Boolean, hint:String) extends StrTrait
