/*
 * Fallback decoder that Body uses when no registered generator matches a mode and param count: it
 * picks a concrete body type from the mode together with the param length and, for some modes, the
 * first param byte. Cases are tried top to bottom, so size guards separate variants that share a
 * mode, such as the plain and one-byte forms of tester present. Anything left unmatched becomes a
 * RawBody carrying the bytes unchanged.
 */
package com.melnorel.szviewer.common.sdlmod.body

import com.melnorel.szviewer.common.sdlmod.body.impl.{ClearDTC, ClearDTCAnswer, ClearDTCUDS, ClearDTCUDSAnswer, Code4Bytes, ErrorAnswer, OBDIIRequestCurrentDataAnswer, OBDIIRequestDTCAnswer, OBDIIRequestMonitorAnswer, OBDIIRequestPendingDTCAnswer, OBDIIRequestPermanentDTCAnswer, OBDIIRequestVehicleInformationAnswer, OBDIIResetDTCAnswer, ReadDTCInformationByStatus, ReadDTCInformationByStatusAnswer, ReadDataByCommonIdentifier, ReadDataByCommonIdentifierAnswer, TesterPresent, TesterPresentAnswer, TesterPresentUDS, TesterPresentUDSAnswer}
import com.melnorel.szviewer.common.util.Bytes

import scala.collection.mutable.ArrayBuffer

object BodyGenerator {
  def generate(mode: Byte, params: Array[Byte]): Body = {
    val size = params.length
    mode match {
      // An error answer needs exactly two params; any other length falls through to RawBody.
      case Mode.errorAnswer                 if size == 2  =>
        ErrorAnswer(params(0), params(1))

      case Mode.testerPresent               if size == 0  =>
        TesterPresent
      case Mode.testerPresentAnswer         if size == 0  =>
        TesterPresentAnswer
      case Mode.testerPresent               if size == 1  =>
        TesterPresentUDS(params.head)
      case Mode.testerPresentAnswer         if size == 1  =>
        TesterPresentUDSAnswer(params.head)

      case Mode.readDataByCommonIdentifier  if size == 2  =>
        ReadDataByCommonIdentifier(Bytes.bytesToWord(params(0), params(1)))
      // Needs the two identifier bytes plus at least one data byte; drop(2) keeps only the data.
      case Mode.readDataByCommonIdentifierAnswer if size > 2        =>
        ReadDataByCommonIdentifierAnswer(Bytes.bytesToWord(params(0), params(1)), params.drop(2))

      case Mode.readDTCInformation          if size == 2 && params(0) == 2 =>
        ReadDTCInformationByStatus(params(1))
      // params(0) == 2 selects the by-status form, and one more byte precedes the 4-byte codes;
      // for size 10, len is 2 and the codes start at offsets 2 and 6.
      case Mode.readDTCInformationAnswer    if size >= 2 && (size - 2) % 4 == 0 && params(0) == 2 =>
        val len = (size - 2) / 4
        val buf: ArrayBuffer[Code4Bytes] = new ArrayBuffer[Code4Bytes]()
        for (start <- 0 until len) {
          buf += Code4Bytes.from(params, 2 + start * 4)
        }
        ReadDTCInformationByStatusAnswer(params(1), buf)

      case Mode.clearDTC                    if size == 2 =>
        ClearDTC(Bytes.bytesToWord(params(0), params(1)))
      case Mode.clearDTC                    if size == 3 =>
        ClearDTCUDS(params)
      case Mode.clearDTCAnswer              if size == 2 =>
        ClearDTCAnswer(Bytes.bytesToWord(params(0), params(1)))
      case Mode.clearDTCAnswer              if size == 0 =>
        ClearDTCUDSAnswer

      // OBD-II answers: those with an id (PID, monitor, info type) need at least that byte.
      case Mode.obdIIRequestCurrentDataAnswer        if size >= 1 =>
        OBDIIRequestCurrentDataAnswer(params)
      // No size guard here, so an empty params array also matches.
      case Mode.obdIIRequestDTCAnswer                             =>
        OBDIIRequestDTCAnswer(params)
      case Mode.obdIIResetDTCAnswer                  if size == 0 =>
        OBDIIResetDTCAnswer
      case Mode.obdIIRequestMonitorAnswer            if size >= 1 =>
        OBDIIRequestMonitorAnswer(params)
      case Mode.obdIIRequestPendingDTCAnswer                      =>
        OBDIIRequestPendingDTCAnswer(params)
      case Mode.obdIIRequestVehicleInformationAnswer if size >= 1 =>
        OBDIIRequestVehicleInformationAnswer(params)
      case Mode.obdIIRequestPermanentDTCAnswer                    =>
        OBDIIRequestPermanentDTCAnswer(params)

      // Catches every mode or length not matched above, including registered modes that arrived
      // with the wrong param count.
      case m => RawBody(m, params)
    }
  }
}
