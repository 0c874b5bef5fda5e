/*
 * Declares the airbag record layout used with 8, which differs from SRS_00_Local. The channel
 * count moves to byte 7, and the battery and backup voltages move to bytes 9 and 10. Fourteen
 * resistances fill bytes 14 to 27, each through p.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.srs

import com.melnorel.szviewer.common.lang.Titles.{resis, srsDriverAB, srsDriverAB2, srsDriverC, srsDriverPT, srsDriverSB, srsPassAB, srsPassAB2, srsPassC, srsPassPT, srsPassSB}
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}

object SRS_08_DTC_Local extends LocalLocal(8) {
    // resistance of a squib circuit at the given byte
    def p(mm: (LangString, LangString), pos: Int): Unit = {
        // The factor here is 0.0294, not the constant used in SRS_00_Local, so the two layouts
        // scale squib bytes differently.
        As3(mm) as new ByteToRealValue(pos, ohm, 0.0294, 0d)
    }
    dtcBase(0)
    As4(BatteryVoltage) as new ByteToRealValue(9, volt, 20d/255, 0d)
    As4(BackupVoltage) as new ByteToRealValue(10, volt, 40d/255, 0d)
    As2(s("Channels", "Каналы")) as ByteToIntValue(7, LangString.empty)
    p(srsDriverAB, 14)
    p(srsPassAB, 15)
    p(srsDriverPT, 16)
    p(srsPassPT, 17)
    p(srsDriverSB, 18)
    p(srsPassSB, 19)
    p(srsDriverC, 20)
    p(srsPassC, 21)
    p(srsDriverAB2, 22)
    p(srsPassAB2, 23)
    // Bytes 24 to 27 get placeholder titles from resis, marked by a question mark and a number.
    p(resis("?-1", "?-1"), 24)
    p(resis("?-2", "?-2"), 25)
    p(resis("?-3", "?-3"), 26)
    p(resis("?-4", "?-4"), 27)
}
