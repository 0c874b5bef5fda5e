/*
 * Holds a CommonModules map from string keys to sets of addresses and serialises it, taking the
 * instance lock for every read and change. The companion builds an instance in one of three ways:
 * empty, from the older XML files, or from a binary reader. The binary layout is a 32-bit entry
 * count, then for each entry a size-prefixed UTF-8 key, a 32-bit address count and each address id
 * as size-prefixed UTF-8. load reads these fields in the same order that save writes them.
 */
package com.melnorel.szviewer.pc.data.cache.common

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.detect.{AddressId, CommonModules}
import com.melnorel.szviewer.pc.data.cache.ModuleCache
import com.melnorel.szviewer.pc.general.Config
import com.melnorel.szviewer.pc.io.{InReader, OutWriter}

import scala.collection.mutable.HashSet
import scala.xml.XML

final class CommonModuleCache(
                             commonModules: CommonModules
                             ) {
  def getCommons(addressId: AddressId): Set[Address] = synchronized {
    commonModules.getCommons(addressId)
  }

  def updateCommons(addressIds: Set[AddressId]): Unit = synchronized {
    commonModules.addCommons(addressIds)
  }

  /**
   * Gives one line per key, with keys in sorted order. Each line lists that key's addresses by
   * title, sorted by id, e.g. "k: A, B\n".
   */
  def debugInfo: String = synchronized {
    val sb = new StringBuilder()
    
    commonModules.map
      .keysIterator
      .toSeq
      .sorted
      .foreach(key => {
        sb.append(s"$key: ")
        val d = commonModules.map(key)
          .toSeq
          .sortBy(_.id)
          .map(_.title)
          .mkString(", ")
        sb.append(d)
        sb.append("\n")
    })
    sb.toString()
  }

  
  
  def save(writer: OutWriter): Unit = synchronized {
    val map = commonModules.map
    writer.write32s(map.size)
    map.foreach {
      case (key, addresses) =>
        writer.writeSizeWithUTF8(key)
        writer.write32s(addresses.size)
        addresses.foreach(address => writer.writeSizeWithUTF8(address.id))
    }
  }
}

object CommonModuleCache {
  def newEmpty() = new CommonModuleCache(new CommonModules)

  def loadLegacy(): CommonModuleCache = {
    val commonModules = new CommonModules
    // The older units file is read only when the cache01 parse throws.
    val loaded = ModuleCache.ignoreExceptions("cache01") {
      CommonModulesXML.parseXML(commonModules, XML.loadFile(Config.Paths.cache01XML))
    }
    if (!loaded) {
      ModuleCache.ignoreExceptions("legacy") {
        CommonModulesXML.parseLegacyXML(commonModules, XML.loadFile(Config.Paths.legacyUnitsXML))
      }
    }
    new CommonModuleCache(commonModules)
  }

  def load(reader: InReader): CommonModuleCache = {
    val commonModules = new CommonModules
    val map = commonModules.map
    
    val mapSize = reader.read32s
    for (i <- 0 until mapSize) {
      val key = reader.readUTF8
      val addressSize = reader.read32s()
      val set = new HashSet[Address]()
      // Unknown address ids are skipped
      for (j <- 0 until addressSize) {
        // Every id is read, even an unknown one, so the reader stays lined up with the next entry.
        val addr = reader.readUTF8
        Address.byIdOpt(addr).foreach(set += _)
      }
      // A key whose ids all fail to resolve is left out, so an entry with only unknown ids is not
      // restored.
      if (set.nonEmpty) {
        map(key) = set.toSet
      }
    }
    new CommonModuleCache(commonModules)
  }
  
}
