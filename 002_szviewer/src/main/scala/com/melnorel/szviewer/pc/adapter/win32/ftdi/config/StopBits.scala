/*
 * Stop-bit settings as byte codes: one stop bit is 0 and two stop bits are 2.
 */
package com.melnorel.szviewer.pc.adapter.win32.ftdi.config

sealed abstract class StopBits(val bits: Byte)
object StopBits1 extends StopBits(0)
object StopBits2 extends StopBits(2)
