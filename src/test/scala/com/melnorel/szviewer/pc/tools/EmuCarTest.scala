/*
 * Writes a recorded AT CAN module into a temporary car directory and runs EmuCar.showLocal on it
 * with standard output captured. It checks that the part number, the source id and the decoded
 * local rows are printed.
 */
package com.melnorel.szviewer.pc.tools

import java.io.{ByteArrayOutputStream, File, PrintWriter}
import java.nio.file.Files

import com.melnorel.szviewer.common.address.can.ATCANAddress
import com.melnorel.szviewer.common.util.Bytes
import org.junit.Assert._
import org.junit.Test

class EmuCarTest {
  @Test def printsSourceIdAndDecodedRowsOfARecordedModule(): Unit = {
    val car = Files.createTempDirectory("emucar").toFile
    val local0 = new Array[Byte](0x80)
    // 0x0FA0 is 4000 raw, and the expected row reads 1000 rpm with the raw bytes 0F A0 in
    // brackets.
    local0(0) = 0x0F; local0(1) = 0xA0.toByte // input shaft 1000 rpm
    // Byte 0x11 holds the gear, expected back as Gear: 3 (03).
    local0(0x11) = 3
    val w = new PrintWriter(new File(car, "7E1.txt"), "UTF-8")
    w.println("ID 8A: 38880-79K0 [" + Bytes.bytes("38880-79K0".getBytes("US-ASCII")) + "]")
    w.println("Local 00: " + Bytes.bytes(local0))
    w.close()

    val out = new ByteArrayOutputStream()
    // The finally block deletes the file and the directory even if showLocal throws.
    try Console.withOut(out)(EmuCar.showLocal(car.getPath, ATCANAddress))
    finally { new File(car, "7E1.txt").delete(); car.delete() }
    // Trimming each line makes the checks ignore indentation and a trailing carriage return.
    val lines = out.toString("UTF-8").split("\n").map(_.trim).toSeq
    assertTrue(lines.toString, lines.contains("38880-79K0/"))
    assertTrue(lines.toString, lines.exists(l => l.startsWith("SuzukiSourceId(") && l.contains("Some(38880-79K0)")))
    assertTrue(lines.toString, lines.exists(_.startsWith("===== LocalDataReader(00)")))
    assertTrue(lines.toString, lines.contains("00: Input shaft: 1000 rpm (0F A0)"))
    assertTrue(lines.toString, lines.contains("11: Gear: 3 (03)"))
  }
}
