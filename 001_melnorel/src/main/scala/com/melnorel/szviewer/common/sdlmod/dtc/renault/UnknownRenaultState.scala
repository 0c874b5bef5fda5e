/*
 * Singleton RenaultDTCState labelled "No failure" in English and Russian, actual false and third
 * argument 3.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.renault

import com.melnorel.szviewer.common.lang.LangString

case object UnknownRenaultState extends RenaultDTCState(new LangString("No failure", "Ошибки нет"), actual = false, 3)
