/*
 * Registers engine speed in rpm under local identifier 0xCD, read from the two-byte word at 5 with
 * factor 1 and no shift.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object RenaultDiesel_KWP7A_CD_Local extends LocalLocal(0xCD) {
  As4(Values.EngineRpm).as(WordToRealValue(5, Units.rpm, 1, 0))
}
