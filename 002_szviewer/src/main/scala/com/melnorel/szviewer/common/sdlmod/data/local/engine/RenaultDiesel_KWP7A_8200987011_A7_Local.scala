/*
 * Declares the readings for LocalLocal 0xA7. They mix one-, two-, three- and four-byte value types
 * from the byte1, bytes2, bytes3 and bytes4 packages, and give their positions in hex.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.Units.{celsius, g, kpa, km}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.ByteToIntValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes3.ThreeBytesValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytes4.FourBytesValue

// 8200987011 7
object RenaultDiesel_KWP7A_8200987011_A7_Local extends LocalLocal(0xA7) {

  As("Number of failed regene")        as ByteToIntValue(0x10)
  As("Distance at last regene")        as ThreeBytesValue(0x13, km, 0.256, 0)
  As("Diesel PF soot mass")            as FourBytesValue(0x17, g, 0.01, 0)
  // This is the one entry in these files that uses WordSignedToRealValue rather than
  // WordToRealValue.
  As("Differential pressure")          as WordSignedToRealValue(0x29, kpa, 0.1, 0)
  // Both temperature entries pass -273 as the last argument, as every celsius entry in these files
  // does.
  As("Diesel PF in temperature")       as WordToRealValue(0x2D, celsius, 0.1, -273)
  As("Diesel PF out temperature")      as WordToRealValue(0x2F, celsius, 0.1, -273)
  As("Regene state")                   as ByteToIntValue(0x36)
}
