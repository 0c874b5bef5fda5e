/*
 * Table cell text with a bold flag; the tooltip defaults to the text.
 */
package com.melnorel.szviewer.pc.ui.comp.table

final case class Str(str: String, bold: Boolean, hint: String) extends StrTrait
object Str{
  def apply(str: String, bold: Boolean): Str = Str(str, bold, str)
}
