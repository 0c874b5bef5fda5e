/*
 * Singleton RenaultDTCState with English and Russian label "History", actual false and third
 * argument 2.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.renault

import com.melnorel.szviewer.common.lang.LangString

case object HistoryRenaultState extends RenaultDTCState(new LangString("History","История"),   actual = false, 2)
