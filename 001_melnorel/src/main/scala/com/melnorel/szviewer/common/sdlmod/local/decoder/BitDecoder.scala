/*
 * Tracks one byte for bit flags: change detection looks only at the listed bits, while reading
 * returns the whole byte.
 */
package com.melnorel.szviewer.common.sdlmod.local.decoder

import com.melnorel.szviewer.common.sdlmod.local.value.{ChangeHistory, CurrentData}

final class BitDecoder private[decoder](pos: Int, bits: Seq[Int]) extends Decoder {
  override val byteNums: Seq[Int] = Seq(pos)

  override def isChanged(changeHistory: ChangeHistory): Boolean =
    changeHistory.bitChanges.isAnyBitChanged(pos, bits)

  def mapValue[A](currentData: CurrentData, func: Int => A): Option[A] = {
    val data = currentData.data
    if (pos < data.length && currentData.changeHistory.notReserved(pos))
      // func receives the unsigned 0 to 255 byte and must pick out its own bits.
      Some(func(data(pos) & 0xff))
    else
      None
  }
}
