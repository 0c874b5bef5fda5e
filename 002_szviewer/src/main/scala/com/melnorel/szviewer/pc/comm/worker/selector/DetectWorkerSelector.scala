package com.melnorel.szviewer.pc.comm.worker.selector
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.comm.elm327.ELMWorker
import com.melnorel.szviewer.pc.comm.kcan.KCANWorker
import com.melnorel.szviewer.pc.comm.worker.Worker
import com.melnorel.szviewer.pc.general.GlobalLog

/**
  * Tries to detect which adapter is in use - ELM327 or K-CAN.
  * @param portNameOpt name of port for user, may be empty
  * @param workerName visible worker name
  * @param comment comment for user
  */
final class DetectWorkerSelector(
  override val portNameOpt: Option[String],
  override val workerName: String,
  val comment: String,
  override val commentHintOpt: Option[String],
  override val priority:SelectorPriority,
  override val createPort: Int => SerialPort
) extends PortWorkerSelector {
  override val support: Seq[Support] = Seq(ELM327BaudSupport,KCanSupport,KLineSupport)

  /**
   * None until the first createWorker call. After that it holds the probe result, so later calls
   * skip probing.
   */
  var elmType:Option[Boolean] = None

  override def createWorker(): Worker = {
    elmType match {
      case Some(true)  =>
        new ELMWorker(this, createPort)
      case Some(false) =>
        new KCANWorker(this, createPort)
      case None =>
        GlobalLog.nl("WORKER: Detecting ELM327...")
        // The probe runs only while elmType is None.
        ELMWorker.verifyELMP(createPort) match {
          case Some((elmName, elmParam)) =>
            GlobalLog.nl(s"WORKER: ELM327 found `$elmName`")
            elmType = Some(true)
            // The parameter found by the probe is passed only here. Later ELM workers are built
            // without it.
            new ELMWorker(this, createPort, Some(elmParam))
          case None =>
            GlobalLog.nl("WORKER: ELM327 not found, using as K-Line adapter")
            elmType = Some(false)
            // Any failed probe fixes this selector to KCANWorker for every later call, with no
            // retry.
            new KCANWorker(this, createPort)
        }
    }
  }
}
