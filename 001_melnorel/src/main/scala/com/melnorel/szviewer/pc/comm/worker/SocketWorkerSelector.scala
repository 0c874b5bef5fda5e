/*
 * Selector for an ELM327 reached over a socket at the configured host and port, which also form
 * its display name; ranked LowPriority.
 */
package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.common.CommonConfig.ELM327
import com.melnorel.szviewer.pc.adapter.SocketPort
import com.melnorel.szviewer.pc.comm.elm327.ELMWorker
import com.melnorel.szviewer.pc.general.Msgs

final class SocketWorkerSelector extends WorkerSelector {
  val id: String = "wifi"
  val workerName: String = CommonConfig.ELM327.host + ":" + CommonConfig.ELM327.port
  val comment:String = Msgs.v.selectorWiFi
  override def support: Seq[ELM327Support.type] = Seq(ELM327Support)
  override def priority: SelectorPriority = LowPriority
  /**
   * The factory ignores its Int argument and opens a socket to that endpoint.
   */
  override def createWorker: ELMWorker = new ELMWorker(this, _ => SocketPort.create(ELM327.host,ELM327.port))
}
