/*
 * Declares two WordToRealValue readings for this data block.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.engine

import com.melnorel.szviewer.common.lang.{LangString, Units}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.WordToRealValue

object KWP_7A_8200987011_A3 extends Local {
  As("EGR position")        as WordToRealValue(0,    Units.percent,   0.012207034409094378,      0)
  // The unit is built inline with LangString rather than taken from Units.
  As("MAF")                 as WordToRealValue(37,   LangString("mg/str"),    0.1     ,      0)  //Massenluftdurchflow
}
