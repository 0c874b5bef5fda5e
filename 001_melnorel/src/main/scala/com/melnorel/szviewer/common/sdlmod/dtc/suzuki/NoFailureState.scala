/*
 * Defines a Suzuki DTC state that is not marked actual, with English and Russian labels and the
 * number 3.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

import com.melnorel.szviewer.common.lang.LangString

case object NoFailureState extends SuzukiDTCState(LangString("No failure", "Ошибки нет"),actual = false,3)
