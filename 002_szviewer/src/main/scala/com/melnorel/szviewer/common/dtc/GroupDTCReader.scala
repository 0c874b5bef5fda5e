/*
 * Reads and clears DTC records that are spread over numbered groups, and caches for each source
 * which groups answer. When nothing is cached, readUnsorted probes every group and stores the ones
 * that replied, and after that it reads only those. clear needs that list, so it runs the probe
 * first.
 */
package com.melnorel.szviewer.common.dtc

import com.melnorel.szviewer.common.dtc.cache.DTCGroupCache
import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes

import scala.collection.mutable.ArrayBuffer

abstract class GroupDTCReader
(
  cache: DTCGroupCache,
  sourceId: SourceId,
  request: Body => Body,
  logOpt: Option[String => Unit]
) extends DTCReader {
  def readGroup(group: Int): Option[Seq[GroupDTC]]
  def clearGroup(group: Int): Option[LangString]
  def allGroups: Seq[Int]

  /**
   * None means the groups have not been probed yet; an empty list makes reading return None and
   * clearing return NotRanResult.
   */
  var foundGroups: Option[Seq[Int]] = cache.get(sourceId)

  override def readUnsorted(): Option[Seq[DTC]] = {
    val buf = new ArrayBuffer[DTC]()
    val alreadyIds = collection.mutable.HashSet[Any]()
    def add(dtc: Seq[GroupDTC]) {
      // The first group that reports an id wins, and later duplicates are dropped.
      dtc.foreach(d => if (!alreadyIds.contains(d.id)) {
        buf += d
        alreadyIds += d.id
      })
    }
    foundGroups match {
      case Some(found) =>
        if (found.isEmpty) None
        else {
          found.foreach(g => readGroup(g).foreach(r => add(r)))
          Some(buf)
        }
      case None =>
        // Probe every group and remember the ones that answered
        val groups = ArrayBuffer[Int]()
        for (g <- allGroups) {
          readGroup(g).foreach(r => {
            groups += g
            add(r)
          })
        }
        logOpt.foreach(log => log(s"Found DTC groups: ${groups.map(Bytes.hexWord).mkString(", ")}"))
        // Stored so that later readers of this source skip the probe.
        cache.update(sourceId, groups)
        foundGroups = Some(groups)
        if (groups.isEmpty) None
        else Some(buf)
    }
  }
  override def clear(): ClearResult = {
    // Called only for its side effect of setting foundGroups.
    if (foundGroups.isEmpty) readUnsorted()
    val groups = foundGroups.get
    if (groups.isEmpty)
      NotRanResult
    else {
      for (group <- groups) {
        val result = clearGroup(group)
        // A defined result carries the error text, and clearing stops there, so later groups are
        // left uncleared.
        if (result.isDefined)
          return new ErrorResult(result.get)
      }
      OKResult
    }
  }
}
