/*
 * Clears and reads DTCs over UDS through the injected request function, which turns one request
 * body into one answer body. Clearing targets the all-0xFF group. Reading asks for codes with
 * status mask 0xFF, wraps each in a UDSDTC and drops those that decode to NoFailureState.
 */
package com.melnorel.szviewer.common.dtc.uds

import com.melnorel.szviewer.common.dtc._
import com.melnorel.szviewer.common.lang.{DTCs, LangString}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.{ClearDTCUDS, ClearDTCUDSAnswer, ErrorAnswer, ReadDTCInformationByStatus, ReadDTCInformationByStatusAnswer}

final class UDSDTCReader(request: Body => Body) extends DTCReader {


  /**
    * Clear DTCs of the Suzuki group and report the outcome.
    */
  override def clear(): ClearResult = {
    val mode = UDSDTCReader.suzukiGroup
    request(new ClearDTCUDS(mode)) match {
      case ClearDTCUDSAnswer => OKResult
      case e: ErrorAnswer => new ErrorResult(e.error.text)
      // Any other reply type becomes an error carrying its toString text.
      case v => new ErrorResult(LangString(v.toString))
    }
  }

  override def readUnsorted(): Option[Seq[DTC]] = {
    request(new ReadDTCInformationByStatus(UDSDTCReader.readStatus)) match {
      case r: ReadDTCInformationByStatusAnswer => Some(
        r.codes.map(new UDSDTC(_)).filter(x => x.state != NoFailureState)
      )
      // None means no code list came back, including when the answer is an ErrorAnswer.
      case _ => None
    }
  }

  override def tableFields = Seq(
    DTCs.dtcState,
    DTCs.dtcCode,
    DTCs.dtcShort,
    DTCs.dtcSubType
  )
}

object UDSDTCReader {
  final val suzukiGroup: Array[Byte] = Array(0xFF.toByte,0xFF.toByte,0xFF.toByte)
  final val readStatus: Byte = 0xFF.toByte

}
