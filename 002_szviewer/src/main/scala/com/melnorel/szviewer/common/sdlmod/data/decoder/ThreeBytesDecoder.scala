/*
 * Reads three consecutive bytes starting at pos and reports whether any of them changed. isChanged
 * tests the changedBits entries at those positions and skips any beyond the array. mapValue passes
 * the bytes to func only when all three fit in data and one is notReserved.
 */
package com.melnorel.szviewer.common.sdlmod.data.decoder

import com.melnorel.szviewer.common.sdlmod.data.value.data.{ChangeHistory, CurrentData}

final class ThreeBytesDecoder(pos: Int) extends Decoder {
  override val byteIndices: Seq[Int] = Seq(pos, pos + 1, pos + 2)

  override def isChanged(changeHistory: ChangeHistory): Boolean = {
    val changes = changeHistory.bitChanges
    val changed =
      (  pos < changes.changedBits.length && changes.changedBits(pos) != 0
      || pos + 1 < changes.changedBits.length && changes.changedBits(pos + 1) != 0
      || pos + 2 < changes.changedBits.length && changes.changedBits(pos + 2) != 0
      )

    changed
  }

  def mapValue[A](currentData: CurrentData)(func: (Byte, Byte, Byte) => A): Option[A] = {
    // True if at least one of the three bytes is not reserved
    def isNotReserved: Boolean =
      currentData.changeHistory.notReserved(pos) ||
      currentData.changeHistory.notReserved(pos + 1) ||
      currentData.changeHistory.notReserved(pos + 2)

    val data = currentData.data
    if (pos + 2 < data.length && isNotReserved) {
      Some(func(data(pos), data(pos + 1), data(pos + 2)))
    } else {
      None
    }
  }

}
