/*
 * Emulates one diagnostic module that answers request frames from in-memory tables: `ids` and
 * `datas` hold byte records keyed by a one-byte id, and `dtcs` holds code lists per group.
 * `answer` parses a request, runs every live-data updater, then picks a table lookup or an error
 * reply by request type. Clearing a group also rewrites linked data records.
 */
package com.melnorel.szviewer.common.elm327.emu

import com.melnorel.szviewer.common.sdlmod.body._
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.sdlmod.body.error.ErrorText
import com.melnorel.szviewer.common.sdlmod.dtc.code.DTCCode
import com.melnorel.szviewer.common.util.Bytes

import scala.collection.mutable

final class ModuleData {
  val ids:       mutable.HashMap[Byte, Array[Byte]]    = new mutable.HashMap()
  val datas:     mutable.HashMap[Byte, Array[Byte]]    = new mutable.HashMap()
  val dtcs:      mutable.HashMap[Int, Seq[(String,Int)]] = new mutable.HashMap()
  val linkedDtcs:mutable.ArrayBuffer[Byte]                  = new mutable.ArrayBuffer[Byte]()

  val rnd = new scala.util.Random

  /**
   * nextInt(3) gives 0 to 2, so this yields 1, 0 or -1.
   */
  def rndPlusMinusOne(): Int = 1-rnd.nextInt(3)

  val liveData:  mutable.ArrayBuffer[() => Unit]       = new mutable.ArrayBuffer()

  def addId(id: String, data: String): Unit = {
    // The hex id is truncated to a byte, so "FF" is stored under -1; a repeated id replaces the
    // earlier record.
    val idByte = Integer.parseInt(id, 16).toByte
    val bytes = Bytes.parse(data)
    ids(idByte) = bytes
  }

  def addData(id: String, data: String): Unit = {
    val idByte = Integer.parseInt(id, 16).toByte
    val bytes = Bytes.parse(data)
    datas(idByte) = bytes
  }

  def addDTC(group: Int, dtcSeq: Seq[(String, Int)]): Unit = {
    dtcs(group) = dtcSeq
  }

  /**
   * The updater mutates the stored array in place on every `answer` call and is skipped while no
   * record exists for `id`.
   */
  def addLiveData(id: Byte)(update: Array[Byte] => Unit): Unit = {
    liveData += (() => {
      datas.get(id).foreach(bs => update(bs))
    })
  }

  // Writes the DTC count and the first two DTCs (code bytes + status) into each linked data record
  def refreshLinkedDtcs(): Unit = {
    linkedDtcs.foreach { dataId =>
      datas.get(dataId).foreach { d =>
        // Only whichever group the hash map yields first is used.
        dtcs.headOption.foreach {
          case (_, seq) =>
            d(0) = seq.size.toByte
            // The record needs at least seven bytes. With one DTC, encode(4, 1) takes the else
            // branch and zeroes bytes 4 to 6.
            def encode(start: Int, index: Int): Unit = {
              if (index < seq.size) {
                seq(index) match {
                  case (code, status) =>
                    val (b0, b1) = DTCCode.fromString(code)
                    d(start) = b0
                    d(start+1) = b1
                    d(start+2) = status.toByte
                }
              } else {
                d(start) = 0
                d(start + 1) = 0
                d(start + 2) = 0
              }
            }
            encode(1, 0)
            encode(4, 1)

        }
      }
    }
  }

  def addLinkedDtcs(dataId: Byte): Unit = {
    linkedDtcs += dataId
    // Refreshing now lets the record show current codes before the next request.
    refreshLinkedDtcs()
  }

  def answer(bytes: Array[Byte]): Option[Array[Byte]] = {
    val body = Body(bytes)

    def wrongData(body: Body) = {
      ErrorAnswer(body.mode, ErrorText.subFunctionNotSupported_12)
    }

    liveData.foreach { update =>
      update()
    }

    val answer = body match {
      case ri: ReadID =>
        ids.get(ri.group).map { d =>
          ReadIDAnswer(ri.group, d)
        }.getOrElse(
          ErrorAnswer(body.mode, ErrorText.subFunctionNotSupported_12)
        )
      case rl: ReadLocal =>
        datas.get(rl.local).map { d =>
          ReadLocalAnswer(rl.local, d)
        }.getOrElse(
          wrongData(body)
        )
      case rdtc: ReadDTC =>
        // Only status 0 is served.
        if (rdtc.status == 0) {
          dtcs.get(rdtc.dtcGroup).map { seq =>
            ReadDTCAnswer(seq)
          }.getOrElse(wrongData(body))
        } else {
          ErrorAnswer(body.mode, ErrorText.subFunctionNotSupported_12)
        }
      case cdtc: ClearDTC =>
        if (dtcs.contains(cdtc.dtcGroup)) {
          dtcs(cdtc.dtcGroup) = Seq.empty
          refreshLinkedDtcs()
          ClearDTCAnswer(cdtc.dtcGroup)
        } else {
          ErrorAnswer(body.mode, ErrorText.subFunctionNotSupported_12)
        }
      case TesterPresent =>
        TesterPresentAnswer
      case Stop =>
        StopAnswer
      case _ =>
        ErrorAnswer(body.mode, ErrorText.serviceNotSupported_11)
    }
    // The reply is always Some; missing entries become error answers.
    Some(answer.modeWithParams)
  }
}
