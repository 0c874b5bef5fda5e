/*
 * Keeps the byte positions that ever held a value other than reservedByte, along with bit-change
 * tracking that resetChanges restarts without clearing those positions.
 */
package com.melnorel.szviewer.common.sdlmod.data.value.data

import scala.collection.mutable

final class ChangeHistory {
  val notReserved = new mutable.BitSet()
  var bitChanges = new BitChanges

  def resetChanges():Unit = {
    bitChanges = new BitChanges()
  }

  def update(data: Array[Byte]):Unit = {
    for(i <- data.indices if !notReserved(i)) {
      if (data(i) != ChangeHistory.reservedByte) {
        notReserved += i
      }
    }
    bitChanges.update(data)
  }
}

object ChangeHistory {
  final val reservedByte:Byte = (-1).toByte
}
