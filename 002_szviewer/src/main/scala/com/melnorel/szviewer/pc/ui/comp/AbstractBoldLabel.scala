/*
 * A label that switches between the font it was created with and a bold copy of that font through
 * the bold property.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.Font
import javax.swing.JLabel

abstract class AbstractBoldLabel(text: String = "") extends JLabel(text) {
  /**
   * This font is captured once, at construction, and turning bold off always restores it.
   */
  val originalFont: Font = getFont
  val boldFont: Font = originalFont.deriveFont(Font.BOLD)

  var boldState: Boolean = false

  def bold: Boolean = boldState
  def bold_=(v: Boolean): Unit = {
    boldState = v
    setFont(if (v) boldFont else originalFont)
  }
}
