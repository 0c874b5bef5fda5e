/*
 * Integration tests for LinkThread. Each test starts a link with a WorkerSelector and a
 * ControlProgram, then waits on blocking queues that the link's callbacks fill. ReadProgram queues
 * the module info and a ReadLocal(0) answer once connected, and Recorder queues status changes and
 * status texts so that tests can wait for TransferStatus or IdleLinkStatus. Workers reach an
 * Emulator in three ways: in-process, over the TCP server from standIn(), or through a socat pty
 * bridged to that server. Every wait polls with a 30 or 60 second timeout, so a hang ends as a
 * failure.
 */
package com.melnorel.szviewer.pc.comm.link

import java.io.File
import java.net.{InetAddress, InetSocketAddress, ServerSocket}
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can.EngineOBDIICANAddress
import com.melnorel.szviewer.common.address.kline.{ABSFiveBaudKWPAddress, EngineFiveBaudKWPAddress, EngineKWPAddress}
import com.melnorel.szviewer.common.elm327.emu.Emulator
import com.melnorel.szviewer.common.sdlmod.body.impl.{ReadLocal, ReadLocalAnswer}
import com.melnorel.szviewer.pc.adapter.Port
import com.melnorel.szviewer.pc.adapter.linux.PortList
import com.melnorel.szviewer.pc.comm.elm327.ELMWorker
import com.melnorel.szviewer.pc.comm.worker.{ConnectedResult, NoAnswerResult}
import com.melnorel.szviewer.pc.comm.worker.selector._
import com.melnorel.szviewer.pc.comm.worker.selectors.WorkerSelectors
import com.melnorel.szviewer.stub.EmulatorServer
import com.sun.jna.Platform
import org.junit.Assert._
import org.junit.Assume.assumeTrue
import org.junit.Test

class LinkJobsTest {
  import LinkJobsTest._

  /** Job 1: demo selector, module id and a ReadLocal block through the link thread. */
  @Test def demoReadsIdAndLocal(): Unit = {
    val program = new ReadProgram(EngineKWPAddress)
    // start() returns at once; connecting and reading go on in the link thread.
    val (link, rec) = start(new DemoWorkerSelector, program)
    assertEngineRead(program, rec)
    // The demo selector must have made the link report demoMode(true).
    assertTrue(rec.demo)
    link.config.stopWorker()
  }

  /** Job 2: Wi-Fi selector on 127.0.0.1; first nothing listens, then the stand-in does. */
  @Test def wifiReportsRefusalThenReads(): Unit = {
    // Depends on the configured host being loopback, because standIn() binds only 127.0.0.1.
    assertEquals("127.0.0.1", CommonConfig.ELM327.host)
    val program = new ReadProgram(EngineKWPAddress)
    val (link, rec) = start(new SocketWorkerSelector, program)
    // Nothing listens yet, so the status text reports a refusal; textSeen consumes texts until it
    // finds one.
    assertTrue(rec.textSeen(_.contains("refused")))
    // Started only after the refusal; the test expects the link to connect once the server is up.
    val server = standIn()
    try {
      assertEngineRead(program, rec)
      link.config.stopWorker()
      // Transfer was already consumed by assertEngineRead, so this drains statuses looking for the
      // later Idle.
      assertTrue(rec.waitFor(IdleLinkStatus))
    } finally server.close()
  }

  /** The stand-in's OBD-II engine on 11-bit CAN: module info through mode 09, DTCs through 03/07/0A. */
  @Test def wifiReadsOBDIIEngine(): Unit = {
    val server = standIn()
    val result = new LinkedBlockingQueue[(String, Int)]
    val program = new ReadProgram(EngineOBDIICANAddress) {
      override def connected(helper: ConnectedHelper): Unit =
        // Queues the info text and the DTC count, or -1 when read gives None.
        result.add((helper.moduleInfo.info, helper.dtcSupport.read.map(_.size).getOrElse(-1)))
    }
    val (link, _) = start(new SocketWorkerSelector, program)
    try {
      val (info, dtcs) = result.poll(60, SECONDS)
      assertTrue(info, info.startsWith("OBD-II"))
      assertEquals(3, dtcs)
    } finally {
      link.config.stopWorker()
      server.close()
    }
  }

