/*
 * Asks for one monitor result by obdmid and offers extractors for CAN or KWP replies, each
 * accepting only answers whose first byte echoes obdmid.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case
class OBDIIRequestMonitor(obdmid: Byte) extends Body(Mode.obdIIRequestMonitor){
  override def params: Array[Byte] = Array(obdmid)

  override def paramInfo: String = Bytes.hexByte(obdmid)

  /**
   * Returns the bytes after the echoed id.
   */
  def requestCAN(func: Body=>Body):Option[Array[Byte]] = func(this) match {
    case answer: OBDIIRequestMonitorAnswer if answer.id == obdmid => Some(answer.paramsTail)
    case _ => None
  }

  /**
   * For a KWP support reply, the bytes after the id must be a 0xff marker plus at least one byte,
   * so [id, 0xff, x, y] gives [x, y].
   */
  def requestKWPSupportedOpt(func: Body=>Option[Body])= {
    func(this) match {
      case Some(answer: OBDIIRequestMonitorAnswer) if answer.id == obdmid =>
        answer.paramsTail match {
          case a if a.length > 1 && a.head == 0xff.toByte => Some(a.tail)
          case _ => None
        }
      case _ => None
    }
  }

  /**
   * Unlike requestCAN, this keeps the echoed id in the result.
   */
  def requestCANMonitorOpt(func: Body=>Option[Body])={
    func(this) match {
      case Some(answer: OBDIIRequestMonitorAnswer) if answer.id == obdmid => Some(answer.params)
      case _ => None
    }

  }

  /**
   * Collects the full params of every matching answer and drops the rest.
   */
  def requestKWPMonitorSeq(func: Body=>Seq[Body])={
    func(this).collect {
      case answer: OBDIIRequestMonitorAnswer if answer.id == obdmid => answer.params
    }
  }
}
