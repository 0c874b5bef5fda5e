/*
 * Declares three word-sized fields of record 0xa0 of this diesel unit. Desired idle speed and
 * engine speed both use factor 1.0 in rpm, and vehicle speed at 12 uses factor 0.01.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Values
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.{WordToRealValue}

object RenaultDiesel_KWP7A_8200987011_A0_Local extends LocalLocal(0xa0){
  As("Desired idle speed").as(WordToRealValue(8, rpm, 1.0, 0.0))
  As4(Values.EngineRpm).as(WordToRealValue(10, rpm, 1.0, 0.0))
  As4(Values.Speed).as(WordToRealValue(12, kmh, 0.01, 0.0))
}
