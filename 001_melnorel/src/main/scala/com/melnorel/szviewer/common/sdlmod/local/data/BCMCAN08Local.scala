/*
 * Maps a byte-indexed data frame onto named vehicle readings, each name joined by `as` to a
 * decoder holding an offset, unit and conversion. Byte readings scale and shift raw values, so raw
 * temperature 80 with offset -0x28 (-40) reads 40 °C. The LED illumination contrast entry is a
 * plain percent byte at offset 2. Lock, door, light, wiper and alarm states each come from a
 * single bit of a status byte.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.lang.{LangString, Units}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

/**
 * The body's `as` expressions run in source order during object initialisation, using names that
 * GeneralData mixes in.
 */
object BCMCAN08Local extends Local with GeneralData {
	"Outside temperature" as ByteToIntValue(0, Units.celsius, 1, -0x28)
//		"(B1 + OFFSET)

	BatteryVoltage as ByteToRealValue(1, Units.volt,0.0784313725490196,0)

//	(B4 * 0.0196078431372549)

	"LED illumination contrast" as ByteToIntValue(2, Units.percent)

	"Auto light sensor" as ByteToRealValue(4, Units.volt,0.0196078431372549,0)

	// Byte 20 is shown directly as km/h, while the rpm word starting at offset 21 is scaled by
	// 0.25, so raw 4000 gives 1000 rpm.
	Speed as ByteToIntValue(20, Units.kmh)
//
//	SAE = B20

	EngineRpm as WordToRealValue(21, Units.rpm,0.25,0)

	"Driver door switch" as BitValue(39,0)

	"Passenger door switch" as BitValue(39,1)

	"Auto light switch" as BitValue(41,0)

	"Front fog light switch" as BitValue(41,1)

	"Door key switch (Lock)" as BitValue(44,0) //ON/ACTIVE

	"Door key switch (Unlock)" as BitValue(44,1) //ON/ACTIVE

	"Door lock switch" as BitValue(44,2) //ON/ACTIVE

	"Door unlock switch" as BitValue(44,3) //ON/ACTIVE

	"Key remainder switch" as BitValue(45,7,LangString("KeyIn") -> LangString("Pulled"))

	"Headlight switch" as BitValue(46,0)

	"Tail light switch" as BitValue(46,1)

	"Driver seatbelt switch" as BitValue(47,0,LangString("Fasten") -> LangString("Unfasten"))

	"Brake fluid level" as BitValue(48,0,LangString("Low") -> LangString("Normal"))

	"Parking brake switch" as BitValue(48,1)

	"Charge light" as BitValue(48,2)

	"Oil pressure switch" as BitValue(48,3)

	"A/C switch" as BitValue(48,4)

	"Ignition (1) switch" as BitValue(49,0)

	"ACC switch" as BitValue(49,2)

	"Rear wiper ON switch" as BitValue(50,0)

	"Rear wiper INT switch" as BitValue(50,1)

	"Rear washer switch" as BitValue(50,7)

	"Security alarm" as BitValue(57,5,LangString("Active") -> LangString("Disabled"))

}
