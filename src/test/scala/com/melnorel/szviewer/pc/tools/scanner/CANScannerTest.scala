package com.melnorel.szviewer.pc.tools.scanner

import java.awt.GraphicsEnvironment
import java.io.File
import java.nio.file.Files

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.pc.comm.link.LinkJobsTest.withSerialStandIn
import com.melnorel.szviewer.pc.comm.worker.selector.PortWorkerSelector
import com.melnorel.szviewer.pc.comm.worker.selectors.WorkerSelectors
import com.melnorel.szviewer.pc.tools.FileToolsTest
import org.junit.Assert._
import org.junit.Assume.assumeTrue
import org.junit.Test

import scala.io.Source

object CANScannerTest {
  /** Run in its own JVM: what CANScanner's main does once the serial ELM327 is chosen in the port dialog. */
  def main(args: Array[String]): Unit = {
    val selector = WorkerSelectors.list().collectFirst { case p: PortWorkerSelector if p.portNameOpt.contains(args(0)) => p }
    CANScanner.scan(selector.get.createPort(CommonConfig.ELM327.baud))
    sys.exit(0)
  }
}

final class CANScannerTest {
  /** A serial ELM327 on a socat pty bridged to the stand-in, which has no module at the scanned addresses. */
  @Test def scanLogsTheAnswerOfEachRequestPerAddress(): Unit = {
    assumeTrue(!GraphicsEnvironment.isHeadless)
    withSerialStandIn { device =>
      val dir = Files.createTempDirectory("scanner").toFile
      FileToolsTest.run(dir, classOf[CANScannerTest].getName, device)
      val log = Source.fromFile(new File(dir, "can-scanner.txt"), "UTF-8").getLines().toList
      assertEquals(List("Port: LN " + device, "Init: OK", "1/9: 241 (CAN) [CAN/241]", "TesterPresent:  CAN ERROR"), log.slice(1, 5))
      assertEquals(2 + 1 + 9 * 9 + 1, log.size)
      assertEquals("Done.", log.last)
    }
  }
}
