/*
 * Chooses the selector listing for the host OS once, on first use, through JNA's Platform checks,
 * and falls back to UnknownWorkerSelectors. Each list() call then reruns that OS's list().
 */
package com.melnorel.szviewer.pc.comm.worker.selectors

import com.melnorel.szviewer.pc.comm.worker.selector.WorkerSelector
import com.sun.jna.Platform

object WorkerSelectors {
  lazy val osList:()=>IndexedSeq[WorkerSelector] =
    if (Platform.isLinux) () => LinuxWorkerSelectors.list()
    else if (Platform.isWindows) () => WinWorkerSelectors.list()
    else if (Platform.isMac) () => MacOSWorkerSelectors.list()
    else () => UnknownWorkerSelectors.list()
  def list() :IndexedSeq[WorkerSelector] = osList()
}
