/*
 * Declares a LocalLocal block with argument 0x08 that holds only the motor relay voltage row, with
 * no absDataOpt override and no dtcBase call.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.abs

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.ByteToRealValue

object ABS_5910059J0_KWP_08_Local extends LocalLocal(0x08) {
  As3(s("Motor relay", "Реле мотора") -> s("Motor relay voltage", "Напряжение реле мотора")) as new ByteToRealValue(1, Units.volt, 0.0803921568627451, 0.0)
}
