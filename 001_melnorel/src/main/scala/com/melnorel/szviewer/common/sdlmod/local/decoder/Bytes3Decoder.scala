/*
 * Decodes a value spread over three consecutive bytes from pos, reporting a change when any of
 * them changed and handing the raw bytes to a caller-supplied function.
 */
package com.melnorel.szviewer.common.sdlmod.local.decoder

import com.melnorel.szviewer.common.sdlmod.local.value.{ChangeHistory, CurrentData}

final class Bytes3Decoder private[decoder](pos: Int) extends Decoder {
  override val byteNums: Seq[Int] = Seq(pos, pos + 1, pos + 2)

  override def isChanged(changeHistory: ChangeHistory): Boolean = {
    val changes = changeHistory.bitChanges
    (pos < changes.changedBits.length && changes.changedBits(pos) != 0) ||
    (pos+1 < changes.changedBits.length && changes.changedBits(pos+1) != 0) ||
    (pos+2 < changes.changedBits.length && changes.changedBits(pos+2) != 0)
  }

  def mapValue[A](currentData: CurrentData, func: (Byte, Byte, Byte) => A): Option[A] = {
    val data = currentData.data
    // All three bytes must exist, yet only one needs to be non-reserved; with data length 5 and
    // pos 3, pos+2 is 5, so the result is None.
    if (pos+2 < data.length && isNotReserved(currentData))
      // Bytes stay signed; func decides byte order and sign handling.
      Some(func(data(pos), data(pos+1), data(pos+2)))
    else
      None
  }

  // a value is shown when at least one of its bytes is not reserved
  private def isNotReserved(currentData: CurrentData) = {
    val changeHistory = currentData.changeHistory
    changeHistory.notReserved(pos) ||
      changeHistory.notReserved(pos+1) ||
      changeHistory.notReserved(pos+2)
  }

}
