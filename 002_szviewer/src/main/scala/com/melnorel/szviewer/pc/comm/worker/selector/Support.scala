/*
 * Names a protocol a selector supports; ELM327BaudSupport's title includes the configured baud.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

import com.melnorel.szviewer.common.CommonConfig

trait Support {
  def title:String
}

case object ELM327BaudSupport extends Support {
  def title: String = s"ELM327@${CommonConfig.ELM327.baud}"
}
