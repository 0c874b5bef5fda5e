/*
 * Contract for styled cell values read by StrJTable; toString returns the bare text for default
 * rendering.
 */
package com.melnorel.szviewer.pc.ui.comp

trait StrTrait {
  def str:String

  def bold:Boolean

  def hint:String

  override def toString: String = str
}
