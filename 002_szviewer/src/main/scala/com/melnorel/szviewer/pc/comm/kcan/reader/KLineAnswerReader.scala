/*
 * Matches messages read from the K-Line against a request, waiting through pending-error replies
 * and unrelated messages. It learns the remote module's address from the first accepted answer.
 * readAnswer returns the first answer body, or a Left telling whether anything at all arrived.
 * readAnswers gathers bodies until a count is reached or reading times out.
 */
package com.melnorel.szviewer.pc.comm.kcan.reader

import com.melnorel.szviewer.common.iso14230.{Msg, PhysicalKLineAddressCode}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.error.PendingErrorAnswer
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.general.GlobalLog

import scala.annotation.tailrec
import scala.collection.mutable.ArrayBuffer

/**
 * remoteCodeOpt is passed to isAnswerOn on every check, so once it is set it narrows which
 * messages count as answers.
 */
final class KLineAnswerReader(val port: SerialPort, var remoteCodeOpt: Option[PhysicalKLineAddressCode], override val testerCode: PhysicalKLineAddressCode) extends BaseKLineReader {

  /**
   * Only the first accepted answer sets the address; later answers never overwrite it.
   */
  def updateRemoteCode(responseMsg:Msg): Unit = {
    if (remoteCodeOpt.isEmpty) {
      val remoteCode = responseMsg.from
      GlobalLog.nl(s"K-Line: Found module address $remoteCode")
      remoteCodeOpt = Some(remoteCode)
    }
  }

  // read answers in cycle and ignores PendingErrorAnswer'ы
  @tailrec
  def readAnswer(requestMsg: Msg, timeout: Int, responseRead:Boolean = false): Either[Boolean, Body] = {
    // The timeout applies to each byte read, so the total wait can exceed it while bytes keep
    // arriving.
    read(timeout) match {
      case Some(r) =>
        if (r.isAnswerOn(requestMsg, remoteCodeOpt)) {
          r.body match {
            case x@PendingErrorAnswer() =>
              GlobalLog.nl(s"K-Line: Pending error on $requestMsg")
              // Marks that something arrived even though the final answer is still pending.
              readAnswer(requestMsg, timeout, responseRead = true)
            case answer:Body =>
              updateRemoteCode(r)
              Right(answer)
          }
        } else {
          // Как тут быть? О нас думают, а мы тупим?
          // На самом деле это не тупняк, а особенность. Тестер должен продолжить слушать, пока не получит ответ или таймаут
          readAnswer(requestMsg, timeout, responseRead = true)
        }
      case None =>
        // Left(false) means nothing arrived before the timeout; Left(true) means messages came but
        // none was a final answer.
        Left(responseRead)
    }
  }

  /*
  * Returns answer messages (without PendingErrorAnswer)
  * */
  def readAnswers(requestMsg: Msg, maximumAnswersOpt: Option[Int], timeout: Int): Seq[Body] = {
    val answers = new ArrayBuffer[Body]
    @tailrec
    def readCycle(): Unit = {
      read(timeout) match {
        case Some(r) =>
          if (r.isAnswerOn(requestMsg, remoteCodeOpt)) {
            r.body match {
              case x@PendingErrorAnswer() =>
                GlobalLog.nl(s"K-Line: Pending Error on $requestMsg")
                readCycle()
              case answer:Body =>
                updateRemoteCode(r)
                answers += answer
                maximumAnswersOpt match {
                  // With Some(2), reading stops right after the second answer. None, or Some(0),
                  // which can never equal the size after an append, keeps reading until a timeout.
                  case Some(max) if max == answers.size =>
                  case _ => readCycle()
                }
            }
          } else {
            readCycle()
          }
        // A timeout ends collection, and whatever was gathered so far is returned.
        case None =>
      }
    }
    readCycle()
    answers
  }

}
