/*
 * Declares the byte layout of an airbag system record: a backup voltage and two battery voltages
 * at bytes 7 to 9, four squib resistances at bytes 10 to 13 through p, and a channel count at byte
 * 14.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.srs

import com.melnorel.szviewer.common.lang.Titles.{srsDriverAB, srsDriverPT, srsPassAB, srsPassPT}
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}

object SRS_00_Local extends LocalLocal(0) {
    // resistance of a squib circuit at the given byte
    def p(mm: (LangString, LangString), pos: Int): Unit = {
        As3(mm) as new ByteToRealValue(pos, ohm, 0.03019607843137255, 0d)
    }
    dtcBase(0)
    As4(BackupVoltage) as new ByteToRealValue(7, volt, 40d/255, 0d)
    As4(BatteryVoltage) as new ByteToRealValue(8, volt, 20d/255, 0d)
    // BatteryVoltage is declared a second time here, for byte 9, so the record carries two
    // readings under the same label.
    As4(BatteryVoltage) as new ByteToRealValue(9, volt, 20d/255, 0d)
    p(srsDriverAB, 10)
    p(srsPassAB, 11)
    p(srsDriverPT, 12)
    p(srsPassPT, 13)
    // what 14 means in this context?
    As2(s("Channels", "Каналы")) as ByteToIntValue(14, LangString.empty)
}
