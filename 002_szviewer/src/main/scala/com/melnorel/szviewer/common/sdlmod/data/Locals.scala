/*
 * Resolves the Local entries for a SourceId and hands them out wrapped by the temperature and
 * speed wrappers. InitLocals fills the shared LocalMaps tables when the object is first
 * initialised. getMap then picks a table by source type, falling back to address-wide defaults or
 * an empty map. allSorted, allFiltered and local all go through getMap and then wrap, and the two
 * listing methods sort by the reader's order key.
 */
package com.melnorel.szviewer.common.sdlmod.data

import com.melnorel.szviewer.common.id._
import com.melnorel.szviewer.common.sdlmod.data.local.obdii.OBDIILocals.generateOBDIILocals
import com.melnorel.szviewer.common.sdlmod.data.local.{InitLocals, Local, SimpleLocal}
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader
import com.melnorel.szviewer.common.sdlmod.data.wrapper.{SpeedLocals, TemperatureLocals}

import scala.collection.mutable

object Locals {
  val localMaps = new LocalMaps
  val emptyMap: Map[DataReader, Local] = Map.empty
  // Runs once, when Locals is first accessed, so the tables are filled before any lookup below.
  InitLocals.initLocals(localMaps)
  import localMaps._
  def wrapLocal(local: Local): Local = {
    // Temperature wrapping is applied first, and speed wrapping then wraps that result.
    SpeedLocals.wrapLocal(TemperatureLocals.wrapLocal(local))
  }

  // Tries the module-specific table first, then the family one, then the address defaults
  private def getMap(sourceId: SourceId) =
    sourceId match {
      case x: SuzukiSourceId =>
        def default = defaultLocal(sourceId)
        // Example: a Suzuki id whose moduleNormalized is None skips straight to the family key,
        // and if that is also None or unmatched, the address defaults are used.
        suzukiLocal(x.moduleNormalized, x).orElse(suzukiLocal(x.familyNormalized, x)).getOrElse(default)

      case x: RenaultSourceId =>
        def default = defaultLocal(sourceId)
        renaultLocal(x.partNumber, x).orElse(renaultLocal(x.hardwareNumber, x)).getOrElse(default)

      case x: UDSSourceId =>
        def default = defaultLocal(sourceId)
        udsLocal(x.moduleNormalized, x).orElse(udsLocal(x.familyNormalized, x)).getOrElse(default)

      case x: OBDIISourceId =>
        generateOBDIILocals(x)

      case _ => defaultLocal(sourceId)
    }

  def allSorted(sourceId: SourceId): IndexedSeq[Local] = {
    val map = getMap(sourceId)
    map.values.toIndexedSeq.map(wrapLocal).sortBy(_.dataReader.orderKey)
  }

  def allFiltered(sourceId: SourceId)(filter: Local => Boolean): IndexedSeq[Local] = {
    val map = getMap(sourceId)
    // Filtering runs on the unwrapped entries before wrapLocal, so the predicate sees raw locals.
    map.values.filter(filter).toIndexedSeq.map(wrapLocal).sortBy(_.dataReader.orderKey)
  }

  def local(sourceId: SourceId, dataReader: DataReader): Local = wrapLocal{
    val map = getMap(sourceId)
    // An unknown reader still yields a Local with an empty sequence instead of failing.
    map.getOrElse(dataReader, new SimpleLocal(dataReader, IndexedSeq.empty))
  }

  private def defaultLocal(sourceId: SourceId): collection.Map[DataReader, Local] = generalLocals.getOrElse(sourceId.address,emptyMap)

  private def suzukiLocal(v: Option[String], id: SuzukiSourceId): Option[mutable.HashMap[DataReader, Local]] = {
    v match {
      case Some(x) => suzukiLocals.get((id.address,x))
      case None => None
    }
  }
  private def renaultLocal(v: Option[String], id: RenaultSourceId): Option[mutable.HashMap[DataReader, Local]] = {
    v match {
      case Some(x) => renaultLocals.get((id.address,x))
      case None => None
    }
  }
  private def udsLocal(v: Option[String], id: UDSSourceId): Option[mutable.HashMap[DataReader, Local]] = {
    v match {
      case Some(x) => udsLocals.get((id.address,x))
      case None => None
    }
  }
}
