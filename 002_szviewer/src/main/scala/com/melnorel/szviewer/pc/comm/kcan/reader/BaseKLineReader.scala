/*
 * Collects bytes from a serial port into a shared buffer and extracts ISO 14230 messages addressed
 * to the tester. read first tries to parse what is already buffered, and only then pulls one more
 * byte and retries. Bytes after a returned message stay buffered for the next call.
 */
package com.melnorel.szviewer.pc.comm.kcan.reader

import com.melnorel.szviewer.common.iso14230.{Msg, MsgParser, PhysicalKLineAddressCode}
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.general.GlobalLog

import scala.annotation.tailrec
import scala.collection.immutable.BitSet
import scala.collection.mutable.ArrayBuffer

abstract class BaseKLineReader {
  def port: SerialPort
  def testerCode: PhysicalKLineAddressCode
  val buffer:ArrayBuffer[Byte] = new ArrayBuffer[Byte]()

  def read(timeout: Int): Option[Msg] = {
    def skippedInfo(skipped: Int): Unit = {
      if (skipped > 0) {
        val b = if (skipped == 1) "byte" else "bytes"
        val data = Bytes.bytes(buffer.slice(0,skipped))
        GlobalLog.nl(s"K-Line: Skipped $skipped $b: $data")
      }
    }

    // Reads from the port until a message addressed to the tester is parsed or the port times out
    @tailrec
    def tryRead(): Option[Msg] = {
      // The mask turns the signed address byte into 0..255, since a BitSet can't hold negatives;
      // for example -15 becomes 241.
      MsgParser.find(buffer, 0, buffer.length, Some(BitSet(testerCode.codeByte & 0xff))) match {
        case Some((answerKMsg,skipped,used)) =>
          skippedInfo(skipped)
          // Drops the skipped leading bytes together with the message's own bytes.
          buffer.remove(0,used + skipped)
          return Some(answerKMsg)
        case None =>
      }
      port.read(timeout) match {
        // On timeout the partial bytes remain in the buffer, and a later read resumes parsing
        // them.
        case None => None
        case Some(x) =>
          buffer += x
          tryRead()
      }
    }

    tryRead()
  }

}
