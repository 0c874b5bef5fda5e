/*
 * Reads chosen bits of the value at pos through a BitDecoder, packs them into an integer and shows
 * that integer's text from map.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.byte1

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.BitDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

final case class BitsMapValue(pos:Int, bitNums:Array[Int], map:Map[Int,LangString]) extends Value{
  override def unit: LangString = LangString.empty
  override val decoder = new BitDecoder(pos, bitNums)
  override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData)(v=>{
    // Pack the selected bits, in the order given, into a key for map
    var d = 0
    for (i<-bitNums){
      // The first listed bit becomes the most significant: with bitNums Array(3,0) and v=0b1000, d
      // becomes 0b10=2; keys missing from map show as "- [2]".
      d=(d<<1)+( if ((v&(1<<i)) != 0) 1 else 0 )
    }
    map.getOrElse(d,LangString(s"- [$d]"))
  })
}
