/*
 * Singleton RenaultDTCState with English and Russian label "Current/History", actual true and
 * third argument 1.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.renault

import com.melnorel.szviewer.common.lang.LangString

case object CurrentHistoryRenaultState extends RenaultDTCState(new LangString("Current/History","Актуально/История"),   actual = true,  1)
