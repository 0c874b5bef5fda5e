/*
 * Turns each kind of link failure into one line of text, built either from a no-answer result's
 * connection and optional error, or from a fixed message.
 */
package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.pc.comm.worker.NoAnswerResult

/**
  * Description of disconnect
  */
sealed trait FailReason {
  def textInfo: String
}

final case class GeneralFailReason(noAnswer: NoAnswerResult) extends FailReason {
  override def textInfo: String = {
    // For connection "A" and error Some("B") this gives "A, B"; with None it gives just "A", with
    // no trailing comma.
    s"${noAnswer.connectionInfo}${noAnswer.errorInfo match {
      case Some(x) => ", " + x
      case None => ""
    }}"
  }
}

final case class FatalFailReason(reason: String) extends FailReason {
  override def textInfo: String = reason
}
