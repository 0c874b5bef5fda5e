/*
 * Declares, in the LocalLocal(8) body, a battery voltage scaled by 0.1 volt and nine on/off switch
 * states, each As or As4 call pairing a label with a value decoder.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.csw

import com.melnorel.szviewer.common.lang.{Units, States, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToRealValue}

object CSW_CAN_08_Local extends LocalLocal(8) {
	As4(Values.BatteryVoltage) as ByteToRealValue(0, Units.volt, 0.1)

	// Bit 0 of position 41 stands alone; the next eight lines use bits 0 to 7 of position 42, one
	// per switch.
	As("Tail light switch"           ) as BitValue(41, 0, States.onOff)
	As("Front fog light switch"      ) as BitValue(42, 0, States.onOff)
	As("Turn signal light R switch"  ) as BitValue(42, 1, States.onOff)
	As("Turn signal light L switch"  ) as BitValue(42, 2, States.onOff)
	As("Passing switch"              ) as BitValue(42, 3, States.onOff)
	As("High beam switch"            ) as BitValue(42, 4, States.onOff)
	As("Rear fog light switch"       ) as BitValue(42, 5, States.onOff)
	As("Auto light switch"           ) as BitValue(42, 6, States.onOff)
	As("Headlight switch"            ) as BitValue(42, 7, States.onOff)
}
