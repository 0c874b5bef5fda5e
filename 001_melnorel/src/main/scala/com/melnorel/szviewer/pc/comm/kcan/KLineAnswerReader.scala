/*
 * Collects bytes from the serial port into a buffer that persists between calls and parses K-Line
 * messages out of it. read returns the first message found, drops any bytes before it and leaves
 * later bytes for the next call. readAnswer keeps calling read until a message answers the
 * request, and it skips unrelated messages and pending-error answers.
 */
package com.melnorel.szviewer.pc.comm.kcan

import com.melnorel.szviewer.common.iso14230.{Msg, MsgParser}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.PendingErrorAnswer
import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.general.GlobalLog

import scala.annotation.tailrec
import scala.collection.immutable.BitSet
import scala.collection.mutable.ArrayBuffer

final class KLineAnswerReader(val port: SerialPort, addresses: Option[BitSet] = None) {
  final val buffer = new ArrayBuffer[Byte]()

  def skippedInfo(skipped: Int):Unit = {
    if (skipped > 0) {
      val b = if (skipped == 1) "byte" else "bytes"
      val data = Bytes.bytes(buffer.slice(0, skipped))
      GlobalLog.nl(s"K-Line: Skipped $skipped $b: $data")
    }
  }

  @tailrec
  final def read(timeout: Int): Option[Msg] = {
    // The tuple holds the message, the count of bytes before it and its length. For example,
    // offset 2 and length 6 remove 8 bytes from the front.
    MsgParser.find(buffer, 0, buffer.length, addresses) match {
      case Some(t) =>
        skippedInfo(t._2)
        buffer.remove(0, t._2 + t._3)
        Some(t._1)
      case None =>
        // The parser is retried after each new byte. A timeout returns None but keeps the partial
        // bytes in the buffer.
        port.read(timeout) match {
          case None =>
            None
          case Some(b) =>
            buffer += b
            read(timeout)
        }
    }
  }

  @tailrec
  final def readAnswer(requestMsg: Msg, timeout: Int, responseRead: Boolean = false): Either[Boolean, Body] = {
    read(timeout) match {
      case Some(msg) =>
        if (msg.isAnswerOn(requestMsg)) {
          msg.body match {
            case PendingErrorAnswer() =>
              GlobalLog.nl("K-Line: Pending error")
              readAnswer(requestMsg, timeout, responseRead = true)
            case b                    =>
              Right(b)
          }
        } else {
          readAnswer(requestMsg, timeout, responseRead = true)
        }
      case None =>
        Left(responseRead)
    }
  }
}
