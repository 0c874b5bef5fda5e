package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.common.iso15765.CANSupport
import com.melnorel.szviewer.common.sdlmod.address.CANAddress
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.Stop

import scala.util.control.ControlThrowable

trait WorkerConnect {
  def setAddInfoListener(listener:String=>Unit):Unit = {}
  def request(body: Body, preAction: Option[() => Unit]): Body
  def sendStop(): Unit = {
    try {
      request(Stop, None)
    } catch {
      // Any failure, NoAnswer included, is dropped, so sendStop never throws.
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

final class CANWorkerConnect(canSupport: CANSupport, address: CANAddress) extends WorkerConnect {
  /**
    * @return the answer body; throws [[NoAnswer]] if the request failed
    */
  override def request(body: Body, preAction: Option[() => Unit]): Body = {
    if(!preAction.isEmpty){
      preAction.get.apply()
    }
    canSupport.request(address, body) match {
      case Right(b) => b
      // The Left detail is discarded; noAnswer returns Nothing, so this branch still types as
      // Body.
      case Left(_) => noAnswer(body)
    }
  }

  override def close(): Unit = canSupport.close()
}
