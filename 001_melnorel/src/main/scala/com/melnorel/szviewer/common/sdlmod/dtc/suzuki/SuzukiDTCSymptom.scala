/*
 * Turns the low four bits of a status value into a list of symptom objects, each with a bilingual
 * title.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.suzuki

import com.melnorel.szviewer.common.lang.LangString

abstract class SuzukiDTCSymptom(val title:LangString) {
  def this(titleEng:String, titleRus:String) = {
    this(LangString(titleEng, titleRus))
  }

  override def toString = title.eng
}

object SuzukiDTCSymptom {
  /**
   * Zero bits give NoSymptom. Otherwise each set bit adds its symptom in bit order, e.g. 0x25
   * leaves c = 5, giving High then NoSignal.
   */
  def decode(value:Int) = {
    val res = new collection.mutable.ArrayBuffer[SuzukiDTCSymptom]
    val c = value & 0xf
    if (c == 0) {
      res += NoSymptom
    } else {
      def test(mask:Int,s:SuzukiDTCSymptom): Unit = {
        if ((c & mask) == mask) {
          res += s
        }
      }
      test(0x1,HighSymptom)
      test(0x2,LowSymptom)
      test(0x4,NoSignalSymptom)
      test(0x8,InvalidSignalSymptom)
    }
    if (res.isEmpty) {
      res += UnknownSymptom
    }
    res
  }
}
