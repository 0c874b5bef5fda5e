/*
 * Through the worker, sets a header and receive address built from address 0x40 and each listed
 * mode, then prints the answer to one fixed request.
 */
package com.melnorel.szviewer.pc.tools.scanner
import com.melnorel.szviewer.common.util.Bytes

object PCIScanner extends ELM327ScannerBase("PCI Scanner") {
  override def process(worker: Worker): Unit = {
    worker.req("ATTP2")
    worker.req("ATH1")

    val addr = 0x40
    for (x <- Seq(0x22)) {
      worker.req("ATSH24" + Bytes.hexByte(addr) + Bytes.hexByte(x))
      worker.req("ATSR" + Bytes.hexByte(addr))
      line(Bytes.hexByte(addr) + ": mode " + Bytes.hexByte(x))

      line(
        worker.req(
          "200000"
        ).debugText
      )
    }
  }
}
