/*
 * Tests recorded history. ModuleState logs answers into an in-memory view, and HistoryFile saves
 * and loads the xz format. Damaged or foreign files are skipped, and a legacy gzip layout is read.
 * The companion object redirects user.home and the preferences root to a temp directory once, and
 * it builds engine local 0 answers for a given rpm.
 */
package com.melnorel.szviewer.pc.data.history

import java.io.{ByteArrayOutputStream, File}
import java.nio.file.Files
import java.util.zip.GZIPOutputStream

import com.melnorel.szviewer.common.address.kline.EngineKWPAddress
import com.melnorel.szviewer.common.id.SuzukiSourceId
import com.melnorel.szviewer.common.sdlmod.data.Locals
import com.melnorel.szviewer.common.sdlmod.data.reader.LocalDataReader
import com.melnorel.szviewer.pc.data.state.{DataStamp, ModuleState}
import com.melnorel.szviewer.pc.general.Config
import com.melnorel.szviewer.pc.io.OutWriter
import org.junit.Assert._
import org.junit.Test

import scala.collection.mutable.ArrayBuffer

object HistoryDataTest {
  /** Own home and preferences, set before Config.Paths or Preferences are first used. */
  lazy val home: File = {
    val d = Files.createTempDirectory("history-home").toFile
    System.setProperty("user.home", d.getPath)
    System.setProperty("java.util.prefs.userRoot", d.getPath)
    d
  }

  val sourceId = SuzukiSourceId(EngineKWPAddress, Some("33920-76JA"), None)

  /** An engine local 0 answer with the rpm at bytes 20-21 (0.25 rpm per count). */
  def engineData(rpm: Int): Array[Byte] = {
    val d = new Array[Byte](50)
    d(14) = 130.toByte
    // rpm × 4 as a big-endian 16-bit count: 800 gives 3200 = 0x0C80, so bytes 0C and 80.
    d(20) = (rpm * 4 >> 8).toByte
    d(21) = (rpm * 4).toByte
    d
  }

  def simple(stamps: Seq[DataStamp]): Seq[(Long, Int, Seq[Byte])] =
    // & 0xff turns the signed localId byte into 0–255.
    stamps.map(s => (s.relativeTimeMs, s.dataReader.asInstanceOf[LocalDataReader].localId & 0xff, s.data.toSeq))
}

final class HistoryDataTest {
  import HistoryDataTest._
  home

  @Test def moduleStateRecordsAnswersAsMemoryView(): Unit = {
    val state = new ModuleState(sourceId)
    // No view exists before anything is logged.
    assertEquals(None, state.historyView())
    val local = Locals.local(sourceId, LocalDataReader.of(0))
    // log returns the stats together with the stamp count so far.
    assertEquals(1, state.log(local, engineData(800))._2)
    // The pause makes the view's duration at least 20 ms.
    Thread.sleep(20)
    val (stats, count) = state.log(local, engineData(900))
    assertEquals(2, count)
    assertTrue(stats.max.values.exists(_ == 900.0))
    assertTrue(stats.min.values.exists(_ == 800.0))

    val v = state.historyView().get
    // Later packets do not reach a view already taken.
    state.log(local, engineData(1000))
    assertTrue(v.memoryView)
    assertEquals("33920-76JA", v.info.title)
    assertEquals(sourceId, v.info.sourceId)
    assertEquals(2, v.info.stampCount)
    assertEquals(2, v.stamps.size)
    // Times are relative to the first logged answer, so the first is 0 and the last equals the
    // duration.
    assertEquals(0L, v.stamps.head.relativeTimeMs)
    assertEquals(v.stamps.last.relativeTimeMs, v.info.durationMs)
    assertTrue(v.info.durationMs >= 20)
    // A new view sees all three stamps.
    assertEquals(3, state.historyView().get.info.stampCount)
  }

