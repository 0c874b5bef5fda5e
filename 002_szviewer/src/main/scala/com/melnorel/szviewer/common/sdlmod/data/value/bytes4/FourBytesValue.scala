package com.melnorel.szviewer.common.sdlmod.data.value.bytes4

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.FourBytesDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.DoublePaddedValue

/**
* Value, which is computed as c1*x + c0, where <li>
* x is unsigned four byte integer value, which starts from pos byte in ecu response; <li>
* c1, c0 are coefficients, which are set during creation of value object. <li>
* unit is string, which represents unit of value (liters, kilometers and etc.), used only for UI
   */
final case class FourBytesValue(pos: Int, override val unit: LangString, c1: Double, c0: Double) extends DoublePaddedValue {
  override val decoder = new FourBytesDecoder(pos)
  override def doubleValue(currentData: CurrentData): Option[Double] = decoder.mapValue(currentData) { (b0, b1, b2, b3) =>
    // The 0xFFL masks make the arithmetic Long. An Int shift of a first byte of 0x80 or more by 24
    // would go negative. Example: FF FF FF FF gives 4294967295, not -1.
    val v = ((b0 & 0xFFL) << 24) + ((b1 & 0xFFL) << 16) + ((b2 & 0xFFL) << 8) + (b3 & 0xFFL)
    v * c1 + c0
  }
}
