/*
 * Exercises DTCReader for four source id kinds against a scripted module. Each table entry maps a
 * hex request to a hex answer, and any other request draws a negative answer made of 7F, the mode
 * and 11. Tests compare each code with its state text and table columns, check that codes are
 * filtered and named, and check how clear() reports a negative answer. OBD-II without any
 * decodable answer must give None.
 */
package com.melnorel.szviewer.common.sdlmod.dtc

import com.melnorel.szviewer.common.address.can.{ATUDSCANAddress, EngineOBDIICANAddress}
import com.melnorel.szviewer.common.address.kline.{DieselEngine7AKWPAddress, EngineKWPAddress}
import com.melnorel.szviewer.common.id.{OBDIICANSourceId, RenaultSourceId, SourceId, SuzukiSourceId, UDSSourceId}
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes
import org.junit.Assert._
import org.junit.Test

class DTCReaderTest {
  /**
   * A module on the bus: raw request -> raw answer; anything else gets the negative answer 7F xx 11.
   */
  private def module(table: (String, String)*): Request = new Request {
    private val map = table.toMap
    override def request(body: Body): Body = {
      val req = Bytes.bytes(body.modeWithParams())
      // The lookup uses the exact hex text Bytes.bytes renders, so table keys must be written in
      // that form.
      Body(Bytes.parse(map.getOrElse(req, "7F " + Bytes.hexByte(body.mode) + " 11")))
    }
    // requestOpt and requestSeq yield the one scripted answer; maxAnswers is ignored.
    override def requestOpt(body: Body): Option[Body] = Some(request(body))
    override def requestSeq(body: Body, maxAnswers: Option[Int]): Seq[Body] = Seq(request(body))
  }

  /** code, state, short text of each DTC, in the order read() gives them */
  private def read(sourceId: SourceId, request: Request): Seq[(String, String, String)] =
    // tableValues(2) is the short-text column; .get fails the test if read() gives None.
    DTCReader.create(sourceId, request, None).read().get.map(d => (d.code, d.stateInfo.eng, d.tableValues(2).eng))

  @Test def suzukiGroupsAreMergedAndSortedByState(): Unit = {
    val engine = module(
      // P0300 history (status 0x20), P0135 current (0xE0); group FF00 repeats P0135
      "18 00 00 00" -> "58 02 03 00 20 01 35 E0",
      "18 00 FF 00" -> "58 01 01 35 E0")
    val sourceId = SuzukiSourceId(EngineKWPAddress, Some("DTC-TEST-1"), None)
    // P0135 occurs in both groups but only once in the result, and it comes before P0300 because
    // Current sorts ahead of History.
    assertEquals(Seq(
      ("P0135", "Current", "HO2S heater circuit malfunction (Sensor-1)"),
      ("P0300", "History", "Random misfire detected")),
      read(sourceId, engine))
  }

  @Test def renaultSpecificStatusGetsNoGenericSymptom(): Unit = {
    // P0300 with status 0x82 (bit 7: specific kind), P0103 with 0x02 (short circuit to earth)
    val engine = module("17 00 00" -> "57 02 03 00 82 01 03 02")
    val dtcs = DTCReader.create(RenaultSourceId(DieselEngine7AKWPAddress, None, None), engine, None).read().get
    // Column 3 holds the symptom; the status with bit 7 set gives "-" in place of a generic text.
    assertEquals(Map("P0300" -> "-", "P0103" -> "Short circuit to earth"), dtcs.map(d => d.code -> d.tableValues(3).eng).toMap)
  }

  @Test def udsCodesWithoutFailureAreDroppedAndUnknownCodesNamed(): Unit = {
    // Each record is a three-byte code plus a status byte: 34 56 00/04, 1B 80 00/09, 1B 81 00/00.
    // The record with status 00 is dropped, and 3456 has no text, so it is named "Unknown code".
    val at = module("19 02 FF" -> "59 02 FF 34 56 00 04 1B 80 00 09 1B 81 00 00")
    assertEquals(Seq(
      ("P1B80-00", "Current", "Pb Terminal Circuit Error"),
      ("P3456-00", "Pending", "Unknown code")),
      read(UDSSourceId(ATUDSCANAddress, None, None), at))
    // Here the third code byte is 11 and the status is 09; the symptom column shows the matching
    // circuit text.
    val shorted = module("19 02 FF" -> "59 02 FF 04 20 11 09")
    val dtc = DTCReader.create(UDSSourceId(ATUDSCANAddress, None, None), shorted, None).read().get.head
    assertEquals("Circuit Short To Ground", dtc.tableValues(3).eng)
  }

  @Test def udsClearErrorIsReported(): Unit = {
    val at = module("14 FF FF FF" -> "7F 14 22")
    val result = DTCReader.create(UDSSourceId(ATUDSCANAddress, None, None), at, None).clear()
    // The negative answer 7F 14 22 becomes a text with the code 22 in brackets.
    assertEquals("Conditions are not correct or request sequence error [22]", result.asInstanceOf[ErrorResult].error.eng)
  }

  @Test def obdIICurrentPendingAndPermanentCodes(): Unit = {
    // Mode 07 holds one pending code (34 56), mode 03 one current code (04 20) and mode 0A none;
    // the current code is listed first.
    val engine = module(
      "07" -> "47 01 34 56",
      "03" -> "43 01 04 20",
      "0A" -> "4A 00")
    assertEquals(Seq(
      ("P0420", "Current", "Catalyst system efficiency below threshold"),
      ("P3456", "Pending", "Powertrain system code: cylinder deactivation (ISO/SAE)")),
      read(OBDIICANSourceId(EngineOBDIICANAddress, IndexedSeq.empty), engine))
  }

  @Test def obdIIWithoutDecodableAnswerReadsNothing(): Unit = {
    // With an empty table every request is answered negatively, and read() gives None rather than
    // an empty list.
    assertEquals(None, DTCReader.create(OBDIICANSourceId(EngineOBDIICANAddress, IndexedSeq.empty), module(), None).read())
  }
}
