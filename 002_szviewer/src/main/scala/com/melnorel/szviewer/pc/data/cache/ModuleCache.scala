/*
 * Keeps one module cache in memory and writes it back to disk after every change. The object loads
 * the cache through ModuleCacheFile when it is first used. Each lookup passes through to one of
 * four sub-caches: data readers, common modules, fast-init support or control types. Each update
 * changes its sub-cache and then calls save, which writes the whole cache and, only when that
 * write succeeds, deletes the older XML files. ignoreExceptions lets callers try a step and move
 * on when it fails.
 */
package com.melnorel.szviewer.pc.data.cache

import java.io.File

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.kline.FastInitKWPAddress
import com.melnorel.szviewer.common.detect.AddressId
import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.control.ccase.ControlCase
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.adapter.init.Init
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.data.cache.common.CommonModuleCache
import com.melnorel.szviewer.pc.data.cache.control.{ControlCache, ControlType}
import com.melnorel.szviewer.pc.data.cache.datareader.DataReaderCache
import com.melnorel.szviewer.pc.comm.kcan.FastInitSupport
import com.melnorel.szviewer.pc.data.cache.fastinit.FastInitCache
import com.melnorel.szviewer.pc.general.Config

object ModuleCache {
  /**
   * Loaded once, on first access to the object; every method below reads and changes this same
   * instance.
   */
  val modulesCache: ModuleCache = ModuleCacheFile.load()

  def dataReaders(helper: ConnectedHelper): IndexedSeq[DataReader] = {
    modulesCache.dataReaderCache.dataReaders(helper)
  }
  
  def getCommons(helper: ConnectedHelper): Set[Address] = {
    modulesCache.commonModulesCache.getCommons(AddressId(helper.moduleInfo.sourceId))
  }

  def addCommons(commons: Set[AddressId]): Unit = {
    modulesCache.commonModulesCache.updateCommons(commons)
    // Saving right after the update writes the whole cache, so every change is on disk before the
    // method returns.
    modulesCache.save()
  }
  
  def fastInitSupport(serialPort: SerialPort, address: FastInitKWPAddress): FastInitSupport = {
    modulesCache.fastInitCache.get(serialPort, address)
  }

  def updateFastInit(serialPort: SerialPort, address: FastInitKWPAddress, init: Init): Unit = {
    modulesCache.fastInitCache.update(serialPort, address, init)
    modulesCache.save()
  }


  def controlType(sourceId: SourceId, controlCase: ControlCase): Option[ControlType] = {
    modulesCache.controlCache.controlType(sourceId, controlCase)
  }

  def updateControlType(sourceId: SourceId, controlCase: ControlCase, controlType: ControlType): Unit = {
    modulesCache.controlCache.updateControlType(sourceId, controlCase, controlType)
    modulesCache.save()
  }

  /**
   * Returns true when body finishes and false when it throws; the error is only printed, so, for
   * example, a missing XML file gives false and the caller can try another source.
   */
  def ignoreExceptions(info: String)(body: => Unit):Boolean = {
    try {
      body
      true
    } catch {
      case t:Throwable =>
        println("ModuleCache " + info + " (ignore): " + t.toString)
        false
    }
  }
}

trait ModuleCache {
  def dataReaderCache: DataReaderCache
  def commonModulesCache: CommonModuleCache
  def fastInitCache: FastInitCache
  def controlCache: ControlCache

  def save(): Unit = {
    def deleteFile(file: File): Unit = {
      // The isFile check skips paths that are missing or are directories, and the result of delete
      // is ignored.
      if (file.isFile) {
        file.delete()
      }
    }

    // When the write fails the XML files are kept, so their data can still be read as a fallback.
    val saved = ModuleCacheFile.save(this)
    // Once the cache is written, the older XML files are no longer needed
    if (saved){
      deleteFile(Config.Paths.fastInitXML)
      deleteFile(Config.Paths.cache01XML)
      deleteFile(Config.Paths.legacyUnitsXML)
    }
  }
}
