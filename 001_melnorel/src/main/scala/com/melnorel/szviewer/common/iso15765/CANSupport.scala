/*
 * Sends one ISO 15765 request over CAN and assembles the reply. Subclasses supply the raw `write`,
 * `read` and `close`. `request` writes a single frame, and `answer` then reads the reply, which is
 * either a single frame or a first frame. A first frame makes `processMany` send clear-to-send
 * flow control, after which `next` collects consecutive frames up to the announced size.
 * Pending-error replies cause another wait, and a reply that does not answer the request body is
 * dropped.
 */
package com.melnorel.szviewer.common.iso15765

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.common.address.can.CANAddress
import com.melnorel.szviewer.common.sdlmod.body.impl.PendingErrorAnswer
import com.melnorel.szviewer.common.sdlmod.body.Body

import scala.annotation.tailrec
import scala.collection.mutable.ArrayBuffer

abstract class CANSupport(logger:Option[String=>Unit]) {
  /**
    * Writes a CAN message.
    * @return true if write operation successful
    */
  def write(msg: CANMessage): Boolean

  /**
    * Reads the next CAN message.
    */
  def read(): Option[CANMessage]

  def close(): Unit

  def log(text: String): Unit = logger.foreach(_ ("TP: " + text))

  def request(address: CANAddress, body: Body): Either[CANRequestFailed,Body] = {
    val req = TP.generate(address.addressCode, body.modeWithParams())
    // Only requests that fit in one frame are supported; a larger body throws instead of returning
    // a Left.
    if (req.length != 1) {
      sys.error("Unsupported request (too big for single tp)")
    } else {
      val writeDone = write(req.head.msg)
      if (writeDone) {
        answer(address, body) match {
          case Some(x) =>
            Right(x)
          case None =>
            Left(CANNoAnswer)
        }
      } else {
        Left(CANWriteError)
      }
    }
  }

  /**
   * Keeps reading until a message arrives from the address's answer code, logging and discarding
   * all others; if `read` returns None, the search ends with None.
   */
  @tailrec
  private def r(address: CANAddress): Option[CANMessage] = {
    val m = read()
    m match {
      case None => None
      case Some(m) =>
        if (m.addressCode == address.answerAddressCode) {
          Some(m)
        } else {
          log("Skipped message: " + m)
          r(address)
        }
    }
  }

  /**
   * `i` counts consecutive frames from 1, and the frame index wraps at 16: for `i` = 17 the
   * expected index is 1. A wrong index or a frame of another type aborts with None.
   */
  @tailrec
  private def next(i: Int, address: CANAddress, data: ArrayBuffer[Byte], size: Int): Option[Body] = {
    r(address) match {
      case None => None
      case Some(msg) =>
        TP(msg) match {
          case c@ConsTP(_, index, d) =>
            if (index == i % 16) {
              data ++= d
              if (data.size == size) {
                Some(Body(data.toArray))
              } else if (data.size <= size) {
                next(i + 1, address, data, size)
              } else {
                Some(Body(data.take(size).toArray))
              }
            } else {
              log("Unexpected TP instead of ConsTP: " + c)
              None
            }
          case x =>
            log("Unexpected TP instead of ConsTP: " + x)
            None
        }
    }
  }

  private def processMany(first: FirstTP, address: CANAddress): Option[Body] = {
    // The sender waits for this clear-to-send before it sends consecutive frames, so it must be
    // written before reading them.
    write(FlowTP(address.flowControlCode, ClearToSendType, 0, CommonConfig.ISO15765.separationTimeMs).msg)
    // seems we need to receive more data!
    val data = new ArrayBuffer[Byte]()
    val size = first.size
    data ++= first.data
    next(1, address, data, size)
  }

  @tailrec
  private def answer(address: CANAddress, body: Body): Option[Body] = {
    val ans = r(address) match {
      case Some(msg) =>
        TP(msg) match {
          case SingleTP(_, data) =>
            Some(Body(data))
          case x: FirstTP =>
            processMany(x, address)
          case x =>
            log("Unexpected TP instead of FirstTP: " + x)
            None
        }
      case None =>
        None
    }
    ans match {
      // A pending answer means the reply is not ready yet, so the method reads again with the same
      // request.
      case Some(PendingErrorAnswer()) =>
        log("Pending error")
        answer(address, body)
      case Some(x) =>
        // A reply that does not answer this request ends with None; the method does not read
        // again.
        if (x.isAnswerOn(body)) {
          Some(x)
        } else {
          log("Skipped body: " + x)
          None
        }
      case None => None
    }
  }
}
