/*
 * Drives the live-data pipeline end to end with scripted module answers. Each Reader asks
 * DataReaderProcessor to fetch every local of a source id and feeds the answer bytes into a
 * per-reader AllHistory. It then turns each local into LocalRows. Tests look rows up by English
 * title and check the decoded text, the raw position info, the change flags across successive
 * reads and the engine and AT info pages. The OBD-II tests also count requests, which
 * processSavingOrder reports next to the rows.
 */
package com.melnorel.szviewer.common.sdlmod.data

import com.melnorel.szviewer.common.address.can.{ATCANAddress, EngineOBDIICANAddress}
import com.melnorel.szviewer.common.address.kline.{EngineKWPAddress, SRSKWPAddress}
import com.melnorel.szviewer.common.id.{AdapterType, DummyAdapterType, KCANAdapterType, OBDIICANSourceId, SourceId, SuzukiSourceId}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.reader.{DataReaderProcessor, DataReaderWrapper}
import com.melnorel.szviewer.common.sdlmod.data.row.{LocalRow, LocalRows}
import com.melnorel.szviewer.common.sdlmod.data.value.data.{AllHistory, CurrentData}
import com.melnorel.szviewer.common.sdlmod.data.value.padded.{DoublePadding, MonoPadded}
import org.junit.Assert._
import org.junit.Test

import scala.collection.mutable.ArrayBuffer

class LiveDataDecodeTest {

  /** Reads every local of the module as the module program does: processor, change history, rows. */
  private class Reader(sourceId: SourceId, adapterType: AdapterType = DummyAdapterType) {
    /**
     * Kept across read() calls, so each local's ChangeHistory holds earlier answers; the
     * change-flag assertions after a second read rely on this.
     */
    val history = new AllHistory
    val processor = new DataReaderProcessor(adapterType)
    val locals: IndexedSeq[Local] = Locals.allSorted(sourceId)
    /**
     * Overwritten by every read() with the request count of that read only.
     */
    var requests = 0

    def read(answer: Body => Body): IndexedSeq[LocalRow] = {
      val wrapper = new DataReaderWrapper[Local, IndexedSeq[LocalRow]] {
        override def dataReader(local: Local) = local.dataReader
        override def process(local: Local, bytes: Array[Byte]) = {
          // Records this answer in the local's history; CurrentData carries the same history
          // object, which changed() later hands to the decoder.
          val changeHistory = history.get(local.dataReader)
          changeHistory.update(bytes)
          val rows = new ArrayBuffer[LocalRow]()
          LocalRows.create(local).rows(CurrentData(changeHistory, bytes), rows)
          rows.toIndexedSeq
        }
      }
      // processSavingOrder returns the per-local row lists together with the number of requests
      // sent; flatten joins the lists into one sequence.
      val (rows, n) = processor.processSavingOrder(locals, answer, wrapper)
      requests = n
      rows.flatten
    }
  }

  /**
   * The error text lists every title that does exist, so a renamed row shows what to look for
   * instead.
   */
  private def row(rows: Seq[LocalRow], title: String): LocalRow =
    rows.find(_.title.eng == title).getOrElse(sys.error(s"no row '$title' in ${rows.map(_.title.eng)}"))

  private def changed(r: LocalRow) = r.value.decoder.isChanged(r.currentData.changeHistory)

  /**
   * Only ReadLocal ids present in the map get data; any other request, including a local missing
   * from the map, gets ErrorAnswer with code 0x12.
   */
  private def localAnswers(locals: Map[Int, Array[Byte]]): Body => Body = {
    case ReadLocal(id) if locals.contains(id) => ReadLocalAnswer(id, locals(id))
    case b => ErrorAnswer(b.mode, 0x12)
  }

  @Test def engineKLineBlockDecodesAndShowsChanges(): Unit = {
    val reader = new Reader(SuzukiSourceId(EngineKWPAddress, None, None))
    // Bytes not set below stay zero and decode from zero.
    val data = new Array[Byte](69)
    data(14) = 130.toByte               // coolant: 130 - 40 = 90 °C
    data(20) = 0x0C; data(21) = 0x80.toByte // 3200 × 0.25 = 800 rpm
    data(49) = 0xBF.toByte              // 191 / 12.75 = 14.98 V
    val first = reader.read(localAnswers(Map(0 -> data)))
    assertEquals("90°C", row(first, "Engine coolant temperature").fullValue.eng)
    assertEquals("800 rpm", row(first, "Engine speed").fullValue.eng)
    assertEquals("14.98 V", row(first, "Battery voltage").fullValue.eng)
    // posInfo shows the offset in hex: byte 20 appears as 14, followed by the two raw bytes.
    assertEquals("14: 0C 80", row(first, "Engine speed").posInfo + ": " + row(first, "Engine speed").raw)

    // The clone keeps every other byte equal, so engine speed is the only value that differs
    // between the two reads.
    val next = data.clone()
    next(21) = 0x48 // 0x0C48 = 3144 → 786 rpm
    val second = reader.read(localAnswers(Map(0 -> next)))
    assertEquals("786 rpm", row(second, "Engine speed").fullValue.eng)
    assertTrue(changed(row(second, "Engine speed")))
    assertFalse(changed(row(second, "Engine coolant temperature")))

    // The engine page of the same local
    val (page1, _) = reader.locals.flatMap(_.engineDataOpt).head.engInfo(row(second, "Engine speed").currentData)
    val engine = page1.filter(_.title.eng == "Engine") // coolant temperature and engine speed
    // The flags follow the history: speed moved from 800 to 786 rpm, while coolant stayed at 90°C.
    assertEquals(Seq("90°C" -> false, "786 rpm" -> true), engine.map(l => l.fullValue.eng -> l.changed))
  }

