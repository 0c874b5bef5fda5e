/*
 * Caches a ControlType for each source id string and control case id, with every method holding
 * the instance lock. save writes the source count, then per source a sized UTF-8 key, an entry
 * count and (int case id, type byte) pairs, and load reads that layout back. Sources without an id
 * are neither stored nor found.
 */
package com.melnorel.szviewer.pc.data.cache.control

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.control.ccase.ControlCase
import com.melnorel.szviewer.pc.io.{InReader, OutWriter}

import scala.collection.mutable

final class ControlCache(map: mutable.Map[String, mutable.HashMap[Int, ControlType]]) {
  /**
   * Yields None when the source has no id, the source is unknown, or the case has no entry.
   */
  def controlType(sourceId: SourceId, controlCase: ControlCase): Option[ControlType] = synchronized {
    for {
      s <- sourceId.idOpt
      m <- map.get(s)
      c <- m.get(controlCase.id.id)
    } yield c
  }

  def debugInfo: String = synchronized {
    val sb = new StringBuilder
    val sKeys = map.keys.toSeq
    // Sources are sorted for stable output, but entries within a source keep hash-map order.
    val sortedKeys = sKeys.sorted
    for (s <- sortedKeys) {
      sb.append(s).append("\n")
      val m = map(s)
      for ((k, v) <- m) {
        sb.append("  ").append(k).append(": ").append(v).append("\n")
      }
    }
    sb.toString()
  }

  def updateControlType(sourceId: SourceId, controlCase: ControlCase, controlType: ControlType): Unit = synchronized {
    sourceId.idOpt match {
      case Some(id) =>
        // The per-source map is created on first write, and a later write for the same case
        // replaces the earlier type.
        val m = map.getOrElseUpdate(id, new mutable.HashMap[Int, ControlType]())
        m(controlCase.id.id) = controlType
      // A source with no id is dropped, so controlType can never find it either.
      case None =>
    }
  }

  def save(writer: OutWriter): Unit = synchronized {
    writer.write32s(map.size)
    map.foreach{
      case (s, m) =>
        writer.writeSizeWithUTF8(s)
        writer.write32s(m.size)
        for((k, v) <- m){
          writer.write32s(k)
          writer.putByte(v.id)
        }
    }
  }
}

object ControlCache {
  def newEmpty() = new ControlCache(new mutable.HashMap[String, mutable.HashMap[Int, ControlType]]())
  def load(reader: InReader): ControlCache = {
    val map = new mutable.HashMap[String, mutable.HashMap[Int, ControlType]]()
    val mapSize = reader.read32s()
    var i = 0
    while (i < mapSize) {
      val s = reader.readUTF8()
      val sMap = new mutable.HashMap[Int, ControlType]()
      val controlSize = reader.read32s()
      var j = 0
      while (j < controlSize) {
        val controlCaseId = reader.read32s()
        val b = reader.getByte()
        // Unknown type bytes are skipped, and a source left empty is not kept, so a save-then-load
        // can shrink the cache.
        ControlType.byId(b).foreach{ t =>
          sMap(controlCaseId) = t
        }
        j += 1
      }
      if (sMap.nonEmpty) {
        map(s) = sMap
      }
      i += 1
    }
    new ControlCache(map)
  }
}
