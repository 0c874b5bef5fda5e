/*
 * Lists COM port names from the Windows DOS device table through QueryDosDeviceW, growing the
 * buffer until the whole table fits.
 */
package com.melnorel.szviewer.pc.adapter.win32

import com.sun.jna.Native

import scala.collection.mutable.ArrayBuffer

object PortList {
    val ERROR_INSUFFICIENT_BUFFER = 122
    def portNamesQueryDosDevice(): Seq[String] = {
        tryBuffer(0x4000)
    }

    private def tryBuffer(initialSize: Int): Seq[String] = {
        var bufferSize = initialSize
        // Sizes run 0x4000, 0x8000 and so on up to 0x100000 chars, seven tries in all; any other
        // error, or running out of tries, gives an empty list.
        while (bufferSize <= 0x100000) {
            val buffer = Array.ofDim[Char](bufferSize)

            // A null device name asks for every defined name, and the return value is the count of
            // chars stored.
            val chars = FastK32.QueryDosDeviceW(null, buffer, bufferSize);
            if (chars == 0) {
                if (Native.getLastError == ERROR_INSUFFICIENT_BUFFER) {
                    bufferSize = bufferSize * 2
                } else return Seq.empty
            } else {
                // Device names come back separated by NUL characters
                val ret = new ArrayBuffer[String]()
                var sb = new StringBuilder()
                var offset = 0
                while (offset < chars) {
                    val ch = buffer(offset)
                    if (ch == 0) {
                        // Names are trimmed before the COM prefix check, and any text after the
                        // last NUL within the returned count is dropped.
                        val name = sb.toString.trim
                        if (name.startsWith("COM")) {
                            ret += name
                        }
                        sb = new StringBuilder()
                        offset = offset + 1
                    } else {
                        sb.append(ch)
                        offset = offset + 1
                    }
                }
                return ret.toSeq
            }
        }
        return Seq.empty
    }
}
