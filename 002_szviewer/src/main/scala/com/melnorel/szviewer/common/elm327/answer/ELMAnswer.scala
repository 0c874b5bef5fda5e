/*
 * Models the replies read back from an ELM327 adapter as a sealed family: version, OK, plain text,
 * a lone question mark, hex frames, and error kinds grouped under ErrorELMAnswer. HexAnswer turns
 * its raw frames into SDL bodies and keeps those that answer a given request, rejecting pending
 * error replies. Its answer method tries the frames as received first, and only then retries
 * frames that begin with a length byte, with that byte removed.
 */
package com.melnorel.szviewer.common.elm327.answer

import com.melnorel.szviewer.common.sdlmod.body.{Body => SDLBody}
import com.melnorel.szviewer.common.sdlmod.body.impl.{ErrorAnswer, PendingErrorAnswer}
import com.melnorel.szviewer.common.util.Bytes.bytes

sealed trait ELMAnswer {
  def debugText: String
}

/**
 * Lets callers match every adapter error reply with a single case.
 */
sealed trait ErrorELMAnswer extends ELMAnswer

final case class VersionAnswer(version: String) extends ELMAnswer {
  override def debugText: String = version
}

final case class OKAnswer(text: String) extends ELMAnswer {
  override def debugText: String = text
}

final case class TextAnswer(text: String) extends ELMAnswer {
  override def debugText: String = text
}

final case class TimeoutErrorAnswer(raw: String) extends ErrorELMAnswer {
  override def debugText: String = "Timeout(" + raw + ")"
}

final case class DataErrorAnswer(raw: String) extends ErrorELMAnswer {
  override def debugText: String = "DataError(" + raw + ")"
}

final case class NoDataErrorAnswer(raw: String) extends ErrorELMAnswer {
  override def debugText: String = "NoData(" + raw + ")"
}

final case class BusInitErrorAnswer(raw: String) extends ErrorELMAnswer {
  override def debugText: String = "BusInitError(" + raw + ")"
}

final case class UnknownErrorAnswer(text: String) extends ErrorELMAnswer {
  override def debugText: String = text
}

case object CanErrorAnswer extends ErrorELMAnswer {
  override def debugText: String = ELMParser.canError
}

case object NoAnswerErrorAnswer extends ErrorELMAnswer {
  override def debugText: String = "No answer"
}

case object QuestionAnswer extends ELMAnswer {
  override def debugText: String = "?"
}

final case class HexAnswer(data: Seq[Array[Byte]], canMessages: Option[Int] = None) extends ELMAnswer {
  override def debugText:     String = if (data.isEmpty) "-" else data.map(d => bytes(d)).mkString("+")
  override def toString:      String = s"$productPrefix($debugText)"
  /**
   * A PendingErrorAnswer never counts as an answer, while any other ErrorAnswer does if it answers
   * the request.
   */
  def isCorrectAnswerOn(requestBody: SDLBody, answerBody: SDLBody): Boolean = answerBody.isAnswerOn(requestBody) &&
    (answerBody match {
      case error: ErrorAnswer =>
        error match {
          case PendingErrorAnswer() => false
          case _                    => true
        }
      case _                  => true
    })

  /**
   * Returns the first body in seq order that answers the request, or None if seq is empty or
   * nothing matches.
   */
  def findAnswer(seq: Seq[Array[Byte]], requestBody: SDLBody): Option[SDLBody] = {
    seq
      .map(d => SDLBody(d))
      .find(answerBody => isCorrectAnswerOn(requestBody, answerBody))
  }

  def correctAnswer(requestBody: SDLBody): Option[SDLBody] = findAnswer(data, requestBody)

  // Frames whose first byte equals the remaining length are retried without that length byte
  def lameAnswer(requestBody: SDLBody): Option[SDLBody] = {
    val fixedData = data.flatMap { arr =>
      // The mask reads the byte as 0 to 255. For example, the frame 03 AA BB CC has head 3, which
      // equals its length 4 minus 1, so AA BB CC is retried; a single-byte frame is dropped.
      if ((arr.length > 1) && (arr.head & 0xFF) == (arr.length - 1)) Some(arr.tail) else None
    }
    findAnswer(fixedData, requestBody)
  }

  def answer(requestBody: SDLBody): Option[SDLBody] = findAnswer(data, requestBody).orElse(lameAnswer(requestBody))

  /**
   * Keeps every matching frame in data order and skips the length-byte retry that answer makes.
   * Some(0) yields an empty Seq.
   */
  def answerSeq(requestBody: SDLBody, maxOpt: Option[Int]): Seq[SDLBody] = {
    val answers = data
      .map(d => SDLBody(d))
      .filter(answerBody => isCorrectAnswerOn(requestBody, answerBody))

    maxOpt match {
      case Some(max) => answers.take(max)
      case _         => answers
    }
  }
}
