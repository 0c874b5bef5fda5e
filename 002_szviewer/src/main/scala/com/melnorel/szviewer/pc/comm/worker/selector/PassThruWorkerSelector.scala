/*
 * Offers a PassThru device described by a DeviceInfo, with no port name and the highest priority.
 * The display name and vendor comment come from that info, and createWorker builds a
 * PassThruWorker over it.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

import com.melnorel.szviewer.pc.adapter.win32.passthru.DeviceInfo
import com.melnorel.szviewer.pc.comm.passthru.PassThruWorker
import com.melnorel.szviewer.pc.general.Msgs

final class PassThruWorkerSelector(info:DeviceInfo) extends WorkerSelector {
  override def portNameOpt: Option[String] = None

  override val support: Seq[Support] = Seq(PassThruSupport)

  override def priority: SelectorPriority = HighestPriority

  /**
   * With only CAN supported, name N becomes "N [CAN]"; with neither protocol it stays "N".
   */
  override def workerName: String = {
    val kline = if (info.supportsISO14230) "K-Line" else ""
    val can   = if (info.supportsCAN) "CAN" else ""
    val p = Seq(kline, can).filterNot(_.isEmpty).mkString(",")

    info.name + (if (p.isEmpty) "" else " [" + p + "]")
  }

  override def comment: String = Msgs.v.selectorPassThru(info.vendor)

  override def commentHintOpt: Option[String] = None

  override def createWorker(): PassThruWorker = new PassThruWorker(this, info)
}
