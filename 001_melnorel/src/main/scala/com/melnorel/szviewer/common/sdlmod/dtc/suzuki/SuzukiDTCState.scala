package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

import com.melnorel.szviewer.common.lang.LangString

abstract class SuzukiDTCState(val title:LangString,val actual:Boolean,val order:Int) {
  override def toString = title.eng
}

object SuzukiDTCState {
  /**
   * The array index is the two-bit state field, so this order decides decoding: 0 is no failure
   * and 3 is current.
   */
  val types: Array[SuzukiDTCState] = Array(
    NoFailureState,
    HistoryState,
    PendingState,
    CurrentState
  )
  // State is encoded in bits 5-6 of the status value
  def apply(value:Int) = types((value >> 5) & 0x3)
}
