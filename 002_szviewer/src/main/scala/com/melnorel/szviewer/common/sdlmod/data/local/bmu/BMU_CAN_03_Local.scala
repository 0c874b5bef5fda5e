/*
 * Maps circuit-status flags of the local block numbered 0x3 to labels, each read by BitValue with
 * the States.falseTrue mapping. Byte 0 carries three supply-current flags in bits 0 to 2, and byte
 * 6 carries seven circuit-status flags in bits 0 to 6. No other bytes are read.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.bmu

import com.melnorel.szviewer.common.lang.States
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.BitValue
object BMU_CAN_03_Local extends LocalLocal(0x3) {
  "Pb+ Power Supply Circuit Current Status" as BitValue(0, 0, States.falseTrue)
  "Engine / Body Electrical Component Power Supply Circuit Current Status" as BitValue(0, 1, States.falseTrue)
  "ISG+ Power Supply Circuit Current Status" as BitValue(0, 2, States.falseTrue)
  "Auxiliary Power Module Power Supply Circuit Status" as BitValue(6, 0, States.falseTrue)
  "Auxiliary Power Module Pb+ Terminal Circuit Status" as BitValue(6, 1, States.falseTrue)
  "Auxiliary Power Module ISG+ Terminal Circuit Status" as BitValue(6, 2, States.falseTrue)
  "Engine / Body Electrical Component Power Supply Circuit Status" as BitValue(6, 3, States.falseTrue)
  "ACC Relay Signal Circuit Status" as BitValue(6, 4, States.falseTrue)
  "IG1 Relay Signal Circuit Status" as BitValue(6, 5, States.falseTrue)
  "ACC Power Supply Circuit Status" as BitValue(6, 6, States.falseTrue)
}
