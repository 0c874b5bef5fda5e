/*
 * Maps a UDS status byte to one of four states, each carrying a title, an actuality flag and a
 * sort order.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.uds

import com.melnorel.szviewer.common.lang.LangString

abstract class  UDSDTCState(val title:LangString, val actual: Boolean, val order:Int) {
  override def toString: String = title.eng
}

object UDSDTCState {
  // Status bits are checked in priority order: current, pending, history
  def apply(status: Int): UDSDTCState =
    // For example, 0x09 yields CurrentState because bit 0 is checked before bit 3.
    if ((status&0x01)==0x01)
      CurrentState
    else if ((status&0x04)==0x04)
      PendingState
    else if ((status&0x08)==0x08)
      HistoryState
    else
      NoFailureState
}
