/*
 * Six-channel layout that starts at byte 0 and has no dtcBase call. It reads backup and battery
 * voltage, the channel count, then the A/B, P/T and S/B resistances at bytes 3 to 8.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Units.{ohm, volt}
import com.melnorel.szviewer.common.lang.{LangString, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{ByteToIntValue, ByteToRealValue}

object SRS_3891059J4_KWP_08_Local extends Local with GeneralData {
  import SRS._

  def p(mm: (LangString, LangString), pos: Int): Unit = mm as ByteToRealValue(pos, ohm, 0.029411764705882353, 0)

  Values.BackupVoltage as ByteToRealValue(0, volt, 0.1568627450980392, 0)
  // This is the only decoder in these objects with a nonzero fourth argument, 0.8.
  Values.BatteryVoltage as ByteToRealValue(1, volt, 0.10588235294117647, 0.8)

  s("Channels", "Каналы") as ByteToIntValue(2, LangString.empty)

  p(driverAB,  3)
  p(passAB,    4)
  p(driverPT,  5)
  p(passPT,    6)
  p(driverSB,  7)
  p(passSB,    8)
}
