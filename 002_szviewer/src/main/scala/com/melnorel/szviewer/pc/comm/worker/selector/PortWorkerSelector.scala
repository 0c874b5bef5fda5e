package com.melnorel.szviewer.pc.comm.worker.selector
import com.melnorel.szviewer.pc.adapter.SerialPort

/**
 * Workers receive this factory rather than an open port.
 */
abstract trait PortWorkerSelector extends WorkerSelector {

  /**
    * It's scala SerialPort abstract port creation
    */
  def createPort: Int => SerialPort
}
