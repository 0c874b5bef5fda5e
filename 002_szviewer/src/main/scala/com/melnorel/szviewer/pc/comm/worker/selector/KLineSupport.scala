/*
 * Singleton Support option whose title always returns the constant string K-Line.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

case object KLineSupport extends Support {
  override def title: String = "K-Line"
}
