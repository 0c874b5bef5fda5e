/*
 * Implements Msgs with the language id "eng" and the display title "English".
 */
package com.melnorel.szviewer.pc.general.lang

import com.melnorel.szviewer.pc.general.Msgs

object EnglishMsgs extends Msgs {
  override def langId: String = "eng"
  override def langTitle: String = "English"
}
