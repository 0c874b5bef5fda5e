/*
 * Runs the K-line emulator against a scripted serial port and checks which requests it answers.
 * Line feeds each written byte back into its input, as the echo on a K-line would. Only when that
 * input is empty does it queue the next scripted request, encoded by the emulator's own lenMode.
 * Once the script is used up, read throws EndOfScript, which ends waitForConnection. The bytes the
 * emulator wrote are then parsed into messages and compared with the expected answers.
 */
package com.melnorel.szviewer.pc.tools.emu

import java.io.File
import java.nio.file.Files

import com.melnorel.szviewer.common.address.kline.EngineKWPAddress
import com.melnorel.szviewer.common.iso14230.{KLineAddressCode, Msg, MsgParser, PhysicalKLineAddressCode}
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.sdlmod.body.Mode
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.adapter.init.FastInitSupported
import com.melnorel.szviewer.pc.tools.emu.data.EmuData
import org.junit.Assert._
import org.junit.Assume.assumeFalse
import org.junit.Test

import scala.collection.mutable

final class KWPEmulatorTest {
  /**
   * Thrown by Line.read once the script is empty, to leave the emulator's wait loop.
   */
  private final class EndOfScript extends RuntimeException

  /** A K-line: each written byte is echoed, and the next scripted request comes once the line is quiet. */
  private final class Line(var script: List[Msg]) extends SerialPort {
    val in = mutable.Queue[Byte]()
    val written = mutable.ArrayBuffer[Byte]()
    /**
     * Set only after the emulator exists, because the request encoding comes from it; a read
     * before that throws on None.get.
     */
    var lenMode: Option[Msg => Array[Byte]] = None
    def portId: String = "k-line"
    def write(bytes: Array[Byte]): Unit = { written ++= bytes; in ++= bytes }
    /**
     * A request is queued only when in is empty, so the emulator reads back its own echo before
     * the next request arrives. Every call returns Some, and timeout is not used.
     */
    def read(timeout: Int): Option[Byte] = {
      if (in.isEmpty) script match {
        case m :: rest => in ++= lenMode.get(m); script = rest
        case Nil => throw new EndOfScript
      }
      Some(in.dequeue())
    }
    def close(): Unit = ()
    def fastInitSupported: Option[FastInitSupported] = None
    def setBaud(x: Int): Unit = ()
    def setDtr(x: Boolean): Unit = ()
    def setRts(x: Boolean): Unit = ()
    def setBreak(): Unit = ()
    def clearBreak(): Unit = ()
    def purge(): Unit = ()
  }

  @Test def answersStartReadIDAndStopOfADefinedModuleOnly(): Unit = {
    val tester = KLineAddressCode.testerCode
    val engine = EngineKWPAddress.code
    val id = "33920-81A0".getBytes("US-ASCII")
    // Creates jimny-2005/11.txt holding one ID line. The test is skipped if the directory already
    // exists, and it deletes both in its finally block.
    val dir = new File("jimny-2005")
    val file = new File(dir, "11.txt")
    assumeFalse("own car files in the working directory", dir.exists)
    dir.mkdirs()
    // The ID line holds the text followed by its bytes as two-digit hex, separated by spaces.
    Files.write(file.toPath, ("ID 8A: 33920-81A0 [" + id.map(b => f"$b%02X").mkString(" ") + "]\n").getBytes("UTF-8"))
    // Only the engine, which has a file, answers. Start, ReadID and Stop get positive answers,
    // while ReadLocal(5), absent from the file, gets an error answer with 0x12.
    val line = new Line(List(
      Msg(PhysicalKLineAddressCode(0x28), tester, Start), // no car file: no session
      Msg(engine, tester, Start),
      Msg(engine, tester, ReadID(0x8A.toByte)),
      Msg(engine, tester, ReadLocal(5)),
      Msg(engine, tester, Stop)))
    try {
      val emulator = new KWPEmulator("k-line", line)
      line.lenMode = Some(emulator.lenMode.bytes)
      // EndOfScript is the expected way out of waitForConnection here.
      try emulator.waitForConnection() catch { case _: EndOfScript => }
    } finally { file.delete(); dir.delete() }

    // Parses one message after another, each starting where the last one ended, until no further
    // message is found.
    def answers(pos: Int): List[Msg] = MsgParser.find(line.written, pos, line.written.length - pos) match {
      case Some((m, at, size)) => m :: answers(at + size)
      case None => Nil
    }
    assertEquals(List(
      Msg(tester, engine, StartAnswer(EmuData.key)),
      Msg(tester, engine, ReadIDAnswer(0x8A.toByte, id)),
      Msg(tester, engine, ErrorAnswer(Mode.readDataByLocalIdentifier, 0x12)),
      Msg(tester, engine, StopAnswer)), answers(0))
  }
}
