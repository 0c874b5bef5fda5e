package com.melnorel.szviewer.common.sdlmod.data.value.bytes3

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.ThreeBytesDecoder
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.value.padded.DoublePaddedValue

/**
  * Value, which is computed as c1*x + c0, where <li>
  * x is unsigned three byte integer value, which starts from pos byte in ecu response; <li>
  * c1, c0 are coefficients, which are set during creation of value object. <li>
  * unit is string, which represents unit of value (liters, kilometers and etc.), used only for UI
  */
final case class ThreeBytesValue(pos: Int, override val unit: LangString, c1: Double, c0: Double) extends DoublePaddedValue {
  override val decoder = new ThreeBytesDecoder(pos)
  override def doubleValue(currentData: CurrentData): Option[Double] = decoder.mapValue(currentData) { (b0, b1, b2) =>
    // Big-endian unsigned read; masking stops sign extension. The maximum, FF FF FF = 16777215,
    // fits in an Int, and multiplying by c1 turns it into a Double.
    val v = ((b0 & 0xFF) << 16) + ((b1 & 0xFF) << 8) + (b2 & 0xFF)
    v * c1 + c0
  }
}
