/*
 * Describes how one 4WD unit reached through FWDKWPAddress lays out two bytes of its data as
 * labelled gear and actuator states. The As(...) as ... statements sit in the object body, so they
 * run in order when the object is first initialized.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.fwd

import com.melnorel.szviewer.common.address.kline.FWDKWPAddress
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.BitsMapValue

object FWD_KWP_21_38885_54J0_08 extends SuzukiLocal(FWDKWPAddress, "38885-54J0", "38885-54J0", 8) {
  dtcBase(0)
  // Byte 15 is decoded through bit positions 3, 2, 1, 0, and codes 0 to 8 get labels. Codes 7 and
  // 8 name open and short states rather than positions.
  As("Actuator position sensor") as new BitsMapValue(15,
    Array(3, 2, 1, 0), Map(
      0 -> LangString("2H"),
      1 -> LangString("2H-4H"),
      2 -> LangString("4H"),
      3 -> LangString("4H-N"),
      4 -> LangString("N"),
      5 -> LangString("N-4L"),
      6 -> LangString("4L"),
      7 -> LangString("Open"),
      8 -> LangString("Short")
    )
  )

  // Byte 16 uses the same four bit positions, but only codes 0 to 4 are labelled, with a different
  // list than the sensor above.
  As("Actuator motor position") as new BitsMapValue(16,
    Array(3, 2, 1, 0), Map(
      0 -> LangString("2H"),
      1 -> LangString("4H"),
      2 -> LangString("N"),
      3 -> LangString("4L"),
      4 -> LangString("Shift")
    )
  )
}
