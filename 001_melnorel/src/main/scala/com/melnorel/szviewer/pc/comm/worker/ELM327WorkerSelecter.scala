/*
 * Selector for a serial port that skips detection and always builds an ELMWorker, ranked
 * LowPriority.
 */
package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.pc.adapter.SerialPort
import com.melnorel.szviewer.pc.comm.elm327.ELMWorker

final class ELM327WorkerSelecter(
                                   val id: String,
                                   val workerName:  String,
                                   val comment:     String,
                                   val createPort:  Int ⇒ SerialPort
                                 ) extends PortWorkerSelector {
  def support: Seq[Support] = Seq(ELM327Support)
  def priority: SelectorPriority = LowPriority
  def createWorker = new ELMWorker(this, createPort)
}
