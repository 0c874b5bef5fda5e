/*
 * Singleton Support option whose title always returns the constant string ELM327.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

case object ELM327NoBaudSupport extends Support {
  override def title: String = "ELM327"
}
