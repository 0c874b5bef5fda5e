/*
 * Keeps per-source statistics for incoming data, each source getting a UnitState that is created
 * on first request under a lock. A UnitState logs packets and lazily creates one LocalStats per
 * local id. Each logged payload updates that local's change history and is decoded into rows, and
 * numeric rows feed a running min and max per row. historyAll joins history files read from the
 * saved folder with the in-memory packet histories.
 */
package com.melnorel.szviewer.pc.data

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.local.{Local, LocalRow}
import com.melnorel.szviewer.common.sdlmod.local.data.Locals
import com.melnorel.szviewer.common.sdlmod.local.value.{ChangeHistory, CurrentData}
import com.melnorel.szviewer.common.util.MinMax
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.general.Config

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

object StatData {
  val states = new mutable.HashMap[SourceId, UnitState]()

  /**
   * Creation happens inside the object lock, so concurrent callers for the same source share a
   * single UnitState.
   */
  def state(helper: ConnectedHelper): UnitState = synchronized {
    val sourceId = helper.moduleInfo.sourceId
    states.getOrElseUpdate(sourceId, new UnitState(sourceId))
  }

  def historyMemory(): Iterable[MemoryHistoryView] = synchronized {
    states.values.flatMap(_.packets.historyView())
  }

  def historyAll(): ArrayBuffer[HistoryView] = {
    val ret = new ArrayBuffer[HistoryView]()

    for {
      f <- Config.Paths.saved.listFiles()
      if f.isFile && f.getName.endsWith(".szv")
    } {
      // The load callback fills counter and minMaxTime for each stamp before the match looks at
      // the result.
      var counter = 0
      val minMaxTime = new MinMax[Long](identity)
      HistoryFile.load(f, {stamp =>
        counter += 1
        minMaxTime.update(stamp.time)
      }) match {
        // This case is checked first, so a file that loads but holds no stamps is dropped even
        // when load returns Some.
        case _ if counter == 0 => // no stamps, skip
        case Some(info) =>
          val min = minMaxTime.min.getOrElse(0L)
          val max = minMaxTime.max.getOrElse(0L)
          // For stamps at 100 and 250, the view gets start 100, span 150 and count 2.
          ret +=
            new SavedHistoryView(
              info,
              min,
              max - min,
              counter,
              f
            )
        case _ =>
          // unreadable file, skip
      }
    }

    ret ++= historyMemory()

    ret
  }
}

final class UnitState(val sourceId: SourceId) {

  val localStats = new Array[LocalStats](256)

  val packets = new Packets(sourceId)

  def resetStats(): Unit = {
    for {
      ls <- localStats
      if ls != null
    } {
      ls.changeHistory.resetChanges()
    }
  }

  @inline def localState(localId: Byte): LocalStats = {
    // Masking with 0xff maps negative byte ids into 0..255, so -1 uses slot 255.
    val ret = localStats(localId & 0xff)
    if (ret == null) {
      val newStats = new LocalStats(sourceId, localId)
      localStats(localId & 0xff) = newStats
      newStats
    } else
      ret
  }

  def log(time: Long, localId: Byte, data: Array[Byte]): LocalStats = {
    packets.log(time, localId, data)
    val ls = localState(localId)
    ls.update(data)
    ls
  }
}

final class LocalStats(sourceId: SourceId, val localId: Byte) {
  val min = new scala.collection.mutable.LongMap[Double]()
  val max = new scala.collection.mutable.LongMap[Double]()

  val local: Local = Locals.local(sourceId, localId)
  val changeHistory = new ChangeHistory
  val rowBuffer = new ArrayBuffer[LocalRow]

  /**
   * Here i is the row's position in rowBuffer, and the first value seen for a row sets both its
   * min and max.
   */
  @inline def updateMinMax(i: Int, d: Double): Unit = {

    min.get(i) match {
      case None =>
        min(i) = d
      case Some(x) if d < x =>
        min(i) = d
      case _ =>
    }

    max.get(i) match {
      case None =>
        max(i) = d
      case Some(x) if d > x =>
        max(i) = d
      case _ =>
    }
  }

  def update(data: Array[Byte]): Unit = {
    changeHistory.update(data)

    val d = new CurrentData(changeHistory, data)

    local.rows(d, rowBuffer)

    var i = 0
    // Only rows holding a DoubleValue that yields a number update min and max, and the other rows
    // are skipped.
    while (i < rowBuffer.length) {
      rowBuffer(i).value match {
        case dv: com.melnorel.szviewer.common.sdlmod.local.value.DoubleValue =>
          dv.doubleValue(d).foreach(updateMinMax(i, _))
        case _ =>
      }
      i += 1
    }
  }

  def isChanged(value: com.melnorel.szviewer.common.sdlmod.local.value.Value): Boolean = {
    value.decoder.isChanged(changeHistory)
  }
}
