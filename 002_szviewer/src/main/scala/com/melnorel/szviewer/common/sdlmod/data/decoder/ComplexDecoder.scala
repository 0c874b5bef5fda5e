/*
 * Combines the decoders of several values. It joins their byte indices in order and counts as
 * changed when any part has changed.
 */
package com.melnorel.szviewer.common.sdlmod.data.decoder

import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.data.ChangeHistory

final class ComplexDecoder(decoders: Seq[Decoder]) extends Decoder {
  override val byteIndices: Seq[Int] = decoders.flatMap(_.byteIndices)

  override def isChanged(changeHistory: ChangeHistory): Boolean = decoders.exists(_.isChanged(changeHistory))

  /**
   * The combination shows a blank position and blank raw text instead of the default formatting.
   */
  override def posInfo: String = ""

  override def rawValue(data: Array[Byte]): String = ""
}

object ComplexDecoder {
  /**
   * Uses each value's own decoder, in argument order.
   */
  def apply(values: Value*): ComplexDecoder = new ComplexDecoder(values.map(_.decoder))
}
