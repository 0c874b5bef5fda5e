/*
 * A read-only text area with a doubled font size and mouse text selection. Setting text only
 * touches the peer when the text differs, then moves the caret to the start.
 */
package com.melnorel.szviewer.pc.ui.comp

import com.melnorel.szviewer.pc.ui.comp.text.SelectTextMouseListener

import scala.swing.TextArea

final class StaticText(t:String) extends TextArea(t) {
  override def text_=(msg: String): Unit = {
    if (text != msg) {
      peer.setText(msg)
      peer.setCaretPosition(0)
    }
  }

  editable = false
  font = {
    val f = font
    f.deriveFont( f.getSize2D*2f )
  }

  SelectTextMouseListener.install(peer)

}
