/*
 * Reads a binary dump file into a list of DataStamp records and then enlarges that list with
 * time-shifted copies. readNextStamp consumes records until end of stream: each record is the byte
 * 'w' (0x77), an 8-byte big-endian time, a 1-byte local id, a 2-byte big-endian length and that
 * many payload bytes. Any other lead byte, or a stream ending inside a record, raises an error.
 * The stream is closed in a finally block even when reading fails.
 */
package com.melnorel.szviewer.pc.data

import java.io.{File, FileInputStream}

import com.melnorel.szviewer.common.sdlmod.data.reader.LocalDataReader
import com.melnorel.szviewer.pc.data.state.DataStamp

object OldDump {
  def loadDump(f: File) = {
    val in = new FileInputStream(f)
    val stamps = new scala.collection.mutable.ArrayBuffer[DataStamp]
    try {
      readNextStamp(in, stamps)

      // Appends a copy of all stamps, shifted in time right after the last one
      def dup() {
        // Needs at least one stamp, because stamps.last throws on an empty buffer; for example,
        // head 100 and last 250 give dif 151, so the copies start at 251.
        val dif = stamps.last.relativeTimeMs - stamps.head.relativeTimeMs + 1
        // The indices range is fixed before appending starts, so only the existing stamps are
        // copied; six calls turn n stamps into 64n.
        stamps.indices.foreach{start =>
          stamps += stamps(start).copy(relativeTimeMs = stamps(start).relativeTimeMs + dif)
        }
      }
      dup()
      dup()
      dup()
      dup()
      dup()
      dup()
    } finally {
      in.close()
    }
    stamps
  }

  private def readByte(in: FileInputStream): Byte = {
    in.read() match {
      case -1 => sys.error("-1 byte")
      case x => x.toByte
    }
  }

  private def readByteOption(in: FileInputStream): Option[Byte] = {
    in.read() match {
      case -1 => None
      case x => Some(x.toByte)
    }
  }

  /**
   * Combines the bytes most significant first; for example, bytes 01 02 with bytes = 2 give 258.
   */
  private def readData(bytes: Int, in: FileInputStream): Long = {
    var value = 0L
    for (i <- (bytes - 1) to 0 by -1) {
      value += (readByte(in) & 0xff).toLong << (8 * i)
    }
    value
  }

  private def readLong(in: FileInputStream): Long = {
    var value = 0L
    for (i <- (8 - 1) to 0 by -1) {
      value += (readByte(in) & 0xff).toLong << (8 * i)
    }
    value
  }

  private def readInt(in: FileInputStream): Int = {
    var value = 0L
    for (i <- (4 - 1) to 0 by -1) {
      value += (readByte(in) & 0xff).toLong << (8 * i)
    }
    value.toInt
  }

  /**
   * Reads an unsigned value in the range 0 to 65535, because it is built in a Long before toInt.
   */
  private def readShort(in: FileInputStream): Int = {
    var value = 0L
    for (i <- (2 - 1) to 0 by -1) {
      value += (readByte(in) & 0xff).toLong << (8 * i)
    }
    value.toInt
  }

  @scala.annotation.tailrec
  private def readNextStamp(in: FileInputStream, stamps: scala.collection.mutable.ArrayBuffer[DataStamp]) {
    readByteOption(in) match {
      case Some('w') =>
        val time = readLong(in)
        val localId = readByte(in)
        val size = readShort(in)
        val data = (0 until size).map(i=> readByte(in)).toArray
        stamps += DataStamp(time, LocalDataReader.of(localId), data)
        readNextStamp(in, stamps)
      case Some(b) =>
        sys.error("not 77h (%02X)".format(b.toByte))
      // End of stream exactly at a record boundary ends the recursion normally.
      case None =>
    }

  }
}