  /** Job 3: Linux serial selector on a socat pty bridged to the stand-in. */
  @Test def serialPtyReads(): Unit = withSerialStandIn { device =>
    // Finds the selector whose port name is the pty path, so the device must show up in
    // WorkerSelectors.list().
    val selector = WorkerSelectors.list().find(_.portNameOpt.contains(device))
    assertTrue(selector.isDefined)
    val program = new ReadProgram(EngineKWPAddress)
    val (link, rec) = start(selector.get, program)
    assertEngineRead(program, rec)
    link.config.stopWorker()
  }

  /** Job 4: 'free adapter' closes the worker (stop message, ATPC, port) and the link goes idle. */
  @Test def disconnectClosesWorkerAndGoesIdle(): Unit = {
    val port = new RecordingPort
    val selector = new WorkerSelector {
      def portNameOpt: Option[String] = None
      def workerName: String = "recording"
      def comment: String = ""
      def commentHintOpt: Option[String] = None
      def support: Seq[Support] = Seq.empty
      def priority: SelectorPriority = NormalPriority
      // The factory ignores its argument and hands back the one RecordingPort, so every byte
      // written is logged and passed to the emulator.
      def createWorker() = new ELMWorker(this, _ => port)
    }
    val program = new ReadProgram(EngineKWPAddress)
    val (link, rec) = start(selector, program)
    assertEngineRead(program, rec)
    link.config.stopWorker()
    // Waits until the program's disconnected() has been called back.
    assertNotNull(program.disconnects.poll(30, SECONDS))
    assertTrue(rec.waitFor(IdleLinkStatus))
    assertTrue(port.closed)
    val written = port.written.toString
    // '\r82' must appear somewhere in the output, and the output must end with ATPC and a CR, so
    // ATPC is the last command written.
    assertTrue(written, written.contains("\r82") && written.endsWith("\rATPC\r"))
  }

  /** Job 5: on Linux the Wi-Fi entry, the demo entry, then each serial device. */
  @Test def linuxSelectorList(): Unit = {
    assumeTrue(Platform.isLinux)
    val names = WorkerSelectors.list().map(_.portNameOpt)
    // The Wi-Fi and demo entries come first, then one entry per name PortList reports, in
    // PortList's order.
    assertEquals(Seq(Some("wifi"), Some("demo")), names.take(2))
    assertEquals(PortList.listPortNames().map(p => Some(p.name)), names.drop(2))
  }

  /** The emulator's five-baud path: AT, ABS, SRS answer ATSI; the engine has no five-baud entry. */
  @Test def demoFiveBaudInit(): Unit = {
    val worker = new DemoWorkerSelector().createWorker()
    // The ABS five-baud address connects, while the engine's five-baud address gets
    // NoAnswerResult.
    assertTrue(worker.connect(ABSFiveBaudKWPAddress, 0, () => ()).isInstanceOf[ConnectedResult])
    assertTrue(worker.connect(EngineFiveBaudKWPAddress, 0, () => ()).isInstanceOf[NoAnswerResult])
    worker.close()
  }
}

object LinkJobsTest {
  /**
   * Collects the link thread's callbacks in thread-safe queues; demo is volatile because the link
   * thread writes it and the test thread reads it.
   */
  final class Recorder extends LinkListener {
    val statuses = new LinkedBlockingQueue[LinkStatus]
    val texts = new LinkedBlockingQueue[String]
    @volatile var demo = false
    def portChanged(portName: Option[String]): Unit = ()
    def statusTextChanged(statusText: String): Unit = texts.add(statusText)
    def linkStatusChanged(linkStatus: LinkStatus): Unit = statuses.add(linkStatus)
    def demoMode(demoMode: Boolean): Unit = demo = demoMode

    /**
     * Consumes statuses until it meets the given one or a 30 s poll comes back empty; statuses
     * taken before the match are gone for later calls.
     */
    def waitFor(status: LinkStatus): Boolean =
      Iterator.continually(statuses.poll(30, SECONDS)).takeWhile(_ != null).contains(status)

    /**
     * Works the same way on texts, with a predicate in place of an exact value.
     */
    def textSeen(f: String => Boolean): Boolean =
      Iterator.continually(texts.poll(30, SECONDS)).takeWhile(_ != null).exists(f)
  }

