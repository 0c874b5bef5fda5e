/*
 * Maps record 0x09 to six lengths in millimetres, each a two-byte word at even offsets 0 to 10
 * scaled by 0.1.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.mfl

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object MFL_CAN_09_Local extends LocalLocal(0x09) {
  As("Distance camera to pattern")                 as new WordToRealValue( 0, Units.mm      , 0.1, 0             )
  As("Pattern height")                             as new WordToRealValue( 2, Units.mm      , 0.1, 0             )
  As("Distance camera to front axis")              as new WordToRealValue( 4, Units.mm      , 0.1, 0             )
  // Only Camera offset carries a shift, -3276.8, which is half of 65536 × 0.1. It can therefore
  // express values on either side of zero, while the other fields use shift 0.
  As("Camera offset")                              as new WordToRealValue( 6, Units.mm      , 0.1, -3276.8       )
  As("Camera height")                              as new WordToRealValue( 8, Units.mm      , 0.1, 0             )
  As("Distance between patterns and center")       as new WordToRealValue(10, Units.mm      , 0.1, 0             )
}
