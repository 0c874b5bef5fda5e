/*
 * Writes small binary dumps to temp files and checks that OldDump.loadDump reads them, repeats
 * them with shifted times and rejects an unknown record mark.
 */
package com.melnorel.szviewer.pc.data

import java.io.{DataOutputStream, File, FileOutputStream}

import com.melnorel.szviewer.common.sdlmod.data.reader.LocalDataReader
import org.junit.Assert._
import org.junit.Test

final class OldDumpTest {
  /**
   * Each record is a mark byte, an 8-byte time, a local id byte, a 2-byte length and the data, all
   * in DataOutputStream's big-endian order.
   */
  private def dump(records: (Int, Long, Int, Array[Byte])*): File = {
    val f = File.createTempFile("dump", ".bin")
    f.deleteOnExit()
    val out = new DataOutputStream(new FileOutputStream(f))
    for ((mark, time, localId, data) <- records) {
      out.writeByte(mark); out.writeLong(time); out.writeByte(localId); out.writeShort(data.length); out.write(data)
    }
    out.close()
    f
  }

  @Test def dumpIsReadAndRepeated(): Unit = {
    val stamps = OldDump.loadDump(dump(('w', 100L, 0, Array[Byte](1, 2)), ('w', 109L, 2, Array[Byte](3))))
    // Six doublings, each copy shifted right after the last stamp.
    assertEquals(128, stamps.size)
    assertEquals(Seq(100L, 109L, 110L, 119L), stamps.take(4).map(_.relativeTimeMs))
    assertEquals(LocalDataReader.of(2), stamps(3).dataReader)
    assertEquals(Seq[Byte](1, 2), stamps(2).data.toSeq)
    // Each doubling shifts by the current span plus 1 ms, so the run covers 64 periods of 10 ms:
    // 100 + 640 − 1 = 739.
    assertEquals(739L, stamps.last.relativeTimeMs)
  }

  @Test(expected = classOf[RuntimeException])
  def otherRecordMarkFails(): Unit = OldDump.loadDump(dump(('x', 100L, 0, Array[Byte](1))))
}
