/*
 * Lays out one SRS data block when the object is first accessed, because its body statements run
 * then. It calls dtcBase(0), then uses as to pair both voltages, the channel count and fourteen
 * resistance pairs with byte decoders.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Units.{ohm, volt}
import com.melnorel.szviewer.common.lang.{LangString, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.{ByteToIntValue, ByteToRealValue}

object SRS08DTCLocal extends Local with GeneralData {
  import SRS._

  /**
   * Every resistance shares one unit and the same constants, so only the byte position changes
   * from call to call.
   */
  def p(mm: (LangString, LangString), pos: Int): Unit = mm as ByteToRealValue(pos, ohm, 0.0294, 0)

  dtcBase(0)

  Values.BatteryVoltage  as ByteToRealValue(9, volt, 0.0784313725490196, 0)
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
