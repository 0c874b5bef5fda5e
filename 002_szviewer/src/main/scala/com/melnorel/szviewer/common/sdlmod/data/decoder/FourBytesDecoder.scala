/*
 * Reads four consecutive bytes starting at pos and reports whether any of them changed. isChanged
 * tests the changedBits entries at those positions and skips any beyond the array. mapValue passes
 * the bytes to func only when all four lie inside data and at least one is notReserved.
 */
package com.melnorel.szviewer.common.sdlmod.data.decoder

import com.melnorel.szviewer.common.sdlmod.data.value.data.{ChangeHistory, CurrentData}

final class FourBytesDecoder(pos: Int) extends Decoder {
  override val byteIndices: Seq[Int] = Seq(pos, pos + 1, pos + 2, pos + 3)

  override def isChanged(changeHistory: ChangeHistory): Boolean = {
    val changes = changeHistory.bitChanges
    val changed =
      (  pos < changes.changedBits.length && changes.changedBits(pos) != 0
      || pos + 1 < changes.changedBits.length && changes.changedBits(pos + 1) != 0
      || pos + 2 < changes.changedBits.length && changes.changedBits(pos + 2) != 0
      || pos + 3 < changes.changedBits.length && changes.changedBits(pos + 3) != 0
      )

    changed
  }

  def mapValue[A](currentData: CurrentData)(func: (Byte, Byte, Byte, Byte) => A): Option[A] = {
    // True if at least one of the four bytes is not reserved
    def isNotReserved: Boolean =
      currentData.changeHistory.notReserved(pos) ||
      currentData.changeHistory.notReserved(pos + 1) ||
      currentData.changeHistory.notReserved(pos + 2) ||
      currentData.changeHistory.notReserved(pos + 3)

    val data = currentData.data
    // With pos 5 and data length 8, 5 + 3 is not below 8, so the result is None.
    if (pos + 3 < data.length && isNotReserved) {
      Some(func(data(pos), data(pos + 1), data(pos + 2), data(pos + 3)))
    } else {
      None
    }
  }

}
