/*
 * Declares one reading for LocalLocal 0xA2: engine temperature as a two-byte value at position 22
 * in celsius, with factor 0.1 and last argument -273.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.lang.Units.celsius
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2._

object RenaultDiesel_KWP7A_A2_Local extends LocalLocal(0xA2) {
  As3(engineTemp)                              as WordToRealValue(22, celsius,     0.1, -273)
}
