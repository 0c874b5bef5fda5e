/*
 * Offers a serial port with an ELM327 at a fixed baud setting. It keeps the given port name, lists
 * only ELM327BaudSupport and ranks low. Each createWorker call builds an ELMWorker from the
 * supplied port factory.
 */
package com.melnorel.szviewer.pc.comm.worker.selector
import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.comm.elm327.ELMWorker

final class ELM327WorkerSelector(portName: String,
                                 override val workerName: String,
                                 override val comment: String,
                                 override val commentHintOpt: Option[String],
                                 override val createPort: Int => SerialPort
                                ) extends PortWorkerSelector {
  override val portNameOpt: Option[String] = Some(portName)

  override val support: Seq[Support] = Seq(ELM327BaudSupport)

  override def priority: SelectorPriority = LowPriority

  override def createWorker() = new ELMWorker(this, createPort)
}
