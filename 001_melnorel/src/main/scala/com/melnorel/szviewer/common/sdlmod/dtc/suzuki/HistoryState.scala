/*
 * Defines a Suzuki DTC state that is not marked actual, with English and Russian labels and the
 * number 1.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

import com.melnorel.szviewer.common.lang.LangString

case object HistoryState extends SuzukiDTCState(LangString("History","История"),actual = false,1)
