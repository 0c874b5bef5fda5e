/*
 * Picks an ELM327 or KCAN worker for a serial port, probing for an ELM327 only while elmType is
 * None and caching the answer so later createWorker calls skip detection.
 */
package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.pc.comm.elm327.ELMWorker
import com.melnorel.szviewer.pc.comm.kcan.KCANWorker
import com.melnorel.szviewer.pc.general.GlobalLog

abstract class DetectWorkerSelector extends PortWorkerSelector {
  /**
   * None until the first probe; Some(true) builds ELMWorker, Some(false) builds KCANWorker.
   */
  var elmType:Option[Boolean] = None

  override def support: Seq[Support] =
    Seq(
      ELM327Support,
      KCanSupport,
      KLineSupport
    )

  override def createWorker: Worker = {
    elmType match {
      case Some(true)  ⇒ new ELMWorker(this, createPort)
      case Some(false) ⇒ new KCANWorker(this, createPort)
      case None ⇒
        GlobalLog.nl("WORKER: Detecting ELM327...")
        ELMWorker.verifyELMP(createPort) match {
          case Some(found) ⇒
            GlobalLog.nl(s"WORKER: ELM327 found `${found._1}`")
            elmType = Some(true)
            // Hands the probe's second result to the new worker.
            new ELMWorker(this, createPort, Some(found._2))
          case None ⇒
            GlobalLog.nl(s"WORKER: ELM327 not found, using as K-Line adapter")
            elmType = Some(false)
            new KCANWorker(this, createPort)
        }
    }
  }
}
