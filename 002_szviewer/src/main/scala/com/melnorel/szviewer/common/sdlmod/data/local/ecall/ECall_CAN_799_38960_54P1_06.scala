/*
 * Labels satellite readings from the same ECallCANAddress unit and part number. It is picked by
 * the last constructor argument 6 instead of 0, and every label ends with a (SAT) suffix.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.ecall

import com.melnorel.szviewer.common.address.can.ECallCANAddress
import com.melnorel.szviewer.common.lang.{LangString, Values, Units}
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.ByteToIntValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytes4.FourBytesValue

object ECall_CAN_799_38960_54P1_06 extends SuzukiLocal(ECallCANAddress,"38960-54P1","38960-54P1",6) {

    As("Time (SAT)").as(FourBytesValue(0, LangString.empty, 1, 0))

    // The label is built from the shared Values.Speed text plus a suffix, so it stays next to the
    // plain speed label but is still distinct from it.
    As(Values.Speed + " (SAT)").as(WordToRealValue(19, Units.kmh, 0.003906309605554284, 0))

    As("Number of satellites (SAT)").as(ByteToIntValue(21))

    As("Satellite system type (SAT)").as(ByteToIntValue(22))

}
