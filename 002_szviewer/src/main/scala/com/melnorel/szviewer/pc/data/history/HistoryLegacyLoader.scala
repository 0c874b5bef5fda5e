/*
 * Reads the older history layout from one stream. loadLegacy checks the version byte and reads the
 * address id and the title. loadHeaderLegacy then reads the source fields for that version and
 * builds a SourceId. loadStampsLegacy reads stamp records until the stream ends. All of them share
 * one InReader, so they must run in that order on an unread stream, with loadLegacy as the entry
 * point.
 */
package com.melnorel.szviewer.pc.data.history

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.id.{RenaultSourceId, SourceId, SuzukiSourceId}
import com.melnorel.io.EOFInException
import com.melnorel.szviewer.pc.io.InReader
import com.melnorel.szviewer.pc.data.state.DataStamp
import com.melnorel.szviewer.common.sdlmod.data.reader.LocalDataReader
import com.melnorel.szviewer.common.address.SuzukiAddress
import com.melnorel.szviewer.common.address.RenaultAddress

import java.io.InputStream

/** Loads history files in old format. */
final class HistoryLegacyLoader(in:InputStream) {
  import HistoryFile._
  val reader = new InReader(in)

  import reader._

  /**
   * Fails with a RuntimeException when the next byte is not the expected marker, showing both
   * values in hex.
   */
  def read8uAssert(b:Byte): Unit = {
    val r = read8u()
    if (r != b)
      sys.error(f"Not found $b%02X (read $r%02X)")
  }

  def read32sAssert(i:Int): Unit = {
    val r = read32s()
    if (r != i)
      sys.error(f"Not found $i%08X (read $r%08X)")
  }

  def opt(s:String):Option[String] = if (s.nonEmpty) Some(s) else None

  def asSuzukiAddress(addr:Address):SuzukiAddress = addr match {
    case a:SuzukiAddress => a
    case _ => sys.error("Not Suzuki address: " + addr.title)
  }

  def asRenaultAddress(addr:Address):RenaultAddress = addr match {
    case a:RenaultAddress => a
    case _ => sys.error("Not Renault address: " + addr.title)
  }

  /**
   * Each record is 0xFF, then tag 49 with length 8 and the timestamp, then tag 50 with length 1
   * and a reader-type byte, then tag 48 with a size and that many payload bytes. Records are read
   * until EOFInException, which also quietly ends a record cut short. Returns None if no record
   * was read at all.
   */
  def loadStampsLegacy(version:Int, title:String, sourceId:SourceId, forEachOpt:Option[DataStamp => Unit]):Option[HistoryInfo] = {
    var startTime:Option[Long] = None
    var durationMs:Long = 0
    var counter = 0
    try {
      //noinspection InfiniteLoopStatement
      while (true) {
        read8uAssert(0xFF.toByte)
        read8uAssert(49)
        read32sAssert(8)
        val time = readData(8)

        read8uAssert(50)
        read32sAssert(1)
        val b    = read8u()
        read8uAssert(48)
        val size = read32s()
        val data = read8u(size)

        val dataReader = LocalDataReader.of(b)

        // Offsets are relative to the first record's time. For example, if the first time is 1000,
        // it gets offset 0; a later 1500 gets 500; a later 900 gives -100 and is dropped.
        val currentTimeOffset = startTime match {
          case Some(st) =>
            time - st
          case None =>
            startTime = Some(time)
            0
        }
        // stamps with time before the first one are skipped
        if (currentTimeOffset >= 0) {
          // The duration is the largest offset seen, not the offset of the last record.
          if (currentTimeOffset > durationMs) durationMs = currentTimeOffset

          // Kept stamps are counted even when forEachOpt is None, so a scan without a callback
          // still yields the count.
          counter += 1
          forEachOpt.foreach{f =>
            f(DataStamp(currentTimeOffset, dataReader, data))
          }
        }
      }
    } catch {
      case EOFInException => // ignore
    }
    // Version 2 becomes "v02".
    val fileVersion = f"v$version%02d"
    startTime match {
      case Some(s) => Some(HistoryInfo(Some(fileVersion), title, sourceId, s, durationMs, counter))
      case None => None
    }
  }

  /**
   * Version 01 has no extra fields. Version 02 adds two optional strings under tags 2 and 3.
   * Version 03 adds the same two strings plus a unit-type byte under tag 4, which selects between
   * Suzuki and Renault. The address must match the chosen kind, or an error is raised.
   */
  def loadHeaderLegacy(version:Byte, title:String, addr:Address, forEachOpt:Option[DataStamp => Unit]):Option[HistoryInfo] = {
    val sourceId:SourceId = version match {
      case `legacyVersion01` =>
        SuzukiSourceId(asSuzukiAddress(addr), None, None)
      case `legacyVersion02` =>
        read8uAssert(2)
        val u = opt(readSizeWithString())
        read8uAssert(3)
        val f = opt(readSizeWithString())
        SuzukiSourceId(asSuzukiAddress(addr), u, f)
      case `legacyVersion03` =>
        read8uAssert(2)
        val d1 = opt(readSizeWithString())
        read8uAssert(3)
        val d2 = opt(readSizeWithString())
        read8uAssert(4)
        read8u() match {
          case 0 =>
            SuzukiSourceId(asSuzukiAddress(addr), d1, d2)
          case 1 =>
            RenaultSourceId(asRenaultAddress(addr), d1, d2)
          case t => sys.error(s"Unknown unit type $t")
        }
    }
    loadStampsLegacy(version, title, sourceId, forEachOpt)
  }

  /**
   * The layout is version byte, tag 0 with the address id, then tag 1 with the title. Unknown
   * versions and unknown address ids both raise an error before any stamp is read.
   */
  def loadLegacy(forEachOpt:Option[DataStamp => Unit]):Option[HistoryInfo] = {
    val b = read8u()
    if (!legacyVersions(b))
      sys.error(s"Unsupported version $b")
    read8uAssert(0)
    val addrId = readSizeWithString()
    val addr = Address.byIdOpt(addrId) match {
      case Some(a) => a
      case None => sys.error("Unknown address " + addrId)
    }
    read8uAssert(1)
    val title = readSizeWithString()
    loadHeaderLegacy(version = b, title = title, addr = addr, forEachOpt = forEachOpt)
  }

  def close():Unit = reader.close()
}
