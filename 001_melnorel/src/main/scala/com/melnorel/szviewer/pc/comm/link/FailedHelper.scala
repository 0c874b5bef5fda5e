/*
 * Carries the worker, address, try count and reason of a failed connection attempt for
 * ControlProgram.failed.
 */
package com.melnorel.szviewer.pc.comm.link

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.pc.comm.worker.WorkerInfo

case class FailedHelper(
                         workerInfo: WorkerInfo,
                         address: Address,
                         tryCounter: Int,
                         failReason: FailReason) extends LinkHelper
