/*
 * Registers the readings for this airbag unit, passing 8 to LocalLocal: two voltages, a channel
 * count, and fourteen resistance channels, each read from a single byte at its own position.
 * Registration runs in the object body, in written order, on first access.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.srs

import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}

object SRS_KWP_3891076K3_08_Local extends LocalLocal(8){

  dtcBase(0x0000)

  As4(BatteryVoltage      ) as ByteToRealValue(9 , volt   , 0.0784313725490196078431,0)
  As4(BackupVoltage      ) as ByteToRealValue(10, volt   , 0.1568627450980392156863,0)

  As2(s("Channels","Каналы")  ) as ByteToIntValue(7, LangString.empty)

  /**
   * Helper for every resistance channel: registers the title pair at byte pos in ohms, with factor
   * 0.03019607843137255 and offset 0.
   */
  def p(mm:(LangString,LangString), pos: Int) {
    As3(mm) as ByteToRealValue(pos, ohm, 0.03019607843137255, 0)
  }

  p(srsDriverAB,        14)
  p(srsPassAB,          15)
  p(srsDriverPT,        16)
  p(srsPassPT,          17)
  p(srsDriverSB,        18)
  p(srsPassSB,          19)
  p(srsDriverC ,        20)
  p(srsPassC   ,        21)
  p(srsDriverAB2,       22)
  p(srsPassAB2  ,       23)

  // Bytes 24 to 27 hold channels with placeholder titles and share the same factor.
  p(resis("?-1","?-1"), 24)
  p(resis("?-2","?-2"), 25)
  p(resis("?-3","?-3"), 26)
  p(resis("?-4","?-4"), 27)
}
