/*
 * Holds one entry, engine rpm at position 5 with factor 1 and no offset, unlike idle speed's 0.25.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.value.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.local.Local

object DieselCDLocal extends Local {
  As4(Values.EngineRpm) as new WordToRealValue(5, Units.rpm, 1d, 0d)
}
