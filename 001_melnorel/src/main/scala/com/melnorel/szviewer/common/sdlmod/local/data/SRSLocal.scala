/*
 * Smallest SRS layout: after dtcBase(0), it pairs backup voltage with byte 7 and battery voltage
 * with bytes 8 and 9. Four front resistances take bytes 10 to 13, and the channel count takes byte
 * 14.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Units.{ohm, volt}
import com.melnorel.szviewer.common.lang.{LangString, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{ByteToIntValue, ByteToRealValue}

object SRSLocal extends Local with GeneralData {
  import SRS._
  dtcBase(0)
  /**
   * Uses the same resistance constant as the K3 layout.
   */
  def p(mm: (LangString, LangString), pos: Int): Unit = mm as ByteToRealValue(pos, ohm, 0.03019607843137255, 0)

  Values.BackupVoltage as ByteToRealValue(7, volt, 0.1568627450980392, 0)

  Values.BatteryVoltage as ByteToRealValue(8, volt, 0.0784313725490196, 0)
  Values.BatteryVoltage as ByteToRealValue(9, volt, 0.0784313725490196, 0)

  p(driverAB,  10)
  p( passAB,   11)
  p(driverPT,  12)
  p( passPT,   13)

  s("Channels", "Каналы") as ByteToIntValue(14, LangString.empty)
}
