/*
 * Reads and writes gzip-compressed recording files, each holding a versioned header that
 * identifies the source unit, followed by a stream of timestamped packet records. save picks an
 * unused file name from the first stamp's time and wraps the file in a GZIP stream. It then drives
 * a Saver to write the header and every stamp, deleting the partial file on any failure. load
 * reverses this: it accepts versions 1 to 3, builds the matching SourceId for the version read,
 * and passes each record to a callback until the input ends. Saver always writes version 3.
 */
package com.melnorel.szviewer.pc.data

import java.io.{File, FileInputStream, FileOutputStream, OutputStream}
import java.util.zip.{GZIPInputStream, GZIPOutputStream}

import com.melnorel.io.{EOFInException, InReader, OutWriter}
import com.melnorel.szviewer.common.id.{RenaultSourceId, SourceId, SuzukiSourceId}
import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.pc.general.Config

import scala.util.Random

/**
  * File format:
  *
  * version byte
  *
  * tag 0 (mean source id)
  * address string with size (Address.id)
  *
  * tag 1 (serial)
  * string with size
  *
  * undepended tags.
  * tag 2 (source id, for Suzuki it's module number)
  * string with size
  *
  * tag 3 (source id, for Suzuki it's family number)
  * string with size
  *
  * Version 03 added support for Renault, tag 4 tells where to look for (Suzuki or Renault)
  *
  * tag 4 - unit type. Suzuki is 0, Renault is 1
  *
  *
  *
  * After headers goes list of records
  * flag of start record - 255 as byte
  *
  * tag '1'
  * int with size
  * long with time
  *
  * tag '2'
  * int with size
  * byte with current Packet Id
  *
  * tag '0'
  * int with size
  * byte array of packet - this is data for parser
  */
object HistoryFile {
  val version01: Byte = 1
  val version02: Byte = 2
  val version03: Byte = 3
  /**
   * load rejects any version byte outside this set before reading the rest of the header.
   */
  val versions = Set(version01, version02, version03)

  val rnd = new Random

  /**
   * Returns 16 alphanumeric characters drawn from the shared rnd generator.
   */
  def nextName(): String = rnd.alphanumeric.take(16).mkString

  def savedName(time: Long): File = {
    val prefix = HistoryView.dateTimeFileName(time)

    // Counter 0 gives "prefix.szv", then "prefix 1.szv", "prefix 2.szv" and so on, recursing until
    // a name that does not exist in Config.Paths.saved is found.
    def generate(counter: Int = 0): File = {
      val file = new File(Config.Paths.saved, prefix + (if (counter == 0) "" else " " + counter) + ".szv")
      if (file.exists()) {
        generate(counter + 1)
      } else {
        file
      }
    }

    generate()
  }

  def save(info: HistoryInfo, traversable: Traversable[HistoryStamp]): Option[File] = {
    // Calling head on an empty traversable throws here, outside the try, so the caller gets an
    // exception rather than None; at least one stamp is required.
    val file = savedName(traversable.head.time)

    // Prints the error, then deletes the partially written file, or schedules its deletion at JVM
    // exit if deleting fails.
    def fail(e: Throwable): Option[File] = {
      e.printStackTrace()
      if (!file.delete()) {
        file.deleteOnExit()
      }
      None
    }
    try {
      val start = System.currentTimeMillis()
      val out = new GZIPOutputStream(new FileOutputStream(file))
      // The error is kept as a value so that saver.close and out.close both still run; an
      // exception thrown by out.close itself reaches the outer catch and also ends in fail.
      val error =
        try {
          val saver = new Saver(out)
          try {
            saver.header(info)
            traversable.foreach(saver.stamp)
            None
          } catch {
            case e: Throwable =>
              Some(e)
          } finally {
            saver.close()
          }
        } catch {
          case e: Throwable =>
            Some(e)
        } finally {
          out.close()
        }

      error match {
        case None => Some(file)
        case Some(e) => fail(e)
      }
    } catch {
      case e: Throwable =>
        fail(e)
    }
  }

  /**
   * Turns an empty string back into None, matching the getOrElse("") that Saver uses when writing
   * optional fields.
   */
  def opt(s: String): Option[String] = if (s.nonEmpty) Some(s) else None

