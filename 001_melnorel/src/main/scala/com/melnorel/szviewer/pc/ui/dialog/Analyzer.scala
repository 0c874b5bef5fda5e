/*
 * Runs an address-scanning diagnostic over the link and streams its progress and results into a
 * text area shown in a dialog. `show` builds a `ControlProgram` subclass, registers it on the
 * parent frame's link config, opens the dialog and calls `parent.switch()`. When the link
 * connects, the program sweeps request identifiers with blocking requests, collecting matching
 * answers into a `RawData`. It shares a `StringBuilder` log and a volatile `data` flag with the
 * link callbacks. Every UI update is posted to the Swing event thread.
 */
package com.melnorel.szviewer.pc.ui.dialog

import java.awt.Cursor

import com.melnorel.szviewer.common.sdlmod.address.{Address, UDSCANAddress}
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.D
import com.melnorel.szviewer.pc.comm.link.{ConnectedHelper, ControlProgram, FailedHelper, LinkHelper, RestartException}
import com.melnorel.szviewer.pc.comm.worker.NoAnswer
import com.melnorel.szviewer.pc.data._
import com.melnorel.szviewer.pc.general.{Msgs, SwingHelper}
import com.melnorel.szviewer.pc.ui.UIMainFrame
import com.melnorel.szviewer.pc.ui.comp.TArea

import scala.swing.{ScrollPane, Swing}

object Analyzer {

  def show(parent: UIMainFrame, addr: Address): Unit = {
    val t  = new TArea()
    val defCur = t.cursor
    t.cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)
    // Set once `connected` runs, so that a later `failed` callback cannot overwrite the scan
    // output with a failure message.
    @volatile
    var data = false

    def percent(v: Int, max: Int): String = {
      // Gives the progress share of one sweep, for example 127 of 0xff is 127/255*100, about 49.8,
      // before rounding.
      D.round1(v/max.toDouble*100) + "%"
    }

    class SearchProgram extends ControlProgram {
      override val addressToUse: Address = addr

      override def failed(helper: FailedHelper): Unit = {
        if (!data)
          t.text = Msgs.v.linkNotConnected + "\n" +
              "Failed: " + helper.address + ", " +
              helper.failReason.textInfo
      }
      override def disconnected(helper: LinkHelper): Unit = {

      }
      override def connected(helper: ConnectedHelper): Unit = {
        data  = true
        val sb = new StringBuilder
        def text(tail: String): Unit = {
          // The log is copied on the calling thread, so the EDT task shows a fixed snapshot even
          // as the scan keeps appending to `sb`.
          val text1: String = sb + tail
          Swing.onEDT {
            t.text = text1
            t.caret.position = text1.length
          }
        }

        // Repeats the request until an answer arrives; a restart is passed on
        def request(body: Body): Body = {
          val res: Option[Body] =
            try {
              Some(helper.request(body))
            } catch {
              case e: RestartException =>
                throw e
              case e: NoAnswer =>
                sb.append("No answer: ").append(e.reason).append("\n")
                text("")
                None
              case th: Throwable =>
                sb.append("Request error: ").append(th.toString).append("\n")
                text("")
                None
            }
          res match {
            case Some(answer) => answer
            // Every failure other than `RestartException` is retried without limit, so an address
            // that never answers keeps the scan on that request.
            case None => request(body)
          }
        }

        def testReq(b: Body): Unit = {
          val r = request(b)
          sb
              .append(b)
              .append(": ")
              .append(r)
              .append("\n")
          text("")
        }
        sb.append("Connected to ")
            .append(addressToUse.title)
            .append(" via ")
            .append(helper.connectInfo)
            .append("\n\n")

        val rawData = new RawData

        def testRead(info: String, base: Int): Unit = {
          text("")
          for (start <- 0x00 to 0xff) {
            // Identifiers run from `base*0x100` to `base*0x100+0xff`, so base 0x10 covers 0x1000
            // to 0x10ff.
            val id = base*0x100 + start
            text(info + ": " + percent(start, 0xff))
            request(ReadDataByCommonIdentifier(id)) match {
              // The backquoted `id` keeps only answers that echo the requested identifier. Any
              // other reply is dropped.
              case ReadDataByCommonIdentifierAnswer(`id`, data) =>
                rawData.lines += ReadDataByCILine(id,data)
              case _ =>
            }

          }
        }

        if (addr.isInstanceOf[UDSCANAddress]) {
          sb.append("Steps: A-B\n")
          text("")
          // For UDS addresses, a single DTC-by-status read with mask 0xff runs first. The two
          // identifier sweeps follow it.
          request(ReadDTCInformationByStatus(0xff.toByte)) match {
            case ReadDTCInformationByStatusAnswer(status, reported) =>
              val line = ReadDTCByStatusLine(status, reported)
              rawData.lines += line
            case _ =>
          }

          testRead("A-step", 0x10)

          testRead("B-step", 0xf1)

        } else {
          sb.append("Steps: A-B-C\n")
          text("")
          for (start <- 0x00 to 0xff) {
            text("A-step: " + percent(start, 0xff))
            val idByte = start.toByte
            request(ReadID(idByte)) match {
              // As in `testRead`, an answer counts only if it echoes the byte that was asked for.
              case ReadIDAnswer(`idByte`, id) =>
                rawData.lines += ReadIDLine(idByte,id)
              case _ =>
            }
          }
          text("")
          for (start <- 0x00 to 0xff) {
            text("B-step: " + percent(start, 0xff))
            val localByte = start.toByte
            request(ReadLocal(localByte)) match {
              case ReadLocalAnswer(`localByte`, local) =>
                rawData.lines += ReadLocalLine(localByte,local)
              case _ =>
            }
          }
          text("")
          for (start <- 0x00 to 0xff) {
            val g = start * 0x100
            text("C-step: " + percent(start, 0xff))
            // A status-0 probe checks each group first. The full 256-status sweep runs only if
            // that probe returns a `ReadDTCAnswer`, so a scan needs between 256 and 256+65536 DTC
            // requests.
            request(ReadDTC(0.toByte, g)) match {
              case _: ReadDTCAnswer =>
                for (status <- 0x00 to 0xff) {
                  text("C-step: " + percent(start, 0xff) + " (" + percent(status, 0xff) + ")")
                  request(ReadDTC(status.toByte, g)) match {
                    case answer: ReadDTCAnswer =>
                      rawData.add(ReadDTCLine.from(status, g, answer))
                    case _ =>
                  }
                }
              case _ => // ignore
            }
          }

        }
        // The address header is added only when some data was found, so an empty scan reports just
        // "No data found."
        if (rawData.lines.isEmpty) {
          sb.append("\nNo data found.\n")
        } else {
          rawData.insert(new AddressInfoLine(addressToUse.toString))
          val encodedText: String = rawData.encodedText()
          sb.append("\n").append(encodedText).append("\n")
        }
        sb.append("\nDone.")
        text("")
        // The wait cursor is restored only here, at the end of a connected scan.
        Swing.onEDT {
          t.cursor = defCur
        }
      }
    }
    // The program is registered before the dialog opens, and `switch` is called only after
    // `closeDialog` returns.
    parent.link.config.setProgram(new SearchProgram)
    SwingHelper.closeDialog(
      parent,
      "Data",
      new ScrollPane(t)
    )
    parent.switch()
  }

}
