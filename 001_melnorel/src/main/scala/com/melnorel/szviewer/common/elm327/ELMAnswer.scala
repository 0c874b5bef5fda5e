/*
 * Models the replies an ELM327 adapter sends back (version, OK, plain text, three error kinds and
 * hex frames), each with a debugText for logging. HexAnswer keeps the raw frames and finds the
 * first one that, parsed as a Body, answers a given request body. answer tries the frames as
 * received, then retries after stripping a leading length byte.
 */
package com.melnorel.szviewer.common.elm327

import com.melnorel.szviewer.common.elm327.ELMParser.noData
import com.melnorel.szviewer.common.sdlmod.body.impl.PendingErrorAnswer
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.Bytes.bytes

sealed trait ELMAnswer {
  def debugText: String
}

final case class VersionAnswer(version: String) extends ELMAnswer {
  override def debugText: String = version
}

final case class OKAnswer(text: String) extends ELMAnswer {
  override def debugText: String = text
}

final case class TextAnswer(text: String) extends ELMAnswer {
  override def debugText: String = text
}

sealed trait ErrorELMAnswer extends ELMAnswer

final case class TimeoutErrorAnswer(raw: String) extends ErrorELMAnswer {
  override def debugText: String = s"Timeout($raw)"
}

final case class BusInitErrorAnswer(raw: String) extends ErrorELMAnswer {
  override def debugText: String = s"BusInitError($raw)"
}

final case class UnknownErrorAnswer(text: String) extends ErrorELMAnswer {
  override def debugText: String = text
}

final case class HexAnswer(data: Seq[Array[Byte]], canMessages: Int = 0) extends ELMAnswer {
  /**
   * An empty frame list prints as noData; otherwise frames show as hex joined by "+".
   */
  override def debugText: String = if (data.isEmpty) noData else data.map(d => bytes(d)).mkString("+")
  def correctAnswer(body: Body): Option[Body] = {
    findAnswer(data, body)
  }

  // Retries with frames whose first byte is the length of the remaining bytes, dropping that byte
  def lameAnswer(body: Body): Option[Body] = {
    val fixedData = data.flatMap(arr => {
      // Example: frame 02 41 0C has head 2 = length 3 minus 1, so it becomes 41 0C; frames failing
      // the check are dropped.
      if (arr.length > 0 && (arr.head & 0xff) == arr.length - 1) {
        Seq(arr.tail)
      } else {
        Seq.empty
      }
    })
    findAnswer(fixedData, body)
  }

  def answer(body: Body): Option[Body] = {
    findAnswer(data, body)
      .orElse(lameAnswer(body))
  }

  def findAnswer(seq: Seq[Array[Byte]], body: Body): Option[Body] =
    // Frames are checked in order. A pending-error body is never accepted, even if it answers the
    // request.
    seq.map(d => Body(d)).find(b => b.isAnswerOn(body) && (b match {
      case PendingErrorAnswer() => false
      case _ => true
    }))

  override def toString(): String = s"$productPrefix($debugText)"
}
