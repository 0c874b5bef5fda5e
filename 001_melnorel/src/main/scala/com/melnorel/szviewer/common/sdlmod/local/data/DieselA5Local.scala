/*
 * Adds two entries: an air temperature with the usual 0.1 and -273 Celsius pair, and a millibar
 * pressure with factor 1.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.local.value.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.local.Local

object DieselA5Local extends Local {
  As("Air temp.")                 as new WordToRealValue( 0, Units.celsius,  0.1, -273)
  As("Requested in. pressure")    as new WordToRealValue(31, Units.mbar,        1, 0d)
}
