package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.common.address.can.CANAddress
import com.melnorel.szviewer.common.id.AdapterType
import com.melnorel.szviewer.common.iso15765.CANSupport
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.Stop

import scala.util.control.ControlThrowable

trait WorkerConnect {
  def adapterType: AdapterType
  def setAddInfoListener(listener:String=>Unit):Unit = {}
  /**
   * Right(answer), or Left(reason) when the module gave no answer to this body.
   */
  def request(body: Body, preAction: Option[() => Unit]): Either[String, Body]
  /**
   * Up to maxAnswers answers to one request (all when None).
   */
  def requestSeq(body: Body, maxAnswers: Option[Int], preAction: Option[() => Unit]): Seq[Body] =
    request(body, preAction).toSeq.take(maxAnswers.getOrElse(Int.MaxValue))
  def sendStop(): Unit = {
    try {
      request(Stop, None)
    } catch {
      // Any failure is dropped, so sendStop never throws.
      case _:Throwable =>
    }
  }
  def noAnswer(body:Body, reason:String = "No answer") = throw NoAnswer(body, reason)

  def close():Unit
}

/**
 * As a ControlThrowable it escapes NonFatal handlers; only catching it or Throwable stops it.
 */
final case class NoAnswer(request:Body, reason:String = "No answer") extends Exception(reason) with ControlThrowable

final class CANWorkerConnect(canSupport: CANSupport, address: CANAddress, val adapterType: AdapterType) extends WorkerConnect {
  /**
    * @return the answer body, or Left when the request failed
    */
  override def request(body: Body, preAction: Option[() => Unit]): Either[String, Body] = {
    if(!preAction.isEmpty){
      preAction.get.apply()
    }
    canSupport.request(address, body) match {
      case Right(b) => Right(b)
      // The Left detail is discarded.
      case Left(_) => Left("No answer")
    }
  }

  override def close(): Unit = canSupport.close()
}
