/*
 * Data word lengths, whose byte value is the bit count itself, either 8 or 7.
 */
package com.melnorel.szviewer.pc.adapter.win32.ftdi.config

sealed abstract class WordBits(val bits: Byte)
object WordBits8 extends WordBits(8)
object WordBits7 extends WordBits(7)
