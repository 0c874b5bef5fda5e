/*
 * Maps a UDS status byte to one of four states, checking bits in priority order 0x01, then 0x04,
 * then 0x08. For example, status 0x0C yields PendingState, and 0x00 yields NoFailureState.
 */
package com.melnorel.szviewer.common.dtc.uds

import com.melnorel.szviewer.common.lang.LangString

sealed abstract class UDSDTCState(val title: LangString, val actual: Boolean, val order: Int) {
  override def toString: String = title.eng
}

object UDSDTCState {
  def apply(status: Int): UDSDTCState = {
    if ((status & 0x01) == 0x01) CurrentState
    else if ((status & 0x04) == 0x04) PendingState
    else if ((status & 0x08) == 0x08) HistoryState
    else NoFailureState
  }
}
