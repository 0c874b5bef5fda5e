/*
 * Defines a Suzuki DTC state that is marked actual, with English and Russian labels and the number
 * 0.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

import com.melnorel.szviewer.common.lang.LangString

case object CurrentState extends SuzukiDTCState(LangString("Current","Актуально"),actual = true,0)
