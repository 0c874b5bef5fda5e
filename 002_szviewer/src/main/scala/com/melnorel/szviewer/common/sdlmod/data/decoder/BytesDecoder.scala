/*
 * Decodes a run of size consecutive bytes starting at pos and hands them to func as a sliced
 * array.
 */
package com.melnorel.szviewer.common.sdlmod.data.decoder

import com.melnorel.szviewer.common.sdlmod.data.value.data.{ChangeHistory, CurrentData}

final class BytesDecoder(pos: Int, size: Int) extends Decoder {
  override val byteIndices: Seq[Int] = (0 until size).map(_ + pos)
  override def isChanged(changeHistory: ChangeHistory): Boolean = {
    // The run counts as changed when any of its bytes has a changed bit. Indices past the change
    // record are skipped.
    byteIndices.exists{p =>
      val changes = changeHistory.bitChanges
      p < changes.changedBits.length &&
      changes.changedBits(p) != 0
    }
  }

  def mapValue[A](currentData: CurrentData)(func: Array[Byte] => A): Option[A] = {
    val data          = currentData.data
    val changeHistory = currentData.changeHistory
    // The whole run must fit inside the data, but only one of its bytes needs to be unreserved.
    // For example, pos 4 and size 2 need a data length of at least 6.
    if (pos + size <= data.length && byteIndices.exists(changeHistory.notReserved)) {
      Some(func(data.slice(pos, pos+size)))
    } else None
  }

}
