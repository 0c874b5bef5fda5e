/*
 * Decodes one byte at a fixed position as either unsigned or signed. The byte counts as changed
 * when any of its bits is recorded as changed.
 */
package com.melnorel.szviewer.common.sdlmod.data.decoder

import com.melnorel.szviewer.common.sdlmod.data.value.data.{ChangeHistory, CurrentData}

final class ByteDecoder(pos: Int) extends Decoder {
  override val byteIndices: Seq[Int] = Seq(pos)
  /**
   * A position beyond the change record counts as unchanged instead of failing.
   */
  override def isChanged(changeHistory: ChangeHistory): Boolean = {
    val changes = changeHistory.bitChanges
    pos < changes.changedBits.length &&
      changes.changedBits(pos) != 0
  }

  /**
   * Unsigned read: byte 0xFE reaches func as 254. The result is None when pos is out of range or
   * the byte is reserved.
   */
  def mapValue[A](currentData: CurrentData)(func: Int => A): Option[A] = {
    val data = currentData.data
    if (pos < data.length && currentData.changeHistory.notReserved(pos)) {
      Some(func(data(pos) & 0xFF))
    } else {
      None
    }
  }

  /**
   * Signed read: the same byte 0xFE reaches func as -2.
   */
  def mapSignedValue[A](currentData: CurrentData)(func: Int => A): Option[A] = {
    val data = currentData.data
    if (pos < data.length && currentData.changeHistory.notReserved(pos)) {
      Some(func(data(pos).toInt))
    } else {
      None
    }
  }

}

object ByteDecoder {
  def apply(pos: Int): ByteDecoder = new ByteDecoder(pos)
}
