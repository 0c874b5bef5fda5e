/*
 * Builds the Linux list of connection choices: socket and demo selectors first, then one ELM327
 * selector per serial port that PortList reports.
 */
package com.melnorel.szviewer.pc.comm.worker.linux

import com.melnorel.szviewer.pc.adapter.linux.{LinuxSerialPort, PortList}
import com.melnorel.szviewer.pc.comm.worker._

import scala.collection.mutable.ArrayBuffer

object LinuxWorkerSelectors {
  def list(): Seq[WorkerSelector] = {
    val ret = new ArrayBuffer[WorkerSelector]

    ret += new SocketWorkerSelector
    ret += new DemoWorkerSelector
    for ((portName, desc) <- PortList.listPortNames()) {
      // Captures this iteration's portName so each selector opens its own port, at whatever baud
      // its caller passes.
      def createPort(baud: Int) = LinuxSerialPort.open(portName, baud)
      ret += new ELM327WorkerSelecter(portName, portName, desc, createPort)
    }
    ret
  }

}
