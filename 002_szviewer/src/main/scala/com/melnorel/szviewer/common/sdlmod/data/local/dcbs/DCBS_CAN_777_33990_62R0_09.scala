/*
 * Maps a production number read as ASCII text and three camera temperatures for the same address
 * and part numbers as the number 8 table, here under number 9.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.dcbs

import com.melnorel.szviewer.common.address.can.DcbsCANAddress
import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.ByteToIntValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytesvar.ASCIIValue

object DCBS_CAN_777_33990_62R0_09 extends SuzukiLocal(DcbsCANAddress, "33990-62R0", "33990-81P0", 9) {
	As("Production number") as ASCIIValue(8, 12)
	// The current, high and low temperatures all share the arguments 1 and -60 and whole degrees
	// Celsius.
	As("Camera temperature (current)") as ByteToIntValue(20, Units.celsius, 1, -60)
	As("Camera high temperature (history)") as ByteToIntValue(21, Units.celsius, 1, -60)
	As("Camera low temperature (history)") as ByteToIntValue(22, Units.celsius, 1, -60)
}
