/*
 * Builds the emulated control unit's replies by matching each request Body by type and answering
 * with a sequence of Bodies. Stored values are read through CarData for the given car directory
 * and the unit's own address. Lookups that find nothing answer with an error carrying the
 * request's mode, and unrecognised requests get serviceNotSupported_11.
 */
package com.melnorel.szviewer.pc.tools.emu.data

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.sdlmod.body._
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.sdlmod.body.error.ErrorText

object EmuData {
  val key = 2031

  def processBody(car: String, self: Address, body: Body): Seq[Body] = {
    // Declared as a def, so the default error reply is only built when a lookup fails.
    def wrongData = Seq(ErrorAnswer(body.mode, ErrorText.subFunctionNotSupported_12))

    body match {

      case identifier: ReadDataByCommonIdentifier =>
        CarData.getDataByCommonId(car, self, identifier.id) match {
          case Some(data) =>
            Seq(ReadDataByCommonIdentifierAnswer(identifier.id, data))
          case _ =>
            Seq(ErrorAnswer(body.mode, 0x31))
        }

      case ReadID(group) =>
        CarData.getId(car, self, group) match {
          case Some(data) =>
            Seq(ReadIDAnswer(group, data))
          case _ =>
            wrongData
        }

      case ReadLocal(local) =>
        CarData.getLocal(car, self, local) match {
          case Some(data) =>
            Seq(ReadLocalAnswer(local, data))
          case _ =>
            wrongData
        }

      case ReadDTC(status, group) =>
        CarData.getDTC(car, self, status, group) match {
          case Some(x) =>
            Seq(ReadDTCAnswer(x))
          case _ =>
            wrongData
        }

      case _:ReadDTCInformationByStatus =>
        CarData.getDTCByStatus(car, self) match {
          case Some((status,dtcs)) =>
            Seq(ReadDTCInformationByStatusAnswer(status, dtcs))
          case _ =>
            wrongData
        }

      case ClearDTC(group) =>
        // Gives two replies in this order: the pending error first, then the clear confirmation.
        Seq(ErrorAnswer(body.mode, PendingErrorAnswer.errorCode), ClearDTCAnswer(group))

      case _:ClearDTCUDS =>
        Seq(ClearDTCUDSAnswer)

      // Only sub-function 0 is matched; any other value falls through to the final error case.
      case TesterPresentUDS(0) =>
        Seq(TesterPresentUDSAnswer(0))

      case Start =>
        Seq(StartAnswer(key))

      case Stop =>
        println("====> Disconnect")
        Seq(StopAnswer)

      case TesterPresent =>
        Seq(TesterPresentAnswer)

      case _ =>
        Seq(ErrorAnswer(body.mode, ErrorText.serviceNotSupported_11))
    }
  }
}
