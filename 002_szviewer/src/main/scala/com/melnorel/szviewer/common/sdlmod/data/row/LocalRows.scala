/*
 * Builds the ordered title/value list for a local and adds unknown rows for bytes that no decoder
 * reads and for data bytes past the known size. It then either fills a caller-supplied buffer for
 * each data snapshot or lists the title values for a given length.
 */
package com.melnorel.szviewer.common.sdlmod.data.row

import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.sdlmod.data.TitleValue
import com.melnorel.szviewer.common.sdlmod.data.local.Local

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

final class LocalRows(titleValues: Seq[TitleValue], len: Int) {
  private def forAll(dataLen: Int, forEach: TitleValue => Unit): Unit = {
    titleValues.foreach(forEach)
    // For example, a len of 4 with 6 data bytes adds unknown rows for bytes 4 and 5.
    if (dataLen > len) {
      (len until dataLen).foreach(index => forEach(TitleValue.unknown(index)))
    }
  }

  def rows(currentData: CurrentData, ret: mutable.Buffer[LocalRow]): Unit = {
    ret.clear()
    // index counts row positions in order, not byte indices.
    var index = 0
    forAll(currentData.data.length, { titleValue =>
      ret += LocalRow(index, titleValue.title, titleValue.monitor, titleValue.value, titleValue.isUnknown, currentData)
      index += 1
    })
  }

  def rowsForLen(len: Int): ArrayBuffer[TitleValue] = {
    val info = new ArrayBuffer[TitleValue]()
    forAll(len, { v =>
      info += v
    })
    info
  }
}

object LocalRows {
  def create(local: Local): LocalRows = {

    val titleValues = new ArrayBuffer[TitleValue]()
    titleValues ++= local.titleValues
    var size = 0
    val byteUsed = new mutable.BitSet()
    titleValues.foreach { v =>
      v.value.decoder.byteIndices.foreach { p =>
        byteUsed += p
        // size ends as the highest used byte plus one, so bytes 0, 1 and 3 give a size of 4.
        size = math.max(size, p + 1)
      }
    }
    // bytes not covered by any decoder get an "unknown" row
    for (index <- 0 until size if !byteUsed(index)) {
      titleValues += TitleValue.unknown(index)
    }
    new LocalRows(titleValues, size)
  }
}
