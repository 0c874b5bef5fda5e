/*
 * Builds the connection choices for Linux: a socket selector, then a demo selector, then one
 * ELM327 selector for each serial port found, in the order the port listing returns them.
 */
package com.melnorel.szviewer.pc.comm.worker.selectors

import com.melnorel.szviewer.pc.adapter.linux.LinuxSerialPort
import com.melnorel.szviewer.pc.comm.worker.selector.{DemoWorkerSelector, ELM327WorkerSelector, SocketWorkerSelector, WorkerSelector}

import scala.collection.mutable.ArrayBuffer

object LinuxWorkerSelectors {
  def list(): IndexedSeq[WorkerSelector] = {
    val ret = new ArrayBuffer[WorkerSelector]()
    ret += new SocketWorkerSelector
    ret += new DemoWorkerSelector
    for {
      portName <- com.melnorel.szviewer.pc.adapter.linux.PortList.listPortNames()
    } {
      val port = portName.name
      // An absent serial adds nothing to the label, so the label is then just the port name.
      val serial = portName.serial match {
        case Some(s) => s" [$s]"
        case None => ""
      }
      // The port is not opened here; the lambda opens it by name only once a baud rate is passed
      // in. For example, name ttyUSB0 with serial Some("A1") gives the label "ttyUSB0 [A1]".
      ret += new ELM327WorkerSelector(port, portName.name + serial, portName.info, Some(portName.infoHint), baudRate => LinuxSerialPort.open(portName.name, baudRate))
    }
    ret
  }
}
