/*
 * Requests several vehicle-information items at once, sending the ids as parameters.
 */
package com.melnorel.szviewer.common.sdlmod.body.impl

import com.melnorel.szviewer.common.sdlmod.body.{Body, Mode}
import com.melnorel.szviewer.common.util.Bytes

final case
class OBDIIRequestManyVehicleInformation(infos: Array[Byte]) extends Body(Mode.obdIIRequestVehicleInformation){

  override def params: Array[Byte] = infos

  override def paramInfo: String = Bytes.bytes(infos)

  /**
   * Accepts any vehicle-information answer and returns its params whole, with no id check.
   */
  def request(func: Body=>Body):Option[Array[Byte]] = func(this) match {
    case OBDIIRequestVehicleInformationAnswer(a) => Some(a)
    case _ => None
  }
}
