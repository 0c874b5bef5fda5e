/*
 * Sends UDS clear and read-by-status requests through the injected request function. It maps each
 * answer to a clear result or to a list of DTCs.
 */
package com.melnorel.szviewer.common.sdlmod.dtc.uds

import com.melnorel.szviewer.common.lang.{LangMsgs, LangString}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.{ClearDTCUDS, ClearDTCUDSAnswer, ErrorAnswer, ReadDTCInformationByStatus, ReadDTCInformationByStatusAnswer}
import com.melnorel.szviewer.common.sdlmod.dtc.{ClearResult, DTC, DTCReader, ErrorResult, OKResult}

final class UDSDTCReader(request: Body => Body) extends DTCReader {
  override def clear(): ClearResult = {
    // Any answer other than the clear acknowledgement or an error answer is reported as an error
    // built from its string form.
    request(ClearDTCUDS(UDSDTCReader.suzukiGroup)) match {
      case ClearDTCUDSAnswer => OKResult
      case e: ErrorAnswer => ErrorResult(e.error.text)
      case x => ErrorResult(LangString(x.toString))
    }
  }

  override def readUnsorted(): Option[Seq[DTC]] =
    request(ReadDTCInformationByStatus(UDSDTCReader.readStatus)) match {
      case ReadDTCInformationByStatusAnswer(_, codes) =>
        // Codes whose status decodes to NoFailureState are dropped.
        Some(
          codes
          .map(UDSDTC)
          .filter(_.state != NoFailureState)
        )

      // Any other answer, including an error answer, yields None rather than an empty list.
      case _ => None
    }

  override def tableFields: Seq[LangString] = Seq(LangMsgs.dtcState, LangMsgs.dtcCode, LangMsgs.dtcShort, LangMsgs.dtcSubType)
}

object UDSDTCReader {
  /**
   * The clear request carries these three 0xFF group bytes, and the read request carries
   * readStatus as its status byte.
   */
  val suzukiGroup: Array[Byte] = Array(0XFF.toByte,0XFF.toByte,0XFF.toByte)
  val readStatus: Byte = 0xFF.toByte
}
