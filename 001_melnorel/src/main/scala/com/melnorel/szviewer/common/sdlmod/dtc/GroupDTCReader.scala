/*
 * Reads diagnostic trouble codes spread over numbered groups, where subclasses supply per-group
 * reading, clearing and the list of candidate groups. The first read probes every candidate group,
 * keeps those whose read returns a value, and stores that list in the shared cache under the
 * source id. Later reads and clears touch only the stored groups. Codes are merged across groups,
 * with duplicates by id dropped.
 */
package com.melnorel.szviewer.common.sdlmod.dtc

import com.melnorel.szviewer.common.SimpleLogger
import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

abstract class GroupDTCReader(cache: DTCGroupCache,
                              sourceId: SourceId,
                              request: Body => Body,
                              debug: Option[SimpleLogger]
                             ) extends DTCReader {
  /**
   * Seeded from the cache, so a source already probed skips probing; Some of an empty list makes
   * reads return None at once.
   */
  var foundGroups: Option[Seq[Int]] = cache.get(sourceId)

  def readGroup(group: Int): Option[Seq[GroupDTC]]

  def clearGroup(group: Int): Option[LangString]

  def allGroups: Seq[Int]

  override def readUnsorted(): Option[Seq[DTC]] = {
    val buf = new ArrayBuffer[DTC]()
    val alreadyIds = new mutable.HashSet[AnyRef]()
    // Keeps only the first code seen for each id, in group order.
    def add(dtc: Seq[GroupDTC]): Unit =
      dtc.foreach { d =>
          val id = d.id
          if (alreadyIds.contains(id)) {
            // just skip
          } else {
            buf += d
            alreadyIds += id
          }
      }
    foundGroups match {
      case Some(found) =>
        // Already ran
        if (found.isEmpty) {
          None
        } else {
          found.foreach { g => readGroup(g).foreach(add) }
          Some(buf)
        }
      case None =>
        // Still not ran, probing all groups
        val groups = new ArrayBuffer[Int]()
        allGroups.foreach { g =>
          readGroup(g).foreach { r =>
            // A group counts as found even if its read yields an empty list.
            groups += g
            add(r)
          }
        }
        debug.foreach(_.message("Found DTC groups: " + groups.map(Bytes.hexWord).mkString(", ")))
        cache(sourceId) = groups
        foundGroups = Some(groups)
        if (groups.isEmpty) {
          None
        } else {
          Some(buf)
        }
    }


  }

  override def clear(): ClearResult = {
    // resolving groups if not resolved yet
    if (foundGroups.isEmpty) readUnsorted()

    // The None branch of readUnsorted() always sets foundGroups, so get has a value here.
    val groups = foundGroups.get

    if (groups.isEmpty) {
      NotRanResult
    } else {
      groups.foreach {group =>
        clearGroup(group) foreach {str =>
          // This return leaves clear itself, so the first error stops clearing of the remaining
          // groups.
          return ErrorResult(str)
        }
      }
      OKResult
    }
  }
}
