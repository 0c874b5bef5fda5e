/*
 * Serial parity modes, each carrying a byte code from 0 for none to 4 for space.
 */
package com.melnorel.szviewer.pc.adapter.win32.ftdi.config

sealed abstract class Parity(val value: Byte)
object ParityNone extends Parity(0)
object ParityOdd extends Parity(1)
object ParityEven extends Parity(2)
object ParityMark extends Parity(3)
object ParitySpace extends Parity(4)
