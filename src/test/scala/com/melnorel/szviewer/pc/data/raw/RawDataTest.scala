/*
 * Builds a raw scan that holds one line of each type and passes it through export, compression,
 * decompression and import. It then checks the imported debug text line by line. A second test
 * expects encoding the same scan to end in InvalidKeySpecException.
 */
package com.melnorel.szviewer.pc.data.raw

import java.security.spec.InvalidKeySpecException

import com.melnorel.szviewer.common.sdlmod.body.impl.Code4Bytes
import org.junit.Assert._
import org.junit.Test

final class RawDataTest {
  /**
   * The address line goes in through insert rather than add, and the expected debug text lists it
   * first, ahead of the six lines that were added before it.
   */
  private def scan(): RawData = {
    val d = new RawData
    d.add(new ReadIDLine(0x8A.toByte, "33920-76JA".getBytes("ASCII")))
    d.add(new ReadDTCLine(0, 0x100, Seq(("P0135", 1), ("C1022", 0x80))))
    d.add(new ReadDataByCILine(0xF190, "JS3TD".getBytes("ASCII")))
    d.add(new ReadDTCByStatusLine(8, Seq(Code4Bytes("U0100", 0x87.toByte, 0x2F))))
    d.add(new OBDII01Line(0x0C, Array[Byte](0x1A, 0xF8.toByte)))
    d.add(new OBDII09Line(0x02, "VIN".getBytes("ASCII")))
    d.insert(new AddressInfoLine("Двигатель [KWP/11]"))
    d
  }

  @Test def everyLineTypeSurvivesExportAndImport(): Unit = {
    val d = scan()
    val back = RawData.importData(Raw.decompress(Raw.compress(d.export())))
    // Equal debug text before and after proves the round trip. The next check splits with limit
    // -1, so the empty string after the final newline is kept and dropRight(1) then removes it.
    assertEquals(d.debug, back.debug)
    // A blank line parts lines of different types.
    assertEquals(Seq(
      "Address Info: Двигатель [KWP/11]", "",
      "ID 8A: 33920-76JA [33 33 39 32 30 2D 37 36 4A 41]", "",
      "DTC 00 0100: (P0135,1); (C1022,128)", "",
      "Data F190: 4A 53 33 54 44 [JS3TD]", "",
      "DTC-UDS: 08; U0100-87 [2F]", "",
      "OBDII-01 0C: 1A F8", "",
      "OBDII-09 02: 56 49 4E"), back.debug.split("\n", -1).toSeq.dropRight(1))
  }

  /**
   * The test passes only if encodedText throws InvalidKeySpecException.
   */
  @Test(expected = classOf[InvalidKeySpecException])
  def encodingStopsAtThePlaceholderKey(): Unit = scan().encodedText()
}
