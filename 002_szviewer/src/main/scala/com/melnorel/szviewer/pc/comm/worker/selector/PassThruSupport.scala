/*
 * Singleton Support option whose title always returns the constant string J2534.
 */
package com.melnorel.szviewer.pc.comm.worker.selector

case object PassThruSupport extends Support {
  override def title: String = "J2534"
}
