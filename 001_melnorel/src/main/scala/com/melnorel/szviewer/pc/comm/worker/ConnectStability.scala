package com.melnorel.szviewer.pc.comm.worker

/**
 * Sealed, so matches on stability levels are checked for exhaustiveness.
 */
sealed trait ConnectStability {
  def limit: Int
}
