/*
 * Decodes a two-byte value at pos and pos + 1, checking each byte against changedBits with bounds
 * guards and passing both bytes to a caller function.
 */
package com.melnorel.szviewer.common.sdlmod.local.decoder

import com.melnorel.szviewer.common.sdlmod.local.value.{ChangeHistory, CurrentData}

final class WordDecoder(pos: Int) extends Decoder {
  val byteNums: Seq[Int] = Seq(pos, pos + 1)

  override def isChanged(changeHistory: ChangeHistory): Boolean =
    (pos < changeHistory.bitChanges.changedBits.length && changeHistory.bitChanges.changedBits(pos) != 0) ||
    (pos + 1 < changeHistory.bitChanges.changedBits.length && changeHistory.bitChanges.changedBits(pos + 1) != 0)

  def mapValue[A](currentData: CurrentData)(func: (Byte,Byte) => A): Option[A] = {
    def isNotReserved: Boolean = {
      currentData.changeHistory.notReserved(pos) || currentData.changeHistory.notReserved(pos + 1)
    }

    val data = currentData.data
    // Both bytes must lie inside data, so pos 3 needs length at least 5. One notReserved byte is
    // enough.
    if (pos + 1 < data.length && isNotReserved) {
      Some(func(data(pos), data(pos + 1)))
    } else {
      None
    }
  }

}
