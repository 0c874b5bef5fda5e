/*
 * Offers one PassThru device as a highest-priority connection choice, labelled by name and
 * supported buses, whose worker is a PassThruWorker built from this selector and the same device
 * info.
 */
package com.melnorel.szviewer.pc.comm.worker.win32

import com.melnorel.szviewer.pc.adapter.win32.passthru._
import com.melnorel.szviewer.pc.comm.passthru.PassThruWorker
import com.melnorel.szviewer.pc.comm.worker._
import com.melnorel.szviewer.pc.general.Msgs

final class PassThruWorkerSelector(info: DeviceInfo) extends WorkerSelector {
  override val id: String = "passthru"

  override def support: Seq[PassThruSupport.type] = Seq(PassThruSupport)

  override def priority: SelectorPriority = HighestPriority

  override def workerName: String = {
    // Example: a device named Dev supporting both ISO 14230 and CAN gives "Dev [K-Line,CAN]"; one
    // supporting neither gives just "Dev".
    val p = Seq(
      if(info.supportsISO14230) "K-Line" else "",
      if(info.supportsCAN)      "CAN" else ""
    ).filterNot(_.isEmpty).mkString(",")

    info.name + (if (p.isEmpty) "" else s" [$p]")
  }

  override def comment: String = Msgs.v.selectorPassThru(info.vendor)

  override def createWorker: PassThruWorker = new PassThruWorker(this, info)
}
