/*
 * Singleton Support value whose title always returns the fixed string "J2534".
 */
package com.melnorel.szviewer.pc.comm.worker

case object PassThruSupport extends Support {
  override def title: String = "J2534"
}
