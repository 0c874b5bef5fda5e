/*
 * Declares seven readings for this data block, using byte, three-byte, four-byte and word decoders
 * per field.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.engine

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{ByteToIntValue, Bytes3Value, Bytes4Value, WordSignedToRealValue, WordToRealValue}

object KWP_7A_8200987011_A7 extends Local{
  As("Number of failed regene")     as ByteToIntValue(16)
  // 1.0 makes this Double arithmetic, giving 0.256; as 256 / 1000 alone, integer division would
  // yield 0.
  As("Distance at last regene")     as Bytes3Value   (19,   Units.km,      1.0 * 256 / 1000,       0)
  As("Diesel PF soot mass")         as Bytes4Value   (23,   Units.g,       0.01,       0)
  As("Differential pressure")       as WordSignedToRealValue(41,   Units.kpa,     0.1,        0)
  // Shares factor 0.1 and constant -273 with the A1 temperatures.
  As("Diesel PF in temperature")    as WordToRealValue      (45,   Units.celsius, 0.1,  -273)
  As("Diesel PF out temperature")   as WordToRealValue      (47,   Units.celsius, 0.1,  -273)
  As("Regene state")                as ByteToIntValue(54)
}
