/*
 * Decodes a run of size consecutive bytes starting at pos: isChanged looks for a nonzero
 * changedBits entry at any of them, and mapValue passes the sliced run to a caller function.
 */
package com.melnorel.szviewer.common.sdlmod.local.decoder

import com.melnorel.szviewer.common.sdlmod.local.value.{ChangeHistory, CurrentData}

final class ChainDecoder(pos: Int, size: Int) extends Decoder {
  val byteNums: Seq[Int] = (0 until size).map(_ + pos)

  override def isChanged(changeHistory: ChangeHistory): Boolean =
    byteNums.exists { p =>
      val changes = changeHistory.bitChanges
      p < changes.changedBits.length && changes.changedBits(p) != 0
    }

  def mapValue[A](currentData: CurrentData)(func: Array[Byte] => A): Option[A] = {
    val data = currentData.data
    val changeHistory = currentData.changeHistory
    // Gives None unless the whole run fits (pos 4, size 3 needs length 7) and at least one
    // position is notReserved.
    if (pos + size <= data.length && byteNums.exists(p => changeHistory.notReserved(p))) {
      Some(func(data.slice(pos, pos + size)))
    } else {
      None
    }
  }
}
