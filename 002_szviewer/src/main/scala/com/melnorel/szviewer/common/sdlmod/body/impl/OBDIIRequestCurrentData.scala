/*
 * Requests current data for one PID, sent as the only parameter byte, and extracts the data from
 * the matching reply.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case
class OBDIIRequestCurrentData(pid: Byte) extends Body(Mode.obdIIRequestCurrentData){

  override def params: Array[Byte] = Array(pid)

  override def paramInfo: String = Bytes.hexByte(pid)

  /**
   * A reply that echoes another PID, or any other kind of body, gives None.
   */
  def request(func: Body=>Body):Option[Array[Byte]] = func(this) match {
    case answer: OBDIIRequestCurrentDataAnswer if answer.id == pid => Some(answer.paramsTail)
    case _ => None
  }
}
