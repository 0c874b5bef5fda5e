/*
 * Decodes bits 5–6 of a status byte into one of four states, each with a title, an actual flag and
 * a sort order. For example, 0x40 selects index 2.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.renault

import com.melnorel.szviewer.common.lang._

abstract class RenaultDTCState (val title: LangString, val actual: Boolean, val order: Int) {
  override def toString: String = title.eng
}

object RenaultDTCState {
  val types =Array(
    UnknownRenaultState,
    CurrentRenaultState,
    HistoryRenaultState,
    CurrentHistoryRenaultState
  )

  def apply(value: Int):RenaultDTCState =  types((value >> 5) & 3)
}
