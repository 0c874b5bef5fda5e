/*
 * Singleton UDS DTC state labelled Pending in both languages, not actual, passing 2 as its third
 * argument.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.uds

import com.melnorel.szviewer.common.lang.LangString

case object PendingState extends UDSDTCState(new LangString("Pending", "Ожидание"), actual = false, 2)
