/*
 * Registers two readings under local identifier 0xA5, air temperature in Celsius and requested
 * inlet pressure in mbar, each decoded from a two-byte word.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object RenaultDiesel_KWP7A_A5_Local extends LocalLocal(0xA5) {
  As("Air temp.").as(WordToRealValue(0, Units.celsius, 0.1, -273))
  As("Requested in. pressure").as(WordToRealValue(31, Units.mbar, 1, 0))
}
