/*
 * Holds one entry, engine temperature at position 22, using the Celsius factor and offset pair
 * from DieselA0Local.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{Titles, Units}
import com.melnorel.szviewer.common.sdlmod.local.value.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.local.Local

object DieselA2Local extends Local {
  As3(Titles.engineTemp) as new WordToRealValue(22, Units.celsius, 0.1, -273d)
}
