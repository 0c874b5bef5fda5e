/*
 * A concrete reader that only supplies the port and tester address to the shared buffered message
 * reading.
 */
package com.melnorel.szviewer.pc.comm.kcan.reader

import com.melnorel.szviewer.common.iso14230.PhysicalKLineAddressCode
import com.melnorel.szviewer.pc.adapter.SerialPort

final class KLineReader(override val port: SerialPort, override val testerCode: PhysicalKLineAddressCode) extends BaseKLineReader {
}
