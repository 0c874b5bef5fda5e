/*
 * Lists the readings of the airbag unit at SrsUDSCANAddress, with two part-number strings and
 * 0x1000 passed to UDSLocal: a channel count, two voltages and nine resistance channels. Each
 * value comes from one byte at the given offset, and the object body registers them in written
 * order.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.srs

import com.melnorel.szviewer.common.address.can.SrsUDSCANAddress
import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.sdlmod.data.local.UDSLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}

object SRS_UDS_793_38910_54P2_00 extends UDSLocal(SrsUDSCANAddress,"38910-54P2","38910-54P0", 0x1000) {
  As2(s("Channels","Каналы")  ) as ByteToIntValue(0x01, LangString.empty)

  // 14.0/170 evaluates to about 0.08235, in volts per count.
  As4(BatteryVoltage     ) as ByteToRealValue(0x02, volt   ,   14.0/170,0)
  As4(BackupVoltage      ) as ByteToRealValue(0x03, volt   ,   0.16745098039215686,0)

  /**
   * Every resistance channel uses factor 0.1 and offset 0, so calls supply only a title pair and a
   * byte. Offsets 0x20, 0x21 and 0x28 to 0x2b are skipped.
   */
  def p(mm:(LangString,LangString), pos: Int) {
    As3(mm) as ByteToRealValue(pos, ohm, 0.1, 0)
  }

  p(srsDriverAB,        0x1e)
  p(srsPassAB  ,        0x1f)

  p(srsDriverPT,        0x22)
  p(srsPassPT  ,        0x23)

  p(srsDriverSB,        0x24)
  p(srsPassSB  ,        0x25)

  p(srsDriverC ,        0x26)
  p(srsPassC   ,        0x27)

  p(srsKnee    ,        0x2c)

}
