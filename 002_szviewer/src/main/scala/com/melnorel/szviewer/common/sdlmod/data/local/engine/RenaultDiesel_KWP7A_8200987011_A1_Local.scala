/*
 * Declares six word-sized fields of record 0xa1. The temperatures at 22 and 24 use factor 0.1 and
 * addend -273, and the pressures at 30 and 32 are read as signed words. Backup voltage and
 * accelerator position follow at 38 and 47.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.{Titles, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.{WordSignedToRealValue, WordToRealValue}

object RenaultDiesel_KWP7A_8200987011_A1_Local extends LocalLocal(0xa1){
  As3(Titles.engineTemp).as(WordToRealValue(22, celsius, 0.1, -273.0))
  As3(Titles.intakeTemp).as(WordToRealValue(24, celsius, 0.1, -273.0))
  // Only the two pressures use the signed word decoder, so they can read negative.
  As3(Titles.barPressure).as(WordSignedToRealValue(30, kpa, 0.1, 0.0))
  As("Turbo pressure").as(WordSignedToRealValue(32, kpa, 0.1, 0.0))
  As4(Values.BackupVoltage).as(WordToRealValue(38, volt, 0.019549996185244528, 0.0))
  As3(Titles.acceleratorPosition).as(WordToRealValue(47, percent, 0.012207034409094378, 0.0))
}
