/*
 * Builds the three table cells for one address's detection state and writes them into the caller's
 * row array: the address, a message with its hint, and unit info. The strong flag is true only for
 * a Found result and is passed to every cell.
 */
package com.melnorel.szviewer.pc.ui.detection

import com.melnorel.szviewer.pc.ui.comp.table.Str
import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.pc.general.Msgs

final case class AddressRow(addr: Address, result: Result) {
  def convert(row:Array[AnyRef]):Unit = {
    val (strong: Boolean, msg: String, msgHint: String, unitInfo: String) =
      result match {
        case f: Found =>
          val (msg, msgHint) = f.dtcs match {
            case Left(a) =>
              a -> a
            case Right((a, b)) =>
              val msg = Msgs.v.detectDTCInfo(a, b)
              // A positive b prefixes three spaces to the shown message only; the hint keeps the
              // bare text.
              val dtcSign =
                if (b > 0) {
                  "   "
                } else {
                  ""
                }
              (dtcSign + msg, msg)
          }
          (true, msg, msgHint, f.info)
        case nd: NotDetected =>
          nd.reason match {
            case None =>
              (false, Msgs.v.detectNone, Msgs.v.detectNotDetected(nd.info), Msgs.v.detectNone)
            case Some(x) =>
              (false, Msgs.v.detectNone, Msgs.v.detectNotDetected(nd.info), x)
          }
        case s: Searching =>
          // One dot per attempt, e.g. trying = 3 gives "...", used both as message and unit info.
          val dots = "." * s.trying
          (false, dots, Msgs.v.detectSearching, dots)
        case fr: FailResult =>
          (false, Msgs.v.detectNone, Msgs.v.detectNotDetected(fr.info), fr.info)
        case _ =>
          (false, " ", Msgs.v.detectToFind, " ")
      }

    // The row must have at least three slots, or these writes throw.
    row(0) = new AddressStr(addr, strong)
    row(1) = Str(msg, strong, msgHint)
    row(2) = Str(unitInfo, strong, unitInfo)
  }
}
