/*
 * Singleton Support value whose title always returns the fixed string "ELM327".
 */
package com.melnorel.szviewer.pc.comm.worker

case object ELM327Support extends Support {
  override def title: String = "ELM327"
}
