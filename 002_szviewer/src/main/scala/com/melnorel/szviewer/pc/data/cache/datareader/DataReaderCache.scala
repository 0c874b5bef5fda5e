/*
 * Finds the data readers for a connected module's source and remembers the result per source id in
 * a mutable map, so later calls for the same id skip the search.
 */
package com.melnorel.szviewer.pc.data.cache.datareader

import com.melnorel.szviewer.common.id.OBDIISourceId
import com.melnorel.szviewer.common.sdlmod
import com.melnorel.szviewer.common.sdlmod.data.Locals
import com.melnorel.szviewer.common.sdlmod.data.local.obdii.OBDIILocals
import com.melnorel.szviewer.common.sdlmod.data.reader.{DataReader, DataReaderWrapper}
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.general.GlobalLog

final class DataReaderCache {
  /**
   * Keyed by the value inside the source's idOpt and filled only through getOrElseUpdate below.
   */
  val cache = collection.mutable.HashMap[String, IndexedSeq[DataReader]]()

  def dataReaders(helper: ConnectedHelper) = {
    val sourceId = helper.moduleInfo.sourceId

    // OBDII sources get their readers from OBDIILocals directly; any other source has its sorted
    // locals run through the helper's processor with its request, keeping only the first element
    // of the returned pair.
    def search: IndexedSeq[DataReader] = {
      sourceId match {
        case o:OBDIISourceId =>
          OBDIILocals.allDataReaders(o)
        case _ =>
          GlobalLog.nl(s"Searching data readers ${sourceId.idOpt}")
          val sortedLocals = Locals.allSorted(sourceId)
          val wrapper = new DataReaderWrapper[sdlmod.data.local.Local, DataReader] {
            override def dataReader(local: sdlmod.data.local.Local) = local.dataReader

            // The bytes are ignored, so processing yields the same reader as dataReader.
            override def process(local: sdlmod.data.local.Local, bytes: Array[Byte]) = local.dataReader
          }
          helper.dataReaderProcessor.processSavingOrder(sortedLocals, helper.request, wrapper)._1
      }
    }

    // Only sources with an id can be cached; others are searched every time
    sourceId.idOpt match {
      // Because search is a def, it runs only when x is not yet in the map.
      case Some(x) => cache.getOrElseUpdate(x, search)
      case None => search
    }
  }

}