  @Test def canATBlockDecodesRowsAndGearLine(): Unit = {
    val reader = new Reader(SuzukiSourceId(ATCANAddress, None, None))
    // Offsets in this block are written in hex; 0x70 is byte 112.
    val data = new Array[Byte](0x80)
    data(0) = 0x0F; data(1) = 0xA0.toByte // input shaft 4000 × 0.25 = 1000 rpm
    data(0x0A) = 160.toByte               // lock-up duty 80 %
    data(0x11) = 3                        // third gear
    data(0x70) = 0x08                     // selector bit 3: D
    val rows = reader.read(localAnswers(Map(0 -> data)))
    assertEquals("1000 rpm", row(rows, "Input shaft").fullValue.eng)
    assertEquals("3", row(rows, "Gear").fullValue.eng)
    assertEquals("D", row(rows, "Selector range").fullValue.eng)

    val at = reader.locals.flatMap(_.atDataOpt).head
    val (_, page2) = at.atInfo(row(rows, "Gear").currentData)
    // For the same data the second AT page shows the gear as "3+ (D4)", while the plain Gear row
    // shows "3".
    assertEquals("3+ (D4)", page2.find(_.title.eng == "Gear").get.fullValue.eng)
  }

  @Test def srsBackupVoltageIsOneRow(): Unit = {
    val data = new Array[Byte](16)
    data(7) = 0x84.toByte // 132 × 40 / 255 = 20.706 V
    val rows = new Reader(SuzukiSourceId(SRSKWPAddress, None, None)).read(localAnswers(Map(0 -> data)))
    // filter rather than row(), so the test also proves there is exactly one Back-up voltage row.
    assertEquals(Seq("20.706 V"), rows.filter(_.title.eng == "Back-up voltage").map(_.fullValue.eng))
  }

  @Test def paddedValuesCarryTheRoundedFraction(): Unit = {
    val padding = new DoublePadding
    // 1.9996 rounds to 2 with no fraction left; 4294967295, the largest unsigned 32-bit value,
    // prints as a whole number.
    assertEquals(Seq(MonoPadded("2")), padding.pad(1.9996))
    assertEquals(Seq(MonoPadded("4294967295")), padding.pad(4294967295.0))
  }

  /**
   * A single-PID request gets its PID followed by the value bytes; a multi-PID request gets each
   * PID and its value concatenated in the order asked. A PID missing from the map throws from
   * values(pid).
   */
  private def pidAnswers(values: Map[Byte, Array[Byte]]): Body => Body = {
    case OBDIIRequestCurrentData(pid) => OBDIIRequestCurrentDataAnswer(pid +: values(pid))
    case OBDIIRequestManyCurrentData(pids) => OBDIIRequestCurrentDataAnswer(pids.flatMap(p => p +: values(p)))
    case b => ErrorAnswer(b.mode, 0x12)
  }

  @Test def obdIIPidSetDecodes(): Unit = {
    // 0xFE is included to show that it comes out as a row titled with its hex number, holding raw
    // bytes.
    val pids = IndexedSeq[Byte](0x05, 0x0C, 0x0D, 0x31, 0xFE.toByte)
    val reader = new Reader(OBDIICANSourceId(EngineOBDIICANAddress, pids))
    val values = Map[Byte, Array[Byte]](
      0x05.toByte -> Array(130.toByte), 0x0C.toByte -> Array(0x0B, 0xB8.toByte),
      0x0D.toByte -> Array(60), 0x31.toByte -> Array(1, 0), 0xFE.toByte -> Array(1, 2))
    val rows = reader.read(pidAnswers(values))
    assertEquals("90°C", row(rows, "Engine coolant temperature").fullValue.eng)
    // 0B B8 is 3000 counts; a quarter of that is 750 rpm.
    assertEquals("750 rpm", row(rows, "Engine speed").fullValue.eng)
    assertEquals("60 km/h", row(rows, "Vehicle speed").fullValue.eng)
    // 01 00 read high byte first is 256.
    assertEquals("256 km", row(rows, "Distance since DTC cleared").fullValue.eng)
    assertEquals("01 02", row(rows, "PID FE").fullValue.eng)
    // Under DummyAdapterType each of the five PIDs costs its own request.
    assertEquals(5, reader.requests)
  }

  @Test def obdIIPidsArePackedOnceTheirSizesAreKnown(): Unit = {
    val pids = IndexedSeq[Byte](0x0C, 0x0D)
    val reader = new Reader(OBDIICANSourceId(EngineOBDIICANAddress, pids), KCANAdapterType)
    val values = Map[Byte, Array[Byte]](0x0C.toByte -> Array(0x0B, 0xB8.toByte), 0x0D.toByte -> Array(60))
    reader.read(pidAnswers(values))
    // The first read still takes one request per PID, because the answer sizes are not known yet.
    assertEquals(2, reader.requests)
    val rows = reader.read(pidAnswers(values.updated(0x0D.toByte, Array[Byte](61))))
    // The second read packs both PIDs into one request, and the new value 61 shows both answers
    // were decoded from it.
    assertEquals(1, reader.requests)
    assertEquals("61 km/h", row(rows, "Vehicle speed").fullValue.eng)
    assertTrue(changed(row(rows, "Vehicle speed")))
    // Engine speed kept 0B B8, so only vehicle speed is flagged as changed.
    assertFalse(changed(row(rows, "Engine speed")))
  }
}
