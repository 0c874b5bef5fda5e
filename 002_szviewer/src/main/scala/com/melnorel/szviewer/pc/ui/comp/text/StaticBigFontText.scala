package com.melnorel.szviewer.pc.ui.comp.text

import java.awt.Font
import javax.swing.JTextPane
import javax.swing.text.{SimpleAttributeSet, StyleConstants}

/**
 * Read-only text with a doubled font, optionally monospaced and with centred paragraphs; the
 * popup menu copies the text.
 */
final class StaticBigFontText(text: String, monospaced: Boolean = false, center: Boolean = false) extends JTextPane {
  setEditable(false)
  locally {
    val f = getFont
    val family = if (monospaced) Font.MONOSPACED else f.getFamily
    setFont(new Font(family, f.getStyle, f.getSize * 2))
  }
  setText(text)
  SelectTextMouseListener.install(this)

  /**
   * New text scrolls back to its start.
   */
  override def setText(t: String): Unit = {
    super.setText(t)
    if (center) {
      val attrs = new SimpleAttributeSet()
      StyleConstants.setAlignment(attrs, StyleConstants.ALIGN_CENTER)
      getStyledDocument.setParagraphAttributes(0, getDocument.getLength, attrs, false)
    }
    setCaretPosition(0)
  }
}
