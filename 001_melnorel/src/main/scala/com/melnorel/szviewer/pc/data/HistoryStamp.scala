/*
 * A timestamped byte payload meant for one local slot of an AllHistory.
 */
package com.melnorel.szviewer.pc.data

import com.melnorel.szviewer.common.sdlmod.local.value.AllHistory

final case class HistoryStamp(time:Long, localId: Byte, data:Array[Byte]){
  /**
   * Reads the byte as unsigned, so -1 gives 255.
   */
  def localIdInt: Int = localId&0xff
  def updateHistory(all: AllHistory): Unit = all.get(localId).update(data)
}
