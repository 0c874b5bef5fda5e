package com.melnorel.szviewer.common.elm327.init

import com.melnorel.szviewer.common.address.can.CANAddress
import com.melnorel.szviewer.common.address.kline._
import com.melnorel.szviewer.common.elm327.answer.VersionAnswer
import com.melnorel.szviewer.common.elm327._
import com.melnorel.szviewer.common.elm327.command.ELMCommand
import com.melnorel.szviewer.common.elm327.request.{ELMRequest, RequestProfile}
import com.melnorel.szviewer.common.elm327.init.kline.{FastInitKWPInit, FiveBaudKWPInit, KWPInit}
import com.melnorel.szviewer.common.elm327.init.can.CANInit

/**
 * A is what connect yields on success and B is what postInit takes. They are separate type
 * parameters, so CANInit can return a prefix from connect while its postInit takes Unit.
 */
trait ModuleInit[A,B] {
  /**
    * Commands which should be done before physical connect to init ELM.
    * Like setting up headers and flags.
    * @return array of AT commands.
    */
  def init(): Array[ELMCommand]

  /**
    * Method to establish connect with remote ECU.
    * Good place to send 'start package'.
    * @param elmSupport to be able send AT and data commmands.
    * @return ConnectELM327Result with optional A.
    */
  def connect(elmSupport: ELMSupport) : ConnectELM327Result[A]

  /**
    * Some actions need to be done after connect, for example setting timeouts or set of headers.
    * @return array of AT commands.
    */
  def postInit(b: B) : Array[ELMCommand]

  /**
    * Creates elm request to use.
    * @return ready to use ELMRequest
    */
  def elmRequest(updateInfo: String => Unit,
                 profile: RequestProfile,
                 support: ELMSupport): ELMRequest
}

object ModuleInit {
  /**
   * Only fast-init and five-baud addresses are handled. Any other KWPAddress throws a
   * RuntimeException here, when the init object is built and not at connect.
   */
  def kwpInit(version: Option[VersionAnswer], remoteAddress: KWPAddress) = remoteAddress match {
    case fa: FastInitKWPAddress => new FastInitKWPInit(version, fa)
    case fb: FiveBaudKWPAddress => new FiveBaudKWPInit(version, fb)
    case other => sys.error("Unsupported " + other.title)
  }

  /**
   * version is passed through so that CANInit can add commands for one specific adapter version
   * string.
   */
  def canInit(version: Option[VersionAnswer], remoteAddress: CANAddress) = new CANInit(version, remoteAddress)
}
