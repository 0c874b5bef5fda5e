/*
 * Singleton Support option whose title always returns the constant string K+CAN.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

case object KCanSupport extends Support {
  override def title: String = "K+CAN"
}
