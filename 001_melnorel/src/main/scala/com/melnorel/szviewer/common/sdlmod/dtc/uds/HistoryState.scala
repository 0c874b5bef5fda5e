/*
 * Singleton UDS DTC state labelled History in English and Russian, not actual, passing 1 as its
 * third argument.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.uds

import com.melnorel.szviewer.common.lang.LangString

case object HistoryState extends UDSDTCState(new LangString("History", "История"), actual = false, 1)
