/*
 * Label whose bold property swaps between its starting font and a bold derived copy.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.Font

import scala.swing._

class BoldLabel(text: String = "") extends Label(text) {
  val f = this.font
  val boldF = f.deriveFont(Font.BOLD)
  var b = false
  def bold = b
  def bold_=(v: Boolean): Unit = {
    b = v
    font = if (v)
      boldF
    else
      f
  }
}
