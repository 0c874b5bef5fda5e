/*
 * Declares the readings of local record 0x90 for the engine unit. Each reading is a label tied to
 * a byte or word converter with a unit, factor and offset. The leading integers go up by one after
 * a byte value and by two after a word value, so they read as positions in the record.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.engine

import com.melnorel.szviewer.common.lang.{LangString, Units}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object Engine_CAN_90_Local extends LocalLocal(0x90) {

    // The same factor 1 and offset -40 come back for the fluid and battery temperatures below.
    As("Battery ambient temperature").as(ByteToIntValue(0, Units.celsius, 1, -40))

    As("Battery voltage").as(WordToRealValue(1, Units.volt, 0.016276371404592965, 0))

    As("Battery current").as(WordToRealValue(3, Units.A, 0.1, -300))

    As("Brake booster pressure").as(ByteToRealValue(7, Units.kpa, 0.4, 0))

    As("Master cylinder pressure").as(WordToRealValue(8, Units.kpa, 1, 0))

    As("Brake store").as(WordToRealValue(10, Units.percent, 0.09765624475471123, 0))

    As("AT/CVT fluid temperature").as(ByteToIntValue(12, Units.celsius, 1, -40))

    As("Slope range").as(WordToRealValue(13, Units.percent, 0.01, -163.84))

    As("Battery temperature").as(ByteToIntValue(15, Units.celsius, 1, -40))

    As("ISG restart count").as(WordToRealValue(16, LangString.empty, 5, 0))

    As("Backup start count by starting motor").as(ByteToIntValue(18))

    As("Brake stroke sensor voltage").as(ByteToRealValue(19, Units.volt, 0.019529411764705885, 0))

    As("ISG rotation speed").as(WordToRealValue(26, Units.rpm, 10, -2000))

    As("ISG belt slip").as(ByteToIntValue(30, LangString.empty, 1, 0))

    // Unlike the other entries, this one takes a second integer, 3, and a pair of labels for its
    // two states, with Equipped listed first.
    As("ISG Equipment").as(BitValue(35, 3, LangString("Equipped") -> LangString("Unequipped")))

}
