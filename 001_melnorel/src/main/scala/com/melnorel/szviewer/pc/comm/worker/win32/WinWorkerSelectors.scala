/*
 * Builds the Windows list of connection choices. Socket and demo selectors come first. Then each
 * sorted port name yields a Bluetooth ELM327 selector or a low-priority detecting selector,
 * followed by an FTDI selector when an FTDI device owns that port. FTDI devices without a COM name
 * and all PassThru devices are appended last.
 */
package com.melnorel.szviewer.pc.comm.worker.win32

import com.melnorel.szviewer.common.util.Helper
import com.melnorel.szviewer.pc.adapter.win32._
import com.melnorel.szviewer.pc.adapter.win32.ftdi.FTDIDevice
import com.melnorel.szviewer.pc.adapter.win32.passthru.Devices
import com.melnorel.szviewer.pc.comm.worker._
import com.melnorel.szviewer.pc.general.{Config, Msgs}

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

object WinWorkerSelectors {

  def list(): Seq[WorkerSelector] = {
    // Titles a ported device like "COM3 [FTDI-serial]" and an unported one "FTDI-serial"; every
    // unported device gets the id "ftdi".
    def ftdiSelector(dev: FTDIDevice) = {
      val s = dev.comName match {
        case Some(x) => x + s" [FTDI-${dev.serialNumber}]"
        case None => s"FTDI-${dev.serialNumber}"
      }

      new HighPrioDetectWorkerSelector(dev.comName.getOrElse("ftdi"), s, Msgs.v.selectorFTDI(dev.desc), new FTDISerialPort(dev, _))
    }

    val ret = new ArrayBuffer[WorkerSelector]
    val ftdiDevices = FTDISerialPort.devices()
    val types = PortTypes.all()
    val btNames = BluetoothNames.all()

    ret += new SocketWorkerSelector
    ret += new DemoWorkerSelector
    val ftdiPorted = new mutable.HashMap[String, FTDIDevice]
    val ftdiUnported = new ArrayBuffer[FTDIDevice]
    // Splits FTDI devices by whether they expose a COM name; a later device with the same name
    // replaces the earlier one in the map.
    for (d <- ftdiDevices) {
      d.comName match {
        case None =>
          ftdiUnported += d
        case Some(x) =>
          ftdiPorted(x) = d
      }
    }
    // Merges system ports, FTDI COM names and typed ports, and drops repeats so each name yields
    // its selectors once.
    val allPorts = (WinSerialPort.portNames() ++ ftdiPorted.keys ++ types.keys).distinct.sortWith(Helper.orderNumberTail)
    for (portName <- allPorts) {
      // A port owned by an FTDI device gets a plain serial selector only when duplicates are allowed
      if (Config.Ports.ftdiPortsDuplicates || !ftdiPorted.contains(portName)) {
        def portCreator(baud: Int) = new WinSerialPort(portName, baud)
        btNames.get(portName) match {
          case Some(x) =>
            val title = Msgs.m(BluetoothType.title) + " " + x
            ret += new ELM327WorkerSelecter(portName, portName, title, portCreator)
          case None =>
            val t = types.get(portName) match {
              case Some(x) => Msgs.m(x.title)
              case None => ""
            }
            ret += new LowPrioDetectWorkerSelector(portName, portName, t, portCreator)
        }
      }
      // Runs even when the plain selector was skipped, so an FTDI-owned port always keeps its FTDI
      // selector.
      ftdiPorted.get(portName) match {
        case Some(d) => ret += ftdiSelector(d)
        case None =>
      }
    }
    for (dev <- ftdiUnported) {
      ret += ftdiSelector(dev)
    }

    for (info <- Devices.devices()) {
      ret += new PassThruWorkerSelector(info)
    }

    ret
  }
}
