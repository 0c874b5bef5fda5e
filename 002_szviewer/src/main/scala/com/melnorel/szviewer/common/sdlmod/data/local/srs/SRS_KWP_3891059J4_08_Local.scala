/*
 * Declares a shorter layout for address 0x08: voltages and a channel count at bytes 0–2, then six
 * resistance channels at bytes 3–8.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.srs

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}

object SRS_KWP_3891059J4_08_Local extends LocalLocal(0x08) {

  Values.BackupVoltage  as new ByteToRealValue(0, Units.volt, 0.1568627450980392, 0)
  // Unlike the other 0x08 layout, battery voltage here uses the scale 0.10588 and a nonzero fourth
  // argument, 0.8.
  Values.BatteryVoltage as new ByteToRealValue(1, Units.volt, 0.10588235294117647, 0.8)

  s("Channels", "Каналы") as new ByteToIntValue(2, LangString.empty)

  def p(mm: (LangString, LangString), pos: Int): Unit = {
    mm as new ByteToRealValue(pos, Units.ohm, 0.029411764705882353, 0)
  }

  p(Titles.srsDriverAB, 3)
  p(Titles.srsPassAB  , 4)
  p(Titles.srsDriverPT, 5)
  p(Titles.srsPassPT  , 6)
  p(Titles.srsDriverSB, 7)
  p(Titles.srsPassSB  , 8)

}
