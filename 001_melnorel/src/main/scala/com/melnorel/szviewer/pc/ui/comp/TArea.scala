/*
 * A read-only text area with a doubled font size and mouse text selection, showing a not-connected
 * message when no text is given.
 */
package com.melnorel.szviewer.pc.ui.comp

import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.text.SelectTextMouseListener

import scala.swing.TextArea

final class TArea(text: String = Msgs.v.linkNotConnected) extends TextArea(text) {
  editable = false
  font = {
    val f = font
    f.deriveFont( f.getSize2D*2f )
  }

  SelectTextMouseListener.install(peer)
}
