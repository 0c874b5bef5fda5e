package com.melnorel.szviewer.pc.tools.scanner

import java.awt.GraphicsEnvironment
import java.io.File
import java.nio.file.Files

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.pc.comm.link.LinkJobsTest
import com.melnorel.szviewer.pc.comm.worker.selector.PortWorkerSelector
import com.melnorel.szviewer.pc.comm.worker.selectors.WorkerSelectors
import com.sun.jna.Platform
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
    assumeTrue(Platform.isLinux && new File("/usr/bin/socat").exists && new File("/dev").canWrite)
    assumeTrue(!GraphicsEnvironment.isHeadless)
    val server = LinkJobsTest.standIn()
    val device = "/dev/ttyUSB9"
    val socat = new ProcessBuilder("socat", s"pty,link=$device,raw,echo=0", s"tcp:127.0.0.1:${CommonConfig.ELM327.port}").start()
    val dir = Files.createTempDirectory("scanner").toFile
    try {
      (0 until 50).takeWhile(_ => !new File(device).exists).foreach(_ => Thread.sleep(100))
      val java = new File(System.getProperty("java.home"), "bin/java").getPath
      val p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Duser.home=" + dir,
        "-Djava.util.prefs.userRoot=" + dir, "-Dszviewer.elm327.host=127.0.0.1", classOf[CANScannerTest].getName, device)
        .directory(dir).redirectErrorStream(true).start()
      val out = Source.fromInputStream(p.getInputStream, "UTF-8").mkString
      assertEquals(out, 0, p.waitFor())
      val log = Source.fromFile(new File(dir, "can-scanner.txt"), "UTF-8").getLines().toList
      assertEquals(List("Port: LN " + device, "Init: OK", "1/9: 241 (CAN) [CAN/241]", "TesterPresent:  CAN ERROR"), log.slice(1, 5))
      assertEquals(2 + 1 + 9 * 9 + 1, log.size)
      assertEquals("Done.", log.last)
    } finally {
      socat.destroy()
      server.close()
    }
  }
}
