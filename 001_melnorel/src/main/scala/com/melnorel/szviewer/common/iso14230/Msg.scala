/*
 * Pairs K-line addresses with a Body; equality compares the body's mode and param contents rather
 * than array identity, and MsgTransport fixes addresses and length mode so callers pass only a
 * body to get frame bytes.
 */
package com.melnorel.szviewer.common.iso14230

import com.melnorel.szviewer.common.sdlmod.body.Body

final case class Msg(
                  to: KLineAddressCode,
                  from: KLineAddressCode,
                  body: Body
                ) {
  override def equals(obj: scala.Any): Boolean = {
    obj match {
      case msg:Msg =>
        msg.to == to && msg.from == from &&
          msg.body.mode == body.mode &&
          java.util.Arrays.equals(msg.body.params, body.params)
      case _ =>
        false
    }
  }

  def isAnswerOn(msg: Msg):Boolean = {
    // A reply swaps the request's addresses, so its sender must be the request's receiver and its
    // receiver the request's sender.
    from.codeByte == msg.to.codeByte && to.codeByte == msg.from.codeByte && body.isAnswerOn(msg.body)
  }

  def textDebug: String = {
    val data = body.params.map{p => f" $p%02X"}.mkString
    f"[${from.codeByte}%02X->${to.codeByte}%02X] ${body.mode}%02X$data"
  }

  override def toString: String = s"$from => $to: $body"
}

final case class MsgTransport(toAddress: KLineAddressCode, fromAddress: KLineAddressCode, lenMode: LengthMode) {
  @inline
  def message(body: Body) = Msg(toAddress, fromAddress, body)

  def generate(body: Body): Array[Byte] =
    lenMode.bytes(Msg(toAddress, fromAddress, body))
}
