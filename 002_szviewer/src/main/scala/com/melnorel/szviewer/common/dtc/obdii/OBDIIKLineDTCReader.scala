/*
 * Reads and clears OBD-II trouble codes through a Request, turning K-line answers into DTC entries
 * marked current or pending. readUnsorted first queries current codes, then runs readPending, and
 * appends both to one buffer. clear sends a reset request and maps the reply to a result.
 */
package com.melnorel.szviewer.common.dtc.obdii

import com.melnorel.szviewer.common.ExternalLogger
import com.melnorel.szviewer.common.sdlmod.dtc._
import com.melnorel.szviewer.common.lang.{DTCs, LangString}
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.util.OptionalAction

import scala.collection.mutable.ArrayBuffer

final class OBDIIKLineDTCReader(request: Request) extends DTCReader {

  /**
   * Wraps the pending-code query as an OptionalAction. An empty answer sequence yields None, so no
   * reply and an empty reply are treated the same.
   */
  val readPending = new OptionalAction[Seq[OBDIIRequestPendingDTCAnswer]] {
    override protected def action(): Option[Seq[OBDIIRequestPendingDTCAnswer]] = {
      ExternalLogger.logOpt.foreach(_("OBDII: Trying to read pending DTCs"))
      val res = OBDIIRequestPendingDTC.requestSeq(request.requestSeq(_, None))
      if (res.nonEmpty)
        Some(res)
      else
        None
    }
  }

  override def clear(): ClearResult = {
    request.request(OBDIIResetDTC) match {
      case OBDIIResetDTCAnswer => OKResult
      case err: ErrorAnswer => ErrorResult(err.error.text)
      // Any other answer type becomes an error whose text is the answer's toString.
      case a => ErrorResult(LangString(a.toString))
    }
  }

  override def readUnsorted(): Option[Seq[DTC]] = {
    val seq = new ArrayBuffer[DTC]
    // Set only when some answer carries a code list, even an empty one. So Some(empty) means
    // "read, none found" and None means no answer had codes.
    var read = false

    def addCodes(state: OBDIIDTCState, codesOpt: Option[Seq[String]]): Unit = {
      codesOpt.foreach{codes =>
        read = true
        codes.foreach{code =>
          seq += OBDIIDTC(state, code)
        }
      }
    }

    OBDIIRequestDTC.requestSeq(request.requestSeq(_, None)).foreach{answer =>
      val codesOpt = answer.codesKWP
      ExternalLogger.logOpt.foreach{log =>
        codesOpt.foreach{codes => log(s"OBDII: Read current DTCs: ${codes.size}")}
      }
      addCodes(CurrentState, codesOpt)
    }
    readPending.execute() match {
      case None =>
      case Some(answers) =>
        answers.foreach {answer =>
          val codesOpt = answer.codesKWP
          ExternalLogger.logOpt.foreach{log =>
            codesOpt.foreach{codes => log(s"OBDII: Read pending DTCs: ${codes.size}")}
          }
          addCodes(PendingState, codesOpt)
        }
    }
    // For example, one current answer with an empty code list and no pending answers returns Some
    // of an empty buffer.
    if (read)
      Some(seq)
    else
      None
  }
  override def tableFields: Seq[LangString] = Seq(DTCs.dtcState, DTCs.dtcCode, DTCs.dtcShort)
}
