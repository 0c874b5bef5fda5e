package com.melnorel.szviewer.pc.comm.worker

/**
 * Levels of connection stability, such as NormalStability and LowStability.
 */
trait ConnectStability {
  def limit: Int
}
