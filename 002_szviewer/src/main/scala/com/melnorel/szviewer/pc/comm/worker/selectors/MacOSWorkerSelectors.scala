/*
 * Builds the same list as on Linux but from macOS ports: socket and demo selectors come first,
 * then one ELM327 selector for each listed port, made by macPort.
 */
package com.melnorel.szviewer.pc.comm.worker.selectors

import com.melnorel.szviewer.pc.adapter.macos.{MacOSSerialPort, PortList, PortName}
import com.melnorel.szviewer.pc.comm.worker.selector._

import scala.collection.mutable.ArrayBuffer

object MacOSWorkerSelectors {
  def list(): IndexedSeq[WorkerSelector] = {
    val ret = new ArrayBuffer[WorkerSelector]()
    ret += new SocketWorkerSelector
    ret += new DemoWorkerSelector
    for {
      portName <- PortList.listPortNames()
    } {
      ret += macPort(portName)
    }
    ret
  }
  /**
   * The label is the port name plus the serial in brackets when there is one, else the bare name.
   * The lambda opens the port only when it is given a baud rate.
   */
  private def macPort(portName: PortName): ELM327WorkerSelector = {
    val serial = portName.serial match {
      case Some(s) => s" [$s]"
      case None => ""
    }
    new ELM327WorkerSelector(portName.name, portName.name + serial, portName.info, Some(portName.infoHint), baudRate => MacOSSerialPort.open(portName.name, baudRate))
  }
}
