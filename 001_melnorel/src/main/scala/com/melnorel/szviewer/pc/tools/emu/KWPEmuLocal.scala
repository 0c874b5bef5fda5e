/*
 * Runs the emulator on local port COM11, pausing 100 ms before each session read.
 */
package com.melnorel.szviewer.pc.tools.emu

import com.melnorel.szviewer.pc.adapter.win32.WinSerialPort

object KWPEmuLocal extends App {
  val portName = "COM11"
  new KWPEmulator(portName,new WinSerialPort(portName, 9600, true),100).waitForConnection()
}
