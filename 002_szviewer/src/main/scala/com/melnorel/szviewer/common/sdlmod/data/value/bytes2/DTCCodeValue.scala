/*
 * Shows a stored trouble code: the two bytes at pos go to DTCCode.toString for their text, and no
 * unit is attached.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.bytes2

import com.melnorel.szviewer.common.sdlmod.dtc.code.DTCCode
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.WordDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

case class DTCCodeValue(pos: Int) extends Value {
    override val decoder = WordDecoder(pos)

    override def unit: LangString = LangString.empty

    // Two zero bytes mean no code is stored
    override def value(currentData: CurrentData): Option[LangString] = {
        decoder.mapValue(currentData) { (b0, b1) =>
            LangString {
                // A pair with only one zero byte still goes to DTCCode.toString; just the all-zero
                // pair becomes "-".
                if (b0 == 0 && b1 == 0) "-"
                else DTCCode.toString(b0, b1)
            }
        }
    }
}
