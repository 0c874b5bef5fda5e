package com.melnorel.szviewer.common.dtc.obdii

import com.melnorel.szviewer.common.lang.LangString

/**
  * State of OBDII diagnostic trouble code.
  *
  */
sealed abstract class OBDIIDTCState(val title: LangString, val actual: Boolean, val order: Int) {
  /**
   * String form always uses the title's eng text, never other variants.
   */
  override def toString: String = title.eng
}
