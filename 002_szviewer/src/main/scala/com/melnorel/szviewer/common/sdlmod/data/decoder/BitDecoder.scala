/*
 * Decodes the byte at one position, but reports it as changed only when one of the listed bits in
 * that byte changed.
 */
package com.melnorel.szviewer.common.sdlmod.data.decoder

import com.melnorel.szviewer.common.sdlmod.data.value.data.{ChangeHistory, CurrentData}

final class BitDecoder(pos: Int, bits: Seq[Int]) extends Decoder {
  override val byteIndices: Seq[Int] = Seq(pos)

  override def isChanged(changeHistory: ChangeHistory): Boolean =
    changeHistory.bitChanges.isAnyBitChanged(pos, bits)

  /**
   * func receives the whole byte as 0 to 255, so byte -1 arrives as 255. The result is None when
   * pos is past the data or the byte is reserved.
   */
  def mapValue[A](currentData: CurrentData)(func: Int => A): Option[A] = {
    val data          = currentData.data
    if (pos < data.length && currentData.changeHistory.notReserved(pos)) {
      Some(func(data(pos) & 0xFF))
    } else None
  }
}
