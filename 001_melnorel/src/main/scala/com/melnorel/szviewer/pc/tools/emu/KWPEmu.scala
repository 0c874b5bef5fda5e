/*
 * Starts the emulator on the FTDI device whose serial number matches idToUse, printing each serial
 * number checked and stopping with an error if none matches.
 */
package com.melnorel.szviewer.pc.tools.emu

import com.melnorel.szviewer.pc.adapter.win32.ftdi.FTDIDevice
import com.melnorel.szviewer.pc.adapter.win32.FTDISerialPort
import com.melnorel.szviewer.pc.general.Config

object KWPEmu extends App {
  val id0 = "A7007rWm"
  val id1 = "A9KFR1H1"
  val id2 = "AD02HJK0"
  val idToUse = id1
  val b = Config.KLine.baud
  val device: FTDIDevice = FTDISerialPort.devices.find(p => {
    println(p.serialNumber)
    p.serialNumber == idToUse
  }) match {
    case Some(device) => device
    case None => sys.error("No FTDI device: " + idToUse)
  }
  val port = new FTDISerialPort(device,b)
  new KWPEmulator(device.toString,port,0).waitForConnection()

}
