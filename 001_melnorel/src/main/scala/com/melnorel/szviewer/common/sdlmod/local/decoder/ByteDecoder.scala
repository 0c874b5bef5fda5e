/*
 * Reads one byte either unsigned or signed, yielding None when it lies past the data or is
 * reserved.
 */
package com.melnorel.szviewer.common.sdlmod.local.decoder

import com.melnorel.szviewer.common.sdlmod.local.value.{ChangeHistory, CurrentData}

final class ByteDecoder private[decoder](pos: Int) extends Decoder {
  override val byteNums: Seq[Int] = Seq(pos)

  override def isChanged(changeHistory: ChangeHistory): Boolean = {
    val changes = changeHistory.bitChanges
    // Any non-zero mask at pos counts as a change; a pos past the mask array counts as unchanged.
    pos < changes.changedBits.length && changes.changedBits(pos) != 0
  }

  def mapValue[A](currentData: CurrentData, func: Int => A): Option[A] = {
    val data = currentData.data
    if (pos < data.length && currentData.changeHistory.notReserved(pos))
      // Masking makes byte -1 arrive as 255.
      Some(func(data(pos) & 0xff))
    else
      None
  }

  def mapSignedValue[A](currentData: CurrentData, func: Int => A): Option[A] = {
    val data = currentData.data
    if (pos < data.length && currentData.changeHistory.notReserved(pos))
      // The raw Byte widens to Int with its sign, so -1 stays -1.
      Some(func(data(pos)))
    else
      None
  }
}
