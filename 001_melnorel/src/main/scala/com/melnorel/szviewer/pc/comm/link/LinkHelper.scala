package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.pc.comm.worker.WorkerInfo

/**
 * Common base of connection helpers: the worker used and the target address.
 */
trait LinkHelper {
  def workerInfo: WorkerInfo
  def address: Address
}
