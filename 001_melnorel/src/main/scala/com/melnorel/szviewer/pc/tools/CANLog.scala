/*
 * Logs K-CAN traffic from an FTDI adapter until the process is killed. withKCAN picks the device
 * with a fixed serial number, printing each serial it checks, wraps it in KCANSupport and closes
 * the port after body returns or throws.
 */
package com.melnorel.szviewer.pc.tools

import com.melnorel.szviewer.common.iso15765.{CANSupport, TP}
import com.melnorel.szviewer.common.address.can.CANAddressCode
import com.melnorel.szviewer.pc.adapter.win32.FTDISerialPort
import com.melnorel.szviewer.pc.comm.kcan
import com.melnorel.szviewer.pc.general.Config

object CANLog extends App {

  def withKCAN(body: CANSupport => Unit): Unit =
  FTDISerialPort.devices().find{p =>
    println(p.serialNumber)
    p.serialNumber == "AD02HJK0"
  } match {
    case Some(device) =>
      val port = new FTDISerialPort(device,Config.KLine.baud)
      try {
        val address = CANAddressCode(2016)
        val support: CANSupport = new kcan.KCANSupport(port, None)
        body(support)
      } finally
        port.close() //close port
    case None =>
      sys.error("No FTDI device")
  }

  withKCAN{ support =>
    // A read returning None is skipped; frames TP.decode rejects are printed raw.
    while (true) {
      support.read() match {
        case Some(msg) =>
          TP.decode(msg) match {
            case None =>
              println("RAW: " + msg)
            case Some(tp) =>
              println("TP: " + tp)
          }
        case None =>
      }
    }
  }

}
