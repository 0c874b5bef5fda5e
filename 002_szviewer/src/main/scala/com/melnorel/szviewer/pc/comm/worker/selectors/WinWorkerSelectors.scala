/*
 * Builds the Windows list of connection choices in a fixed order: socket, demo, one group per
 * serial port name, FTDI devices with no COM name, and pass-thru devices. Port names come from
 * WinSerialPort, from FTDI devices that have a COM name and from PortTypes. They are merged
 * without duplicates and sorted with CompareHelper.smartCompare. Ports found in BluetoothNames
 * become ELM327 selectors, and other ports become low-priority detect selectors.
 */
package com.melnorel.szviewer.pc.comm.worker.selectors

import com.melnorel.szviewer.common.util.CompareHelper
import com.melnorel.szviewer.pc.adapter.win32.ftdi.FTDIDevice
import com.melnorel.szviewer.pc.adapter.win32.passthru.Devices
import com.melnorel.szviewer.pc.adapter.win32.util.BluetoothType.title
import com.melnorel.szviewer.pc.adapter.win32.util.{BluetoothNames, PortTypes}
import com.melnorel.szviewer.pc.adapter.win32.{FTDISerialPort, WinSerialPort}
import com.melnorel.szviewer.pc.comm.worker.selector._
import com.melnorel.szviewer.pc.general.{Config, Msgs}

import scala.collection.mutable

object WinWorkerSelectors{
  def list(): IndexedSeq[WorkerSelector] = {
    val ret = new mutable.ArrayBuffer[WorkerSelector]

    val ftdiDevices = FTDISerialPort.devices()
    val types = PortTypes.all()
    val btNames = BluetoothNames.all()

    // FTDI entries are high priority and open the FTDIDevice directly at the given baud. Their
    // label is, for example, "COM3 [FTDI-<serial>]" when a COM name exists, and just
    // "FTDI-<serial>" when it does not.
    def ftdiSelector(dev:FTDIDevice) = {
      new DetectWorkerSelector(
        dev.comName,
        dev.comName match {
          case Some(name) => s"$name [FTDI-${dev.serialNumber}]"
          case None =>  s"FTDI-${dev.serialNumber}"
        },
        Msgs.v.selectorFTDI(dev.desc),
        None,
        HighPriority,
        baud => new FTDISerialPort(dev, baud)
      )
    }

    // Gives the localized title of the port's PortTypes entry, or an empty string for a port with
    // no known type.
    def portTitle(portName:String):String = {
      types.get(portName) match {
        case Some(portType) => Msgs.m(portType.title)
        case None => ""
      }
    }

    ret += new SocketWorkerSelector

    ret += new DemoWorkerSelector

    // Keyed by COM name so that a named FTDI device is listed right after its port, while unnamed
    // devices are appended after all ports.
    val ftdiWithComName = new mutable.HashMap[String, FTDIDevice]()
    val ftdiWithoutComName = new mutable.ArrayBuffer[FTDIDevice]()

    for (d <- ftdiDevices) {
      d.comName match {
        case Some(name) =>
          ftdiWithComName(name) = d
        case _ =>
          ftdiWithoutComName += d
      }
    }

    val allPorts = (WinSerialPort.portNames() ++ ftdiWithComName.keys ++ types.keys).distinct.sortWith((a,b)=> CompareHelper.smartCompare(a,b))

    for (portName <- allPorts) {

      //Do not show FTDI device twice, it could be shown as FTDI device below
      if (Config.Ports.ftdiPortsDuplicates || !ftdiWithComName.contains(portName)) {
        def portCreator(baud: Int) = new WinSerialPort(portName, baud)

        btNames.get(portName) match {
          case Some(btName) =>
            ret += new ELM327WorkerSelector(portName, portName, Msgs.m(title) + " " + btName, None, portCreator)
          case _ =>
            ret += new DetectWorkerSelector(Some(portName), portName, portTitle(portName), None, LowPriority, portCreator)
        }
      }

      // Added even when the plain serial entry is skipped, so a port used by an FTDI device still
      // appears at least once.
      ftdiWithComName.get(portName).foreach{device =>
        ret += ftdiSelector(device)
      }
    }

    for (dev <- ftdiWithoutComName) {
      ret += ftdiSelector(dev)
    }

    for (info <- Devices.devices) {
      ret += new PassThruWorkerSelector(info)
    }

    ret
  }
}
