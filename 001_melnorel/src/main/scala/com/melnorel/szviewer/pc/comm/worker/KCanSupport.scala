/*
 * Singleton Support value whose title always returns the fixed string "K+CAN".
 */
package com.melnorel.szviewer.pc.comm.worker

case object KCanSupport extends Support {
  override def title: String = "K+CAN"
}
