/*
 * Cell text contract; toString returns the text, so default renderers show it.
 */
package com.melnorel.szviewer.pc.ui.comp.table

trait StrTrait {
  def str: String
  def bold: Boolean
  def hint: String
  override def toString(): String = str
}
