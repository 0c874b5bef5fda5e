/*
 * Auto-detecting serial selector ranked HighPriority; detection and worker choice come from
 * DetectWorkerSelector, and the constructor supplies names and the port factory.
 */
package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.pc.adapter.SerialPort

final class HighPrioDetectWorkerSelector(
                                   val id:          String,
                                   val workerName:  String,
                                   val comment:     String,
                                   val createPort:  Int ⇒ SerialPort
                                 ) extends DetectWorkerSelector {
  def priority: SelectorPriority = HighPriority
}
