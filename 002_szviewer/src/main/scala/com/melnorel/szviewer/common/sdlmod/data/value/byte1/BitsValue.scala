/*
 * Shows chosen bits of the value at pos, read through a BitDecoder, as a dash-separated string of
 * 1s and 0s.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.byte1

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.BitDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

final case class BitsValue(pos:Int,bitNums:Int*) extends Value{
  override def unit: LangString = LangString.empty
  override val decoder = new BitDecoder(pos, bitNums)
  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData)(v=>{
    // Bits appear in the order given, not sorted: with bitNums (7,0) and v=0x80 the text is "1-0".
    LangString((for (i<-bitNums) yield (if ((v&(1<<i)) != 0) "1" else "0")).mkString("-"))
  })
}
