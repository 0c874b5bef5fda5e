/*
 * Reads the word at pos as a signed number with b0 as the high byte, scales and offsets it, and
 * leaves the formatting to IntPaddedValue.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.bytes2

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.WordDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.IntPaddedValue

case class WordSignedToIntValue(pos: Int, val unit: LangString, scale: Int = 1, offset: Int = 0) extends IntPaddedValue {
    override val decoder = WordDecoder(pos)
    override def intValue(currentData: CurrentData): Option[Int] = {
        decoder.mapValue(currentData) { (b0,b1) =>
            // b0 keeps its sign while b1 is masked to 0..255, so bytes -1 and 0x38 give -256 + 56
            // = -200.
            val v = (b0.toInt << 8) + (b1.toInt & 0x0FF)
            v * scale + offset
        }
    }
}
