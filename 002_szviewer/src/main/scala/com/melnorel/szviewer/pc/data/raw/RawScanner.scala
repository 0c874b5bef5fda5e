/*
 * Probes a connected unit by sweeping request codes 0x00 to 0xFF and keeps every matching answer
 * as a raw-data line, reporting progress through the setText callback. The address type picks the
 * sweep: UDS over CAN reads DTCs by status and then two identifier ranges, OBD-II reads
 * current-data PIDs and then vehicle information, and any other address runs steps A, B and C in
 * order. All steps share the StringBuilder log and the RawData collector. At the end, the
 * collected lines are encoded into the log, or a note says that nothing was found.
 */
package com.melnorel.szviewer.pc.data.raw

import com.melnorel.szviewer.common.address.OBDIIAddress
import com.melnorel.szviewer.common.address.can.UDSCANAddress
import com.melnorel.szviewer.common.address.kline.OBDIIKWPAddress
import com.melnorel.szviewer.common.sdlmod.body._
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.util.D
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.comm.link.RestartException
import com.melnorel.szviewer.pc.comm.worker.NoAnswer

/**
  * Scans the connected unit for raw data and reports the progress and the result through setText.
  */
object RawScanner {
  def scan(helper: ConnectedHelper, setText: (String) => Unit): Unit = {
    val addr = helper.address
    val rawData = new RawData
    val sb = new StringBuilder
    sb.append(addr.title + ": " + helper.connectInfo + "\n\n")
    // Shows the stored log plus a tail that is not stored, so each progress string replaces the
    // previous one while appended log lines stay.
    def text(tail: String): Unit = {
      val text = sb + tail
      setText(text)
    }
    def bodyInfo(body: Body): String = " for " + body

    /**
      * Wrapper for communication with car.
      * Handles request exceptions and retries once when there is no result.
      */
    def request(body: Body, trying: Int = 0): Option[Body] = {
      // RestartException is rethrown, which aborts the whole scan. Every other failure is logged
      // and becomes None.
      try {
        Some(helper.request(body))
      } catch {
        case e: RestartException => throw e
        case e: NoAnswer =>
          sb.append("No answer: " + e.reason + bodyInfo(body) + "\n")
          text("")
          None
        case e: Throwable =>
          sb.append("Request error: " + e.toString + bodyInfo(body) + "\n")
          text("")
          None
      }
    } match {
      // A None on the first try (trying 0) causes exactly one retry, so each body is sent at most
      // twice and each failure is logged.
      case x: Some[Body] => x
      case None if trying == 1 =>
        None
      case None => request(body, trying + 1)
    }

    def percent(v: Int, max: Int): String = {
      // Uses 0xFF as the maximum, so code 0 shows 0% and 255 shows 100%. For example, 128 gives
      // 128/255*100, about 50.2, before rounding.
      D.round1(1.0 * v / max * 100) + "%"
    }
    /**
      * 00-FF ReadID
      */
    def stepA(): Unit = {
      for (start <- 0x0 to 0xFF) {
        text("A-step: " + percent(start, 0xFF))
        // toByte wraps codes 128 to 255 to negative bytes. The guard below compares against the
        // same converted value, so high codes still match.
        val id = new ReadID(start.toByte)
        request(id) match {
          // Drops any answer whose group differs from the requested one.
          case Some(x: ReadIDAnswer) if x.group == start.toByte =>
            val line = new ReadIDLine(x.group, x.id)
            rawData.lines += line
          case _ =>
        }
      }
    }

    /**
      * 00-FF ReadLocal
      */
    def stepB(): Unit = {
      for (start <- 0x0 to 0xFF) {
        text("B-step: " + percent(start, 0xFF))
        val local = new ReadLocal(start.toByte)
        request(local) match {
          case Some(x: ReadLocalAnswer) if x.local == start.toByte =>
            val line = new ReadLocalLine(x.local, x.data)
            rawData.lines += line
          case _ =>
        }
      }
    }

    /**
      * ReadDTC for groups 00-FF; a group that answers is read again with every status byte 00-FF.
      */
    def stepC(): Unit = {
      for (start <- 0x0 to 0xFF) {
        // The group value is start shifted up one byte, so 0x12 becomes 0x1200. The status-0
        // request only checks whether the group answers before running 256 status reads.
        val g = start * 0x100
        text("C-step: " + percent(start, 0xFF))
        val dtc = new ReadDTC(0, g)
        request(dtc) match {
          case Some(x: ReadDTCAnswer) =>
            for (status <- 0x0 to 0xFF) {
              text("C-step: " + percent(start, 0xFF) + " (" + percent(status, 0xFF) + ")")
              val dtc = new ReadDTC(status.toByte, g)
              request(dtc) match {
                case Some(x: ReadDTCAnswer) =>
                  val line = new ReadDTCLine(status.toByte, g, x.codes)
                  rawData.lines += line
                case _ =>
              }
            }
          case _ =>
        }
      }
    }

    def testRead(info: String, base: Int): Unit = {
      text("")
      for (start <- 0x0 to 0xFF) {
        // Builds the identifier from base and start, so base 0xF1 and start 0x90 give 0xF190.
        val id = base * 0x100 + start
        text(info + ": " + percent(start, 0xFF))
        val identifier = new ReadDataByCommonIdentifier(id)
        request(identifier) match {
          case Some(x: ReadDataByCommonIdentifierAnswer) if x.id == id =>
            val line = new ReadDataByCILine(x.id, x.data)
            rawData.lines += line
          case _ =>
        }
      }
    }

    def scanSuzuki(): Unit = {
      sb.append("Steps: A-B-C\n")
      text("")
      stepA()
      text("")
      stepB()
      text("")
      stepC()
    }

    def scanOBDII(addr: OBDIIAddress): Unit = {
      sb.append("Steps: A-B\n")
      text("")
      for (start <- 0x0 to 0xFF) {
        text("A-step: " + percent(start, 0xFF))
        val pid = start.toByte
        val data = new OBDIIRequestCurrentData(pid)
        request(data) match {
          // The first parameter echoes the PID and the rest is its data.
          case Some(x: OBDIIRequestCurrentDataAnswer) if x.params.head == pid =>
            rawData.lines += new OBDII01Line(x.params.head, x.params.tail)
          case _ =>
        }
      }
      // KWP addresses use requestSeq, which can return several answers for one request. Other
      // addresses send one request, and its Option is passed to add as an Iterable.
      val infoSeq = addr.isInstanceOf[OBDIIKWPAddress]
      text("")
      for (info <- 0x0 to 0xFF) {
        text("B-step: " + percent(info, 0xFF))
        val infoByte = info.toByte
        def add(answers: Iterable[Body]): Unit = {
          answers.foreach{
            case x: OBDIIRequestVehicleInformationAnswer if x.id == infoByte =>
              rawData add OBDII09Line.from(x)
            case _ =>
          }
        }
        if (infoSeq) {
          // Goes straight to the helper, so there is no retry or failure logging here.
          val answers = helper.requestSeq(new OBDIIRequestVehicleInformation(infoByte), None)
          add(answers)
        } else {
          val answer = request(new OBDIIRequestVehicleInformation(infoByte))
          add(answer)
        }
      }
    }

    def scanUDSCAN(): Unit = {
      sb.append("Steps: A-B\n")
      text("")
      // Reads DTCs once with status 0xFF before the two identifier sweeps.
      request(new ReadDTCInformationByStatus(0xFF.toByte)) match {
        case Some(x: ReadDTCInformationByStatusAnswer) =>
          rawData add ReadDTCByStatusLine.from(x)
        case _ =>
      }
      /**
        * 1000-10FF ReadDataByCommonIdentifier
        */
      testRead("A-step", 0x10)

      /**
        * F100-F1FF ReadDataByCommonIdentifier
        */
      testRead("B-step", 0xF1)
    }

    addr match {
      case u: UDSCANAddress => scanUDSCAN()
      case o: OBDIIAddress => scanOBDII(o)
      // Any address that is neither UDS-CAN nor OBD-II runs the A-B-C sweep.
      case _ => scanSuzuki()
    }

    if (rawData.isEmpty) {
      sb.append("\nNo data found.\n")
    } else {
      // The address line is added only when some data was found.
      rawData.insert(new AddressInfoLine(addr.toString))
      val encodedText = rawData.encodedText
      sb.append("\n" + encodedText + "\n")
    }
    sb.append("\nDone.")
    // Final refresh shows the finished log with no progress tail.
    text("")
  }
}
