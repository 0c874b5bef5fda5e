/*
 * Writes a ModuleCache to the cache file and reads it back. The file holds a signature, then
 * marked blocks for common modules, fast init and control, then an end mark. Each block is built
 * in a memory buffer first, so its byte length can be written before it. On load, each block is
 * parsed from its own buffer, so a bad block is reported and replaced by an empty default while
 * the other blocks still load. load falls back to the legacy loaders when tryLoad gives nothing.
 */
package com.melnorel.szviewer.pc.data.cache

import java.io._

import com.melnorel.szviewer.common.detect.CommonModules
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.data.cache.ModuleCache.ignoreExceptions
import com.melnorel.szviewer.pc.data.cache.common.CommonModuleCache
import com.melnorel.szviewer.pc.data.cache.control.ControlCache
import com.melnorel.szviewer.pc.data.cache.datareader.DataReaderCache
import com.melnorel.szviewer.pc.data.cache.fastinit.FastInitCache
import com.melnorel.szviewer.pc.general.Config
import com.melnorel.szviewer.pc.io.{InReader, OutWriter}

import scala.util.Try

/**
  * This one is for saving and loading to file
  */
object ModuleCacheFile {
  /**
   * The file must begin with these six ASCII bytes; tryLoad rejects any other prefix with an
   * error.
   */
  final val SIGNATURE = "MCSZVR".getBytes("US-ASCII")

  /**
   * Each block starts with its mark as a signed 16-bit value. The reader accepts the blocks in any
   * order.
   */
  final val COMMON_MARK: Short = 1
  final val FAST_INIT_MARK: Short = 2
  final val CONTROL_MARK: Short = 3

  /**
   * Ends the block sequence; unlike the block marks, no length follows it.
   */
  final val END_MARK: Short = -1

  def save(moduleCache: ModuleCache): Boolean = {
    ignoreExceptions("saving cache") {
      val out = new FileOutputStream(Config.Paths.cacheFile)
      try {
        val writer = new OutWriter(out)

        writer.write8u(SIGNATURE)

        // The array writer is closed before its bytes are taken, so the length written matches the
        // payload that follows: mark, 32-bit size, then the bytes.
        def writeBlock(mark: Short, func: OutWriter => Unit): Unit = {
          val arrayOut = new ByteArrayOutputStream()
          val arrayWriter = new OutWriter(arrayOut)
          try {
            func(arrayWriter)
          } finally {
            arrayWriter.close()
          }
          val bytes = arrayOut.toByteArray
          writer.write16s(mark)
          writer.write32s(bytes.length)
          writer.write8u(bytes)
        }
        writeBlock(COMMON_MARK, moduleCache.commonModulesCache.save)
        writeBlock(FAST_INIT_MARK, moduleCache.fastInitCache.save)
        writeBlock(CONTROL_MARK, moduleCache.controlCache.save)
        // The read loop only stops on this mark.
        writer.write16s(END_MARK)
        writer.flush()
      } finally out.close()
    }
  }

  /**
   * result is set inside the ignoreExceptions body. It stays None when the file is missing, the
   * signature differs (sys.error throws) or a read outside a block payload fails.
   */
  def tryLoad(): Option[ModuleCache] = {
    var result: Option[ModuleCache] = None
    ignoreExceptions("loading cache") {
      val in = new FileInputStream(Config.Paths.cacheFile)
      try {
        val reader = new InReader(in)
        val signature = reader.read8u(SIGNATURE.length)
        if (signature sameElements SIGNATURE) {
          var commonOpt: Option[CommonModuleCache] = None
          var fastInitOpt: Option[FastInitCache] = None
          var controlOpt: Option[ControlCache] = None

          var readed = false
          while(!readed) {
            // The whole payload is read before parsing. A failure inside func therefore still
            // leaves the outer reader at the next mark, and the block's option stays None.
            def readBlock[T](func: InReader => T, onRead: Option[T] => Unit, mark: Short): Unit = {
              val size = reader.read32s()
              val bytes = reader.read8u(size)

              Try{
                val arrayIn = new ByteArrayInputStream(bytes)
                val arrayReader = new InReader(arrayIn)
                val result = func(arrayReader)
                onRead(Some(result))
              }.failed.foreach(
                tr => println(s"ModuleCache: Error part " + Bytes.hexWord(mark) + " (ignore): " + tr.toString)
              )
            }
            val mark = reader.read16s()
            mark match {
              case COMMON_MARK =>
                readBlock[CommonModuleCache](CommonModuleCache.load, commonOpt = _, mark)
              case FAST_INIT_MARK =>
                readBlock[FastInitCache](FastInitCache.load, fastInitOpt = _, mark)
              case CONTROL_MARK =>
                readBlock[ControlCache](ControlCache.load, controlOpt = _, mark)
              case END_MARK =>
                readed = true
              // An unknown mark is skipped by its length. For example, mark 4 with size 10 skips
              // 10 bytes and the loop reads the next mark.
              case x =>
                val size = reader.read32s()
                reader.skipBytes(size)
                println(s"ModuleCache: Unknown part " + Bytes.hexWord(x) + s" (ignore), skipped $size bytes")
            }
          }

          // The data reader cache is never stored in the file, so it always starts fresh.
          val ret = new ModuleCache {
            override val dataReaderCache = new DataReaderCache
            override val commonModulesCache: CommonModuleCache = commonOpt.getOrElse(new CommonModuleCache(new CommonModules))
            override val fastInitCache: FastInitCache = fastInitOpt.getOrElse(FastInitCache.newEmpty())
            override val controlCache: ControlCache = controlOpt.getOrElse(ControlCache.newEmpty())
          }
          result = Some(ret)
        } else {
          sys.error("Unknown signature: " + Bytes.bytes(signature))
        }
      } finally in.close()
    }
    result
  }

  /**
   * The control cache has no legacy loader, so this fallback starts it empty.
   */
  def load(): ModuleCache = {
    tryLoad().getOrElse(
    new ModuleCache {
      override val dataReaderCache = new DataReaderCache
      override val commonModulesCache = CommonModuleCache.loadLegacy()
      override val fastInitCache = FastInitCache.loadLegacy()
      override val controlCache = ControlCache.newEmpty()
    }
    )
  }
}
