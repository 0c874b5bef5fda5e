/*
 * Decodes a value spread over four consecutive bytes from pos, reporting a change when any of them
 * changed and passing the raw signed bytes to a caller-supplied function.
 */
package com.melnorel.szviewer.common.sdlmod.local.decoder

import com.melnorel.szviewer.common.sdlmod.local.value.{ChangeHistory, CurrentData}

final class Bytes4Decoder private[decoder](pos: Int) extends Decoder {
  override val byteNums: Seq[Int] = Seq(pos, pos + 1, pos + 2, pos + 3)

  override def isChanged(changeHistory: ChangeHistory): Boolean = {
    // Each byte is bounds-checked on its own, so a value straddling the end of the mask array
    // still reports changes in its in-range bytes.
    val changes = changeHistory.bitChanges
    (pos < changes.changedBits.length && changes.changedBits(pos) != 0) ||
      (pos+1 < changes.changedBits.length && changes.changedBits(pos+1) != 0) ||
      (pos+2 < changes.changedBits.length && changes.changedBits(pos+2) != 0) ||
      (pos+3 < changes.changedBits.length && changes.changedBits(pos+3) != 0)
  }

  def mapValue[A](currentData: CurrentData, func: (Byte, Byte, Byte, Byte) => A): Option[A] = {
    val data = currentData.data
    // All four bytes must exist; with data length 8 and pos 5, pos+3 is 8, which is not below 8,
    // so the result is None.
    if (pos+3 < data.length && isNotReserved(currentData))
      // Bytes are passed in position order and stay signed; func assembles them.
      Some(func(data(pos), data(pos+1), data(pos+2), data(pos+3)))
    else
      None
  }

  // a value is shown when at least one of its bytes is not reserved
  private def isNotReserved(currentData: CurrentData) = {
    val changeHistory = currentData.changeHistory
    changeHistory.notReserved(pos) ||
      changeHistory.notReserved(pos+1) ||
      changeHistory.notReserved(pos+2) ||
      changeHistory.notReserved(pos+3)
  }
}
