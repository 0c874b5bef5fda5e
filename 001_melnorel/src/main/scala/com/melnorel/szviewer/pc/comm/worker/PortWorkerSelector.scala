/*
 * Selector backed by a serial port built from an Int.
 */
package com.melnorel.szviewer.pc.comm.worker

import com.melnorel.szviewer.pc.adapter.SerialPort

trait PortWorkerSelector extends WorkerSelector {
  def createPort:Int⇒SerialPort
}
