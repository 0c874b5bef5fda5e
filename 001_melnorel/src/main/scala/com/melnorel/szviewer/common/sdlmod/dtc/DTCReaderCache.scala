package com.melnorel.szviewer.common.sdlmod.dtc

import com.melnorel.szviewer.common.id.SourceId

import scala.collection.mutable

object DTCReaderCache {
  val suzukiGroupCache = new DTCGroupCache
  val renaultGroupCache = new DTCGroupCache
}

// Groups per source, keyed by the source's id; sources without an id are not cached
final class DTCGroupCache {
  val groups = new mutable.HashMap[String,Seq[Int]]()
  def get(sourceId: SourceId): Option[Seq[Int]] = {
    // Access locks the map itself, so direct use of the public groups field should lock it too.
    groups.synchronized {
      sourceId.idOpt match {
        case Some(id) => groups.get(id)
        case None => None
      }
    }
  }

  def update(sourceId: SourceId, newGroups: Seq[Int]): Unit = {
    groups.synchronized {
      // Overwrites any groups stored earlier for the same id.
      sourceId.idOpt.foreach(id => groups(id) = newGroups)
    }
  }
}
