/*
 * Reads the adjacent bytes at pos and pos + 1 and reports whether either changed, testing
 * changedBits only where the index lies inside the array. mapValue applies func to the pair when
 * both fit in data and either is notReserved.
 */
package com.melnorel.szviewer.common.sdlmod.data.decoder

import com.melnorel.szviewer.common.sdlmod.data.value.data.{ChangeHistory, CurrentData}

final class WordDecoder(pos: Int) extends Decoder {
  override val byteIndices: Seq[Int] = Seq(pos, pos + 1)

  override def isChanged(changeHistory: ChangeHistory): Boolean = {
    val changes = changeHistory.bitChanges
    val changed =
      (  pos < changes.changedBits.length && changes.changedBits(pos) != 0
      || pos + 1 < changes.changedBits.length && changes.changedBits(pos + 1) != 0
      )

    changed
  }

  def mapValue[A](currentData: CurrentData)(func: (Byte, Byte) => A): Option[A] = {
    // True if at least one of the two bytes is not reserved
    def isNotReserved: Boolean =
      currentData.changeHistory.notReserved(pos) ||
      currentData.changeHistory.notReserved(pos + 1)

    val data = currentData.data
    if (pos + 1 < data.length && isNotReserved) {
      Some(func(data(pos), data(pos + 1)))
    } else {
      None
    }
  }

}

/**
 * Lets callers write WordDecoder(pos) without new.
 */
object WordDecoder {
  def apply(pos: Int): WordDecoder = new WordDecoder(pos)
}
