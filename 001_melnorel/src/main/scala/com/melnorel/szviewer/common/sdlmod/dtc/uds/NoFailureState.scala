/*
 * Singleton UDS DTC state labelled No failure in both languages, not actual, passing 3 as its
 * third argument.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.uds

import com.melnorel.szviewer.common.lang.LangString

case object NoFailureState extends UDSDTCState(new LangString("No failure", "Ошибки нет"), actual = false, 3)
