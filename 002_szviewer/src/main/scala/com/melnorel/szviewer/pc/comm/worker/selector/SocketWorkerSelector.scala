/*
 * Offers an ELM327 reached over the network at the host and port in CommonConfig.ELM327, shown to
 * the user as host:port. It ranks low, and each worker opens its connection through
 * SocketPort.create, ignoring the Int its port factory receives.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.pc.adapter.SocketPort
import com.melnorel.szviewer.pc.comm.elm327.ELMWorker
import com.melnorel.szviewer.pc.general.Msgs

final class SocketWorkerSelector() extends WorkerSelector {
  override val portNameOpt: Option[String] = Some("wifi")
  override val workerName: String = CommonConfig.ELM327.host + ":" + CommonConfig.ELM327.port
  override val comment: String = Msgs.v.selectorWiFi
  override def commentHintOpt: Option[Nothing] = None

  override val support: Seq[Support] = Seq(ELM327NoBaudSupport)

  override def priority: SelectorPriority = LowPriority

  override def createWorker() = new ELMWorker(this, _ => SocketPort.create(CommonConfig.ELM327.host, CommonConfig.ELM327.port))
}
