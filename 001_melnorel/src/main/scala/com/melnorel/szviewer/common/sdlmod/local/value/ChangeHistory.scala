/*
 * Tracks, for each local id, which byte positions have ever held a non-reserved byte and which
 * bits have changed since each byte was first seen. AllHistory creates one ChangeHistory per
 * unsigned id on first request, and each update feeds both the reserved-byte set and the
 * BitChanges accumulator.
 */
package com.melnorel.szviewer.common.sdlmod.local.value

import com.melnorel.szviewer.common.sdlmod.local.decoder.Decoder

import scala.collection.mutable

final class ChangeHistory {
  // Indices that have held a non-reserved byte at least once
  val notReserved = new mutable.BitSet
  var bitChanges = new BitChanges

  def resetChanges(): Unit = {
    // Discards accumulated bit changes so the next update becomes the new baseline, while
    // notReserved is kept.
    bitChanges = new BitChanges
  }

  def update(data: Array[Byte]): Unit = {
    // Indices already set are skipped, and a set index is never cleared.
    for (i <- data.indices if !notReserved(i))
      if (data(i) != Decoder.reservedByte)
        notReserved += i
    bitChanges.update(data)
  }
}

final class BitChanges {
  var oldData = Array.empty[Byte]
  var changedBits = Array.empty[Byte]

  // Accumulates the bits that differ from the first seen value of each byte
  def update(data: Array[Byte]): Unit = {
    // Growing keeps the earlier baseline and takes the new tail from data; with old length 2 and
    // data length 4, bytes 2 and 3 come from data.
    if (oldData.length < data.length) {
      val t = oldData
      oldData = data.clone()
      t.copyToArray(oldData)
    }
    if (changedBits.length < data.length) {
      val t = changedBits
      changedBits = new Array[Byte](data.length)
      t.copyToArray(changedBits)
    }
    for (i <- data.indices) {
      // XOR with the baseline marks the differing bits, and OR keeps a marked bit even if the byte
      // later reverts.
      changedBits(i) = (changedBits(i) | (data(i) ^ oldData(i))).toByte
    }
  }

  /**
   * Indices beyond the recorded data count as unchanged.
   */
  @inline def isByteChanged(index: Int): Boolean = index < changedBits.length && changedBits(index) != 0

  @inline def isAnyBitChanged(index: Int, bitNums: Seq[Int]): Boolean =
    if (index >= changedBits.length)
      false
    else {
      val b = changedBits(index) & 0xFF
      bitNums.exists(bitNum => (b & (1 << bitNum)) != 0)
    }
}

final class AllHistory {
  val history = new Array[ChangeHistory](256)

  def get(localId: Byte): ChangeHistory = {
    // Masking maps negative ids to 128–255, so -1 becomes 255.
    val index = localId & 0xFF
    history(index) match {
      case null =>
        val n = new ChangeHistory
        history(index) = n
        n
      case h => h
    }
  }

}