  /** Reads the module's info and local block 00 once connected. */
  class ReadProgram(val addressToUse: Address) extends ControlProgram {
    val read = new LinkedBlockingQueue[(String, Any)]
    val disconnects = new LinkedBlockingQueue[LinkHelper]
    def failed(helper: FailedHelper): Unit = ()
    /**
     * Called on the link thread; the answer is queued as Any, so a Body other than ReadLocalAnswer
     * reaches the fail branch of assertEngineRead.
     */
    def connected(helper: ConnectedHelper): Unit = read.add((helper.moduleInfo.info, helper.request(ReadLocal(0))))
    def disconnected(helper: LinkHelper): Unit = disconnects.add(helper)
  }

  /**
   * A Port backed by an in-process Emulator that also keeps an ASCII copy of everything written
   * and a closed flag for the disconnect test.
   */
  final class RecordingPort extends Port {
    val emulator = new Emulator
    val written = new StringBuffer
    @volatile var closed = false
    def portId: String = "recording"
    def write(bytes: Array[Byte]): Unit = {
      written.append(new String(bytes, "ASCII"))
      emulator.write(bytes)
    }
    /**
     * The timeout is ignored; the emulator alone decides whether a byte is there.
     */
    def read(timeout: Int): Option[Byte] = emulator.read()
    /**
     * Only sets the flag; the emulator itself is left as it is.
     */
    def close(): Unit = closed = true
  }

  def start(selector: WorkerSelector, program: ControlProgram): (LinkThread, Recorder) = {
    val rec = new Recorder
    val link = new LinkThread(rec, new LinkConfig)
    // A daemon thread, so a link that never stops cannot keep the JVM alive after the tests.
    link.setDaemon(true)
    // Selector and program are configured before start().
    link.config.setWorkerSelector(selector)
    link.config.setProgram(program)
    link.start()
    (link, rec)
  }

  def assertEngineRead(program: ReadProgram, rec: Recorder): Unit = {
    val (info, local) = program.read.poll(60, SECONDS)
    assertTrue(info, info.startsWith("33920-76JA"))
    local match {
      // Byte 11 of the emulator's local 0 block is expected to be 2.
      case ReadLocalAnswer(0, data) => assertEquals(2, data(11))
      case other => fail("ReadLocal answer: " + other)
    }
    // Waits until the link has reported TransferStatus after the successful read.
    assertTrue(rec.waitFor(TransferStatus))
  }

  /** Runs the body with a serial device: a socat pty bridged to the stand-in (Linux, root and socat). */
  def withSerialStandIn(body: String => Unit): Unit = {
    // Skipped unless on Linux with socat at /usr/bin and write access to /dev, where the pty link
    // is created.
    assumeTrue(Platform.isLinux && new File("/usr/bin/socat").exists && new File("/dev").canWrite)
    val server = standIn()
    val device = "/dev/ttyUSB9"
    // socat opens a raw pty without echo, links it at the device path and forwards it to the TCP
    // server.
    val socat = new ProcessBuilder("socat", s"pty,link=$device,raw,echo=0", s"tcp:127.0.0.1:${CommonConfig.ELM327.port}").start()
    try {
      (0 until 50).takeWhile(_ => !new File(device).exists).foreach(_ => Thread.sleep(100))
      body(device)
    } finally {
      socat.destroy()
      server.close()
    }
  }

  /** The TCP stand-in at the configured port, serving clients one after another. */
  def standIn(): ServerSocket = {
    val server = new ServerSocket()
    server.setReuseAddress(true)
    // Loopback at the configured port with a backlog of 1; reuse-address is set before bind so
    // later tests can bind the port again soon after close().
    server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), CommonConfig.ELM327.port), 1)
    val t = new Thread(() => {
      // Serves one client at a time; an IOException ends only that client, while a failing
      // accept(), as after close(), ends the thread.
      try while (true) {
        val client = server.accept()
        try EmulatorServer.serve(client) catch { case _: java.io.IOException => } finally client.close()
      } catch { case _: java.io.IOException => }
    })
    t.setDaemon(true)
    t.start()
    server
  }
}
