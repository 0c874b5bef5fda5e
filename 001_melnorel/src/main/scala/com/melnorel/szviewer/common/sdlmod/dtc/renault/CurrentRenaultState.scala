/*
 * Singleton RenaultDTCState with English and Russian label "Current", actual true and third
 * argument 0.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.renault

import com.melnorel.szviewer.common.lang.LangString

case object CurrentRenaultState extends RenaultDTCState(new LangString("Current","Актуально"),   actual = true,  0)
