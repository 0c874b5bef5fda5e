/*
 * Lists ten single-bit status flags of one data layout, each with a string label and read through
 * BitValue with a position, a bit index and States.falseTrue. Three flags sit at position 0, bits
 * 0 to 2, and seven sit at position 6, bits 0 to 6.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.States
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value.BitValue

/**
 * Every entry here passes States.falseTrue, while BMUCAN01Local passes States.trueFalse or no
 * third argument, so check this argument when copying a line between tables.
 */
object BMUCAN03Local extends Local {
  "Pb+ Power Supply Circuit Current Status"                               as BitValue(0, 0, States.falseTrue)
  "Engine / Body Electrical Component Power Supply Circuit Current Status"as BitValue(0, 1, States.falseTrue)
  "ISG+ Power Supply Circuit Current Status"                              as BitValue(0, 2, States.falseTrue)
  "Auxiliary Power Module Power Supply Circuit Status"                    as BitValue(6, 0, States.falseTrue)
  "Auxiliary Power Module Pb+ Terminal Circuit Status"                    as BitValue(6, 1, States.falseTrue)
  "Auxiliary Power Module ISG+ Terminal Circuit Status"                   as BitValue(6, 2, States.falseTrue)
  "Engine / Body Electrical Component Power Supply Circuit Status"        as BitValue(6, 3, States.falseTrue)
  "ACC Relay Signal Circuit Status"                                       as BitValue(6, 4, States.falseTrue)
  "IG1 Relay Signal Circuit Status"                                       as BitValue(6, 5, States.falseTrue)
  "ACC Power Supply Circuit Status"                                       as BitValue(6, 6, States.falseTrue)
}
