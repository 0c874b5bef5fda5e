/*
 * Lists the selectors for the Linux or Windows set, chosen once by a JNA platform check.
 */
package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.pc.comm.worker.linux.LinuxWorkerSelectors
import com.melnorel.szviewer.pc.comm.worker.win32.WinWorkerSelectors
import com.sun.jna.Platform

object WorkerSelectors {
  /**
   * Calls the chosen function each time, so the list is rebuilt.
   */
  def list: Seq[WorkerSelector] = osList()

  lazy val osList: () ⇒ Seq[WorkerSelector] =
    if (Platform.isLinux)
      () ⇒ LinuxWorkerSelectors.list
    else
      () ⇒ WinWorkerSelectors.list
}
