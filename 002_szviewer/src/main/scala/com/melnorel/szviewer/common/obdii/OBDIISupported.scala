/*
 * Finds which OBD-II ids a device supports by requesting 4-byte bitmaps for bases 0x00, 0x20 …
 * 0xE0 and decoding each bit into an id. The object's entry points build a fresh OBDIISupported
 * instance, run either the one-base-per-request chain (check) or the batched requests (checkMany),
 * log the elapsed milliseconds and return the instance's ids buffer. Bitmap bits that land on a
 * multiple of 0x20 are kept in supported and decide which bases are requested next, so ids never
 * holds base values.
 */
package com.melnorel.szviewer.common.obdii

import com.melnorel.szviewer.common.ExternalLogger
import com.melnorel.szviewer.common.util.{Bytes, Duration}

import scala.annotation.tailrec
import scala.collection.mutable.ArrayBuffer

object OBDIISupported{

  /**
   * Bases sent together in the first batched request; bytes1 is only requested once 0xC0 has been
   * reported by that first reply.
   */
  final val bytes0: Array[Byte] = Array[Byte](0x00, 0x20, 0x40, 0x60, 0x80.toByte, 0xA0.toByte)
  final val bytes1: Array[Byte] = Array[Byte](0xC0.toByte, 0xE0.toByte)

  def read(
    info: String,
    useMany: Boolean,
    requestFuncSingle: (Byte) => Option[Array[Byte]],
    requestFuncMany: (Array[Byte]) => Option[Array[Byte]]
  ): IndexedSeq[Byte] = {
    val supported = new OBDIISupported
    if (useMany) {
      val dur = Duration.start()
      supported.checkMany(requestFuncMany)
      ExternalLogger.logOpt.foreach(_(s"OBDII: Supported Many $info, ${(System.nanoTime() - dur.startTimeNano) / 1000000}ms, ${Bytes.bytes(supported.ids, ", ")}"))
    } else {
      val dur = Duration.start()
      supported.check(requestFuncSingle)
      ExternalLogger.logOpt.foreach(_(s"OBDII: Supported Single $info, ${(System.nanoTime() - dur.startTimeNano) / 1000000}ms, ${Bytes.bytes(supported.ids, ", ")}"))
    }
    supported.ids
  }

  def readSingle(
    info: String,
    requestFuncSingle: (Byte) => Option[Array[Byte]]
  ): IndexedSeq[Byte] = {
    val supported = new OBDIISupported
    val dur = Duration.start()
    supported.check(requestFuncSingle)
    ExternalLogger.logOpt.foreach(_(s"OBDII: Supported Single $info, ${(System.nanoTime() - dur.startTimeNano) / 1000000}ms, ${Bytes.bytes(supported.ids, ", ")}"))
    supported.ids
  }

}

final class OBDIISupported{
  /**
   * Bases reported as available; it is seeded with 0x00 below.
   */
  val supported = ArrayBuffer.empty[Byte]
  val ids = ArrayBuffer.empty[Byte]

  // base 0x00 is always queried first
  supported += 0.toByte

  /**
   * Queries one base, decodes a 4-byte reply, then recurses into start + 0x20 only if that base
   * was just reported; any other reply length or None ends the chain.
   */
  @tailrec
  private def requestCheck(start: Byte, requestFunc: (Byte) => Option[Array[Byte]]): Unit =
  {
    ExternalLogger.logOpt.foreach(_("OBDII: Trying "+Bytes.hexByte(start)))
    requestFunc(start) match {
      case Some(data) if data.length == 4 =>
        ExternalLogger.logOpt.foreach(_(s"OBDII: Read ${Bytes.bytes(data)}"))
        add(start, data)
        // 0xE0 is the last base, and adding 0x20 to it would wrap the byte back to 0x00.
        if ((start & 0xff) < 0x100-0x20) {
          val next = (start + 0x20).toByte
          if ((supported contains next)) requestCheck(next, requestFunc)
        }
      case _ =>
    }
  }

  def check(requestFunc: (Byte) => Option[Array[Byte]]): Unit = requestCheck(0, requestFunc)

  // Each set bit of the 4 data bytes (MSB first) marks a supported id; ids at multiples of 0x20 are further bases.
  def add(base: Byte, data: Array[Byte]): Unit = {
    for (byteIndex <- 0 until 4) {
      var b: Byte = data(byteIndex)
      for (bitIndex <- 0 until 8){
        if ((b & 0x80) != 0){
          val i: Int = byteIndex*8 + bitIndex
          // Base is a signed Byte, so bases from 0x80 up give negative sums: base 0xA0 (-96) with
          // i = 31 gives -64, and toByte turns that into 0xC0; -64 % 32 == 0, so 0xC0 counts as a
          // base.
          val intId = i + base + 1
          val id = intId.toByte
          if (intId % 32 == 0)
            supported += id
          else ids += id
        }
        b = (b << 1).toByte
      }
    }
  }

  private def tryBytes(bytes: Array[Byte])(requestFunc: (Array[Byte]) => Option[Array[Byte]]) = {

    requestFunc(bytes) match {
      // Each record is one base byte followed by 4 bitmap bytes; an empty reply passes but adds
      // nothing.
      case Some(response) if  response.length % 5 == 0 =>
        ExternalLogger.logOpt.foreach(_(s"OBDII: Read ${Bytes.bytes(bytes)} => ${Bytes.bytes(response)}"))
        val toAdd = ArrayBuffer.empty[(Byte, Array[Byte])]
        response.grouped(5).foreach{d =>
          val base = d.head
          val data = d.tail
          toAdd += ((base, data))
        }
        // The whole reply is dropped if any record names a base that was not in the request.
        if (toAdd.forall(bytes contains _._1)) {
          for ((base, data) <- toAdd) {
            add(base, data)
          }
        }
      case _ =>
    }
  }

  def checkMany(requestFunc: (Array[Byte]) => Option[Array[Byte]]): Unit = {
    tryBytes(OBDIISupported.bytes0)(requestFunc)

    val bytes = OBDIISupported.bytes1
    // check, that 0xC0 is supported
    if (supported contains bytes.head)
      tryBytes(bytes)(requestFunc)

    // Sorting by the unsigned value keeps 0x80 and above after 0x7F instead of before 0x01.
    val sorted = ids.sortBy(_ & 0xFF)
    ids.clear()
    ids ++= sorted
  }

}
