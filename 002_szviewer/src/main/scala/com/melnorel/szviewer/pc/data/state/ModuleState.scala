/*
 * Holds one source's packet log and a LocalStats for each data reader, with every call
 * synchronized on the instance. log records the bytes in Packets and creates that reader's
 * LocalStats on first use. It then updates those stats and returns them with the count from
 * Packets.log.
 */
package com.melnorel.szviewer.pc.data.state

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReaderMap
import com.melnorel.szviewer.pc.data.history.MemoryHistoryView

final class ModuleState(val sourceId: SourceId) {
  private val localStatsMap = new DataReaderMap[LocalStats]()
  private val packets = new Packets(sourceId)

  def resetStats(): Unit = synchronized {
    localStatsMap.values.foreach(_.resetStats())
  }

  def log(local: Local, data: Array[Byte]): (LocalStats, Int) = synchronized {
    val stamps = packets.log(local.dataReader, data)

    val localStats = localStatsMap.getOrElseUpdate(local.dataReader, new LocalStats(local))
    localStats.update(data)

    (localStats, stamps)
  }

  def historyView(): Option[MemoryHistoryView] = synchronized {
    packets.historyView()
  }

}
