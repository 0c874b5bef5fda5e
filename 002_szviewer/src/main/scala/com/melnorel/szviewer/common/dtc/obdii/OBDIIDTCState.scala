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

/**
 * Mode 03: confirmed DTCs.
 */
case object CurrentState extends OBDIIDTCState(LangString("Current", "Актуально"), true, 0)

/**
 * Mode 07: DTCs detected during the current or last driving cycle.
 */
case object PendingState extends OBDIIDTCState(LangString("Pending", "Ожидание"), false, 1)

/**
 * Mode 0A: DTCs that the module itself clears only after its monitors pass.
 */
case object PermanentState extends OBDIIDTCState(LangString("Permanent", "Постоянная"), true, 2)
