/*
 * Records which bits have ever differed from the first data seen, growing both arrays when longer
 * data arrives.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.data

final class BitChanges {
  var firstData: Array[Byte] = Array.empty[Byte]
  var changedBits: Array[Byte] = Array.empty[Byte]
  def update(data: Array[Byte]):Unit = {
    // Existing baseline bytes are kept, and new ones are taken only past their end: [1] followed
    // by [2,3] gives a baseline of [1,3].
    if (firstData.length < data.length) {
      val t = firstData
      firstData = data.clone()
      t.copyToArray(firstData)
    }
    if (changedBits.length < data.length) {
      val t = changedBits
      changedBits = new Array[Byte](data.length)
      t.copyToArray(changedBits)
    }
    // The OR makes marks permanent, so a changed bit stays set even after it reverts.
    data.indices.foreach(i => changedBits(i) = (changedBits(i) | (data(i) ^ firstData(i)).toByte).toByte)
  }

  @inline
  def isByteChanged(index: Int): Boolean = {
    index < changedBits.length && changedBits(index) != 0
  }
  @inline
  def isAnyBitChanged(index: Int, bitNums: Seq[Int]): Boolean = if (index < changedBits.length) {
    // Masking gives an unsigned value, so bit 7 tests correctly.
    val b = changedBits(index) & 0xFF
    bitNums.exists(bitNum => (b & (1 << bitNum)) != 0)
  } else false
}
