/*
 * Pairs readings from the ECallCANAddress unit with part number 38960-54P1 and last constructor
 * argument 0 to labels. Each As4 or As call sets a volt, km/h or m/s² unit, a factor and an
 * offset.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.ecall

import com.melnorel.szviewer.common.address.can.ECallCANAddress
import com.melnorel.szviewer.common.lang.{Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.ByteToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object ECall_CAN_799_38960_54P1_00 extends SuzukiLocal(ECallCANAddress,"38960-54P1","38960-54P1",0) {

    As4(Values.BatteryVoltage).as(ByteToRealValue(0, Units.volt, 0.12501960784313726, 0))

    As4(Values.BackupVoltage).as(ByteToRealValue(1, Units.volt, 0.12501960784313726, 0))

    // Speed and G sensor use WordToRealValue, so each one spans two bytes.
    As4(Values.Speed).as(WordToRealValue(20, Units.kmh, 0.007812619211108568, 0))

    As("G sensor").as(WordToRealValue(25, Units.ms2, 6.250000762951095E-2, -17.625))

}
