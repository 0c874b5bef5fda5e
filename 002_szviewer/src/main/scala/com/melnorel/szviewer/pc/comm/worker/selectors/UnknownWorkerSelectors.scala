/*
 * Fallback list with no serial ports: it always holds exactly two entries, the socket selector and
 * then the demo selector.
 */
package com.melnorel.szviewer.pc.comm.worker.selectors

import com.melnorel.szviewer.pc.comm.worker.selector.{DemoWorkerSelector, SocketWorkerSelector, WorkerSelector}

import scala.collection.mutable.ArrayBuffer

object UnknownWorkerSelectors {
  def list(): IndexedSeq[WorkerSelector] = {
    val ret = new ArrayBuffer[WorkerSelector]()
    ret += new SocketWorkerSelector
    ret += new DemoWorkerSelector
    ret
  }

}
