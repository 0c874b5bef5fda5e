/*
 * Lists six length settings from a second CAN data block, each a word decoded to millimetres with
 * factor 0.1, declared in source order when the object initialises.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

/**
 * Camera offset alone has a negative addend, -3276.8, which is 0.1 times -32768, so it can take
 * values on both sides of zero. The other five entries use an addend of zero.
 */
object MflCAN09Local extends Local {
  "Distance camera to pattern"                               as WordToRealValue(0, Units.mm, 0.1, 0)
  "Pattern height"                                           as WordToRealValue(2, Units.mm, 0.1, 0)
  "Distance camera to front axis"                            as WordToRealValue(4, Units.mm, 0.1, 0)
  "Camera offset"                                            as WordToRealValue(6, Units.mm, 0.1, -3276.8)
  "Camera height"                                            as WordToRealValue(8, Units.mm, 0.1, 0)
  "Distance between patterns and center"                     as WordToRealValue(10, Units.mm, 0.1, 0)
}
