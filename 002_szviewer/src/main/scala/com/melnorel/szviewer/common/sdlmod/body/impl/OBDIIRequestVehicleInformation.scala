/*
 * Requests one vehicle-information item by infoId and extracts the reply in several shapes: a
 * single CAN answer, a single KWP part, a KWP item count, or a KWP value split across numbered
 * replies. Every extractor ignores answers whose first byte is not infoId.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

import scala.collection.mutable.ArrayBuffer

final case
class OBDIIRequestVehicleInformation(infoId: Byte) extends Body(Mode.obdIIRequestVehicleInformation){
  override def params: Array[Byte] = Array(infoId)

  override def paramInfo: String = Bytes.hexByte(infoId)

  def requestCAN(func: Body=>Body):Option[Array[Byte]] = func(this) match {
    case answer: OBDIIRequestVehicleInformationAnswer if answer.id == infoId => Some(answer.paramsTail)
    case _ => None
  }

  /**
   * For a single KWP part, the byte after the id must be 1 and be followed by data, so [id, 1, a,
   * b] gives [a, b].
   */
  def requestKWPOpt(func: Body=>Option[Body]):Option[Array[Byte]] = func(this) match {
    case Some(answer: OBDIIRequestVehicleInformationAnswer) if answer.id == infoId => {
      val a1 = answer.paramsTail
      if (a1.length > 1 && a1.head == 0x01.toByte ) Some(a1.tail) else None
    }
    case _ => None
  }

  /**
   * A reply with exactly one byte after the id is read as an unsigned count, so [id, 0x05] gives
   * 5.
   */
  def requestKWPCounterOpt(func: Body=>Option[Body]):Option[Int] = func(this) match {
    case Some(answer: OBDIIRequestVehicleInformationAnswer) if answer.id == infoId => {
      val a1 = answer.paramsTail
      if (a1.length == 1) {
        Some(a1.head & 0xff)
      } else {
        None
      }
    }
    case _ => None
  }

  /**
   * Detects a count-style reply in a sequence: exactly one matching answer with a single byte
   * after the id, which is returned raw.
   */
  private def countAnswerOpt(seq: Seq[Body]): Option[Array[Byte]] = {
    if (seq.size == 1) {
      seq.head match {
        case answer: OBDIIRequestVehicleInformationAnswer if answer.id == infoId =>
          val a1 = answer.paramsTail
          if (a1.length == 1) {
            Some(a1)
          } else {
            None
          }
        case _ => None
      }

    } else {
      None
    }
  }

  /**
   * If the replies are a lone count answer, that byte is returned; otherwise matching answers with
   * data are read as [part number, bytes...] and concatenated.
   */
  def requestKWPSeq(func: Body=>Seq[Body]): Option[Array[Byte]] = {
    val read = func(this)
    countAnswerOpt(read) match {
      case Some(x) => Some(x)
      case _ =>
        val seq = read.flatMap {
          case answer: OBDIIRequestVehicleInformationAnswer if answer.id == infoId =>
            val a1 = answer.paramsTail
            if (a1.length > 1) {
              Seq((a1.head & 0xff, a1.tail))
            } else {
              Seq.empty
            }
          case _ => Seq.empty
        }
        if (seq.nonEmpty) {
          val buffer = new ArrayBuffer[Byte]
          // parts must come numbered from 1 without gaps
          for (((idx, bytes), i) <- seq.zipWithIndex) {
            // For example, parts numbered 1, 2 are joined, while numbers 1, 3 or 2, 1 make the
            // whole result None.
            if (idx != i + 1) {
              return None
            } else {
              buffer ++= bytes
            }
          }
          Some(buffer.toArray)
        } else {
          None
        }
    }
  }

  /**
   * Works like requestCAN but takes an optional reply.
   */
  def requestCANOpt(func: Body=>Option[Body]):Option[Array[Byte]] = func(this) match {
    case Some(answer: OBDIIRequestVehicleInformationAnswer) if answer.id == infoId => Some(answer.paramsTail)
    case _ => None
  }
}
