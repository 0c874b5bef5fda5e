/*
 * Requests current data for several PIDs at once, under the same mode as the single-PID request.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case
class OBDIIRequestManyCurrentData(pids: Array[Byte]) extends Body(Mode.obdIIRequestCurrentData){

  override def params: Array[Byte] = pids

  override def paramInfo: String = Bytes.bytes(pids)

  /**
   * Returns all answer bytes, including any leading echo, without checking them against pids.
   */
  def request(func: Body=>Body):Option[Array[Byte]] = func(this) match {
    case OBDIIRequestCurrentDataAnswer(answ) => Some(answ)
    case _ => None
  }
}
