/*
 * Singleton Support value whose title always returns the fixed string "K-Line".
 */
package com.melnorel.szviewer.pc.comm.worker

case object KLineSupport extends Support {
  override def title: String = "K-Line"
}
