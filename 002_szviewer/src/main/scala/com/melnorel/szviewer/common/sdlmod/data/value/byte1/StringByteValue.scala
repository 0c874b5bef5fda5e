/*
 * Turns the byte at pos into display text: the decoder reads it and value hands it to intToString,
 * so each subclass only maps codes to strings.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.byte1

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.ByteDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

abstract class StringByteValue(val pos: Int, val unit: LangString = LangString.empty) extends Value {
    val decoder = ByteDecoder(pos)

    /**
     * Fallback label for a code a subclass has no text for; for example, 7 gives "- [7]".
     */
    def unknown(x: Int): String = s"- [$x]"
    def unknown2(x: Int): LangString = LangString(s"- [$x]")

    def intToString(i: Int): LangString

    override def value(currentData: CurrentData): Option[LangString] = {
        decoder.mapValue(currentData){intToString}
    }

}
