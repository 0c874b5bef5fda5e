/*
 * Same auto-detecting serial selector as the high-priority one but ranked LowPriority;
 * DetectWorkerSelector does the ELM327 probe and caches the result.
 */
package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.pc.adapter.SerialPort

final class LowPrioDetectWorkerSelector(
                                         val id:          String,
                                         val workerName:  String,
                                         val comment:     String,
                                         val createPort:  Int ⇒ SerialPort
                                       ) extends DetectWorkerSelector {
  def priority: SelectorPriority = LowPriority
}
