/*
 * Matches the SRS08DTCLocal byte map: dtcBase(0), voltages at bytes 9 and 10, and the channel
 * count at byte 7. Resistances sit at bytes 14 to 27, including four unnamed ?-n pairs built
 * inline with resis.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Units.{ohm, volt}
import com.melnorel.szviewer.common.lang.{LangString, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{ByteToIntValue, ByteToRealValue}

object SRS_3891076K3_KWP_08_Local extends Local with GeneralData {
  import SRS._

  /**
   * This resistance constant is the only value that differs from SRS08DTCLocal.
   */
  def p(mm: (LangString, LangString), pos: Int): Unit = mm as ByteToRealValue(pos, ohm, 0.03019607843137255, 0)

  dtcBase(0)

  Values.BatteryVoltage          as ByteToRealValue(9, volt, 0.0784313725490196, 0)
  Values.BackupVoltage as ByteToRealValue(10, volt, 0.1568627450980392, 0)

  s("Channels", "Каналы") as ByteToIntValue(7, LangString.empty)

  p(driverAB,  14)
  p(passAB,    15)
  p(driverPT,  16)
  p(passPT,    17)
  p(driverSB,  18)
  p(passSB,    19)
  p(driverC,   20)
  p(passC,     21)

  p(driverAB2, 22)
  p(passAB2,   23)

  p(resis("?-1", "?-1"), 24)
  p(resis("?-2", "?-2"), 25)
  p(resis("?-3", "?-3"), 26)
  p(resis("?-4", "?-4"), 27)
}
