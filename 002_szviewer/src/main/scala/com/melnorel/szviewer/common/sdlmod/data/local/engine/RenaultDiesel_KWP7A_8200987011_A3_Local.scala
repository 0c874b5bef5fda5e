/*
 * Declares the readings for LocalLocal 0xA3: EGR position in percent and MAF in mg/str, each a
 * two-byte WordToRealValue with its own position and factor and a zero last argument.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.lang.Units.percent
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2._

// 8200987011 3
object RenaultDiesel_KWP7A_8200987011_A3_Local extends LocalLocal(0xA3) {
  As("EGR position")               as WordToRealValue(0, percent, 0.012207034409094378, 0)

  As("MAF")                        as WordToRealValue(0x25, LangString("mg/str"), 0.1,   0)

}
