/*
 * Defines a Suzuki DTC state that is not marked actual, with English and Russian labels and the
 * number 2.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

import com.melnorel.szviewer.common.lang.LangString

case object PendingState extends SuzukiDTCState(LangString("Pending","Ожидание"),actual = false,2)