  @Test def savedXZFileLoadsBack(): Unit = {
    val info = HistoryInfo(None, "Test ride", sourceId, 1700000000000L, 3000000000L, 3)
    // A time past Int and data over 255 bytes take the long forms of a stamp.
    val stamps = Seq(
      DataStamp(0, LocalDataReader.of(0), engineData(800)),
      DataStamp(1500, LocalDataReader.of(2), Array[Byte](1, 2)),
      DataStamp(3000000000L, LocalDataReader.of(0), Array.tabulate[Byte](300)(_.toByte)))
    val file = HistoryFile.save(info, info.startTimeMs, stamps).get
    assertEquals(Config.Paths.saved, file.getParentFile)
    // The file starts with the xz magic bytes.
    assertArrayEquals(Array(0xFD, '7', 'z', 'X', 'Z', 0).map(_.toByte), Files.readAllBytes(file.toPath).take(6))

    val loaded = ArrayBuffer[DataStamp]()
    // load reports the format version it read and hands each stamp to the callback.
    assertEquals(Some(info.copy(fileVersion = Some("SZV01"))), HistoryFile.load(file, Some(loaded += _)))
    assertEquals(simple(stamps), simple(loaded))

    // The same start time gets the next free name.
    assertEquals(file.getName.replace(".szv", "--2.szv"), HistoryFile.save(info, info.startTimeMs, stamps).get.getName)
    // historyAll lists saved files as FileHistoryView; matching both file and stamps finds this
    // one.
    assertTrue(HistoryView.historyAll().exists {
      case f: FileHistoryView => f.file == file && simple(f.stamps) == simple(stamps)
      case _ => false
    })
  }

  @Test def damagedOrForeignFilesAreSkipped(): Unit = {
    val info = HistoryInfo(None, "Cut ride", sourceId, 1600000000000L, 250, 2)
    val good = HistoryFile.save(info, info.startTimeMs, Seq(DataStamp(0, LocalDataReader.of(0), engineData(800)))).get
    val bytes = Files.readAllBytes(good.toPath)
    val cut = new File(Config.Paths.saved, "cut.szv")
    // Half of a valid file, so the compressed stream ends early.
    Files.write(cut.toPath, bytes.take(bytes.length / 2))
    val foreign = new File(Config.Paths.saved, "foreign.szv")
    Files.write(foreign.toPath, "plain text, not a recording".getBytes("US-ASCII"))
    // load gives None for each file rather than throwing.
    for (f <- Seq(cut, foreign)) assertEquals(f.getName, None, HistoryFile.load(f, None))
    val listed = HistoryView.historyAll().collect { case f: FileHistoryView => f.file }
    assertTrue(listed.toString, listed.contains(good) && !listed.contains(cut) && !listed.contains(foreign))
    // Removes the files this test put in the shared saved folder.
    Seq(good, cut, foreign).foreach(_.delete())
  }

  @Test def legacyGzipFileLoads(): Unit = {
    val bytes = new ByteArrayOutputStream()
    val w = new OutWriter(new GZIPOutputStream(bytes))
    // Header: version byte 2, then strings tagged 0 to 3 for address id, title, module id and an
    // empty value.
    w.write8u(2.toByte)
    w.write8u(0.toByte)
    w.writeSizeWithString("KWP/11")
    w.write8u(1.toByte)
    w.writeSizeWithString("Old ride")
    w.write8u(2.toByte)
    w.writeSizeWithString("33920-76JA")
    w.write8u(3.toByte)
    w.writeSizeWithString("")
    def record(time: Long, localId: Int, data: Array[Byte]): Unit = {
      // A record starts with FF, then tagged fields each with a 32-bit length: 49 holds the 8-byte
      // time, 50 the local id and 48 the data.
      w.write8u(0xFF.toByte); w.write8u(49.toByte); w.write32s(8); w.write64s(time)
      w.write8u(50.toByte); w.write32s(1); w.write8u(localId.toByte)
      w.write8u(48.toByte); w.write32s(data.length); w.write8u(data)
    }
    record(1000, 0, Array[Byte](1))
    record(900, 0, Array[Byte](2)) // before the first one: skipped
    record(1250, 2, Array[Byte](3))
    w.write8u(0xFF.toByte); w.write8u(49.toByte) // cut-off record
    w.close()
    val file = new File(Config.Paths.saved, "legacy-v2.szv")
    Files.write(file.toPath, bytes.toByteArray)

    val loaded = ArrayBuffer[DataStamp]()
    // The start is the first record's time, 1000; the duration is 1250 − 1000 = 250 and the count
    // is 2, since the earlier 900 record is skipped and the cut-off record is ignored.
    assertEquals(Some(HistoryInfo(Some("v02"), "Old ride", sourceId, 1000, 250, 2)), HistoryFile.load(file, Some(loaded += _)))
    // Stamp times are relative to the start: 1000 becomes 0 and 1250 becomes 250.
    assertEquals(Seq((0L, 0, Seq[Byte](1)), (250L, 2, Seq[Byte](3))), simple(loaded))
  }
}
