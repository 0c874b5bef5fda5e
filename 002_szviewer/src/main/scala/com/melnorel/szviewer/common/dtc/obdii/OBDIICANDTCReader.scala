/*
 * Builds a DTC reader on an OBDII-over-CAN request channel. clear sends one reset request and maps
 * the answer to an OK or error result. readUnsorted sends the current-codes request directly, then
 * runs the pending and permanent reads through OptionalAction wrappers, in that order. Each
 * answer's data is decoded and its codes are tagged with their state, and a buffer and flag local
 * to readUnsorted gather the results of all three reads.
 */
package com.melnorel.szviewer.common.dtc.obdii

import com.melnorel.szviewer.common.ExternalLogger
import com.melnorel.szviewer.common.sdlmod.dtc._
import com.melnorel.szviewer.common.lang.{DTCs, LangString}
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.sdlmod.body.impl._
import com.melnorel.szviewer.common.util.OptionalAction

/**
  * Reads current, pending and permanent DTCs via OBDII over CAN, each read is tried independently
  *
  * If none of the answers could be decoded, result of read is None
  */
final class OBDIICANDTCReader(request: Request) extends DTCReader {
  /**
   * Any answer other than the reset confirmation or an ErrorAnswer becomes an error whose text is
   * that answer's toString.
   */
  override def clear(): ClearResult = {
    request.request(OBDIIResetDTC) match {
      case OBDIIResetDTCAnswer => OKResult
      case x: ErrorAnswer => ErrorResult(x.error.text)
      case other => ErrorResult(LangString(other.toString))
    }
  }

  /**
   * Uses requestOpt, so a missing answer or one of another type gives None instead of a pending
   * answer.
   */
  val readPending = new OptionalAction[OBDIIRequestPendingDTCAnswer] {
    override def action(): Option[OBDIIRequestPendingDTCAnswer] = {
      import ExternalLogger._
      logOpt.foreach{l=>l("OBDII: Trying to read pending DTCs")}
      request.requestOpt(OBDIIRequestPendingDTC) match {
        case Some(x:OBDIIRequestPendingDTCAnswer) => Some(x)
        case _ => None
      }
    }
  }

  val readPermanent = new OptionalAction[OBDIIRequestPermanentDTCAnswer] {
    override def action(): Option[OBDIIRequestPermanentDTCAnswer] = {
      import ExternalLogger._
      logOpt.foreach{l=>l("OBDII: Trying to read permanent DTCs")}
      request.requestOpt(OBDIIRequestPermanentDTC) match {
        case Some(x:OBDIIRequestPermanentDTCAnswer) => Some(x)
        case _ => None
      }
    }
  }

  override def readUnsorted(): Option[Seq[DTC]] = {
    import ExternalLogger._
    val seq = scala.collection.mutable.ArrayBuffer[DTC]()
    var read = false
    // Sets read once a decode succeeds, even with zero codes, so an empty but decoded answer still
    // counts as read; a None decode adds nothing.
    def addCodes(state: OBDIIDTCState, codesOpt: Option[Seq[String]]): Unit = {
      codesOpt.foreach{codes=>
        read = true
        codes.foreach{code=>
          seq += OBDIIDTC(state,code)
        }
      }
    }

    // Unlike the other two reads, this uses request directly, and answers of any other type are
    // skipped without logging.
    request.request(OBDIIRequestDTC) match {
      case x:OBDIIRequestDTCAnswer =>
        val codesOpt = OBDIIDTCCodes.decodeCodesCAN(x.data)
        logOpt.foreach{l=>
          codesOpt.foreach{codes=>
            l("OBDII: Read current DTCs: " + codes.size)
          }
        }
        addCodes(CurrentState,codesOpt)
      case _ =>
    }

    readPending.execute().foreach{x=>
      val codesOpt = OBDIIDTCCodes.decodeCodesCAN(x.data)
      logOpt.foreach{l=>
        codesOpt.foreach{codes=>
          l("OBDII: Read pending DTCs: " + codes.size)
        }
      }
      addCodes(PendingState,codesOpt)
    }

    readPermanent.execute().foreach{x=>
      val codesOpt = OBDIIDTCCodes.decodeCodesCAN(x.data)
      logOpt.foreach{l=>
        codesOpt.foreach{codes=>
          l("OBDII: Read permanent DTCs: " + codes.size)
        }
      }
      addCodes(PermanentState,codesOpt)
    }

    // Example: current decodes to two codes, pending fails and permanent decodes to none; the
    // result is Some with two current DTCs. It is None only when no answer decodes.
    if (read) {
      Some(seq)
    } else {
      None
    }
  }

  override def tableFields: Seq[LangString] = Seq(DTCs.dtcState,DTCs.dtcCode,DTCs.dtcShort)
}
