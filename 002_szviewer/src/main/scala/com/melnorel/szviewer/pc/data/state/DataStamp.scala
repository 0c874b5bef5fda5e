/*
 * Pairs packet bytes with their reader and relative time; updateHistory pushes the bytes into that
 * reader's AllHistory entry.
 */
package com.melnorel.szviewer.pc.data.state

import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader
import com.melnorel.szviewer.common.sdlmod.data.value.data.AllHistory

final case class DataStamp(relativeTimeMs: Long, dataReader: DataReader, data: Array[Byte]) {
  def updateHistory(all: AllHistory): Unit = all.get(dataReader).update(data)
}