  def load(file: File, forEach: HistoryStamp => Unit): Option[HistoryInfo] = {
    val start = System.currentTimeMillis()
    try {
      val in = new GZIPInputStream(new FileInputStream(file))
      try {
        val reader = new InReader(in)
        try {
          def readAssert(b: Byte): Unit = {
            val r = reader.readByte
            if (r != b) {
              sys.error("Not found %02Xh (read %02Xh)".format(b, r))
            }
          }

          // I should read version of file first
          val v = reader.readByte
          if(!versions.contains(v)){
            sys.error("Unsupported version " + v)
          }
          readAssert(0)
          val addr = Address.byId(reader.readSizeWithString())
          readAssert(1)
          val serial = reader.readSizeWithString()
          // Version 1 files have no tags 2 to 4, version 2 files are always Suzuki, and only
          // version 3 reads the unit-type byte after tag 4.
          val sourceId: SourceId = v match {
            case `version01` =>
              SuzukiSourceId(addr, None, None)
            case `version02` =>
              readAssert(2)
              val m = opt(reader.readSizeWithString())
              readAssert(3)
              val f = opt(reader.readSizeWithString())
              SuzukiSourceId(addr, m, f)
            case `version03` =>
              readAssert(2)
              val r1 = opt(reader.readSizeWithString())
              readAssert(3)
              val r2 = opt(reader.readSizeWithString())
              readAssert(4)
              val unitType = reader.readByte
              unitType match {
                case 0 =>
                  SuzukiSourceId(addr, r1, r2)
                case 1 =>
                  RenaultSourceId(addr, r1, r2)
                case x =>
                  sys.error("Unknown unit type " + x)
              }
          }

          // The loop ends only on EOFInException. A bad tag or size instead reaches the outer
          // catch and returns None, after forEach has already received the earlier records.
          try {
            while (true) {
              readAssert(0xFF.toByte)

              readAssert('1'.toByte)
              // The time field must declare a length of 8 bytes; otherwise assume throws and
              // loading fails.
              assume(reader.read32s == 8)
              val time = reader.read64s

              readAssert('2'.toByte)
              assume(reader.read32s == 1)
              val b = reader.readByte

              readAssert('0'.toByte)
              val size = reader.read32s
              val data = reader.read8u(size)
              forEach(HistoryStamp(time, b, data))
            }
          } catch {
            case EOFInException =>
            // end of records
          }
          Some(HistoryInfo(serial, sourceId))
        } finally {
          reader.close()
        }
      } finally {
        in.close()
      }
    } catch {
      case e: Throwable =>
        e.printStackTrace()
        None
    }
  }

}

/**
 * Serialises one recording: header must be called once, before any stamp calls, and close closes
 * the underlying writer.
 */
final class Saver(out: OutputStream) {
  val writer = new OutWriter(out)

  def header(info: HistoryInfo): Unit = {
    import HistoryFile._
    writer.writeByte(version03)

    writer.writeByte(0)
    writer.writeSizeWithString(info.sourceId.address.id)
    writer.writeByte(1)
    // The title is written into the slot that load reads back as the serial.
    writer.writeSizeWithString(info.title)
    info.sourceId match {
      case SuzukiSourceId(_, m, f) =>
        writer.writeByte(2)
        writer.writeSizeWithString(m.getOrElse(""))
        writer.writeByte(3)
        writer.writeSizeWithString(f.getOrElse(""))
        writer.writeByte(4)
        // Unit type 0 marks Suzuki and 1 marks Renault, the same codes load matches on.
        writer.writeByte(0)
      case RenaultSourceId(_, r1, r2) =>
        writer.writeByte(2)
        writer.writeSizeWithString(r1.getOrElse(""))
        writer.writeByte(3)
        writer.writeSizeWithString(r2.getOrElse(""))
        writer.writeByte(4)
        writer.writeByte(1)
    }
  }

  def stamp(s: HistoryStamp): Unit = {
    // Each record is a 0xFF marker, then three fields, each written as a tag byte, a 32-bit length
    // and the value: time (8 bytes), localId (1 byte), then the packet bytes, whose length is
    // data.length.
    writer.writeByte(0xFF.toByte)

    writer.writeByte('1'.toByte)
    writer.write32s(8)
    writer.write64s(s.time)

    writer.writeByte('2'.toByte)
    writer.write32s(1)
    writer.writeByte(s.localId)

    writer.writeByte('0'.toByte)
    writer.write32s(s.data.length)
    writer.write8u(s.data)
  }

  def flush(): Unit = writer.flush()

  def close(): Unit = writer.close()
}
