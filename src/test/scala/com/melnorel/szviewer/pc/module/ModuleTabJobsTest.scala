/*
 * Drives a visible Swing main window through module-tab scenarios: live data tables, the engine
 * page, the info read, output control and reading OBD-II monitors. The companion object holds the
 * shared helpers. onEDT runs a block on the event thread and returns its value, waitFor polls a
 * condition there until a deadline, and open builds a frame, opens one address tab and waits for
 * it to connect. The first test that calls demoTab opens the demo window, later tests reuse it,
 * and closeDemo closes it after the class; the OBD-II test opens and closes its own window. Every
 * test here is skipped on a headless display.
 */
package com.melnorel.szviewer.pc.module

import java.awt.{Container, GraphicsEnvironment, Window}
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicReference
import javax.swing.{JButton, JDialog, JTable, SwingUtilities}

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can.EngineOBDIICANAddress
import com.melnorel.szviewer.common.address.kline.EngineKWPAddress
import com.melnorel.szviewer.pc.comm.worker.selector.{DemoWorkerSelector, SocketWorkerSelector, WorkerSelector}
import com.melnorel.szviewer.pc.comm.link.{ConnectionInfo, LinkJobsTest}
import com.melnorel.szviewer.pc.data.cache.ModuleCache
import com.melnorel.szviewer.pc.data.cache.control.UnsupportedControlType
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.general.lang.EnglishMsgs
import com.melnorel.szviewer.pc.ui.MainFrame
import com.melnorel.szviewer.pc.ui.comp.EDT
import com.melnorel.szviewer.pc.ui.data.{DataTable, EngineInfo}
import com.melnorel.szviewer.pc.ui.tabs.{DefaultOpenMode, ModuleTab, ModuleTabInfo}
import org.junit.Assert._
import org.junit.{AfterClass, Assume, Test}

/**
 * The sub-tabs of a module tab in the running window: demo engine (K-line), and an OBD-II engine
 * through the TCP stand-in.
 */
final class ModuleTabJobsTest {
  import ModuleTabJobsTest._

  /**
   * Checks the current-data tables: the engine speed row shows a min .. max range in its third
   * column, the toolbar shows the poll rate, and the show-active toggle cuts the table down to
   * changing rows.
   */
  @Test def tableDataPollsTheLocalsWithMinMaxAndRates(): Unit = {
    val tab = demoTab
    onEDT(tab.tabs.setSelectedIndex(tab.currentDataViewTabIndex))
    // called on the event thread
    def rows = tab.currentDataView.selected.collect { case t: DataTable => t }.toSeq
      .flatMap(t => (0 until t.m.getRowCount).map(r => (0 until 3).map(t.m.getValueAt(r, _).toString)))
    // rows is evaluated again on every poll, so the wait ends as soon as any Engine speed row has
    // a range in column 2.
    waitFor("jittering engine speed", 30)(rows.exists(r => r(0) == "Engine speed" && r(2).contains(" .. ")))
    // tables per second, with the requests per table in brackets
    waitFor("rates", 10)(tab.tabToolBar.textLabel.getText.matches("\\d+(\\.\\d+)? \\(\\d+\\)"))
    // all is the row count while every row is shown, taken as the baseline for the show-active
    // check.
    val all = onEDT(rows.size)
    onEDT(tab.tabToolBar.showActive.setSelected(true))
    // With showActive on, the count must drop below all while Engine speed, which keeps changing,
    // is still listed.
    waitFor("changed rows only", 10)(rows.size < all && rows.exists(_(0) == "Engine speed"))
    // Switching showActive off again brings back the full row list on the shared demo tab.
    onEDT(tab.tabToolBar.showActive.setSelected(false))
  }

  @Test def enginePageShowsDecodedLines(): Unit = {
    val tab = demoTab
    onEDT(tab.tabs.setSelectedIndex(0))
    // The cast throws ClassCastException if the first local data display of the demo tab is not an
    // EngineInfo page.
    val page = onEDT(tab.localDataDisplays(0)).asInstanceOf[EngineInfo]
    // area.text._1 holds the page's lines; one of them must be the Engine: label with a value
    // ending in rpm.
    waitFor("engine page", 20)(page.area.text._1.exists(l => l.text == "Engine: " && l.value.endsWith(" rpm")))
  }

  @Test def infoReadShowsThePartNumber(): Unit = {
    val tab = demoTab
    waitFor("read enabled", 20)(tab.infoLoader.readAction.isEnabled)
    // The sleep below ends 1100 ms after connectedTime, and math.max keeps it at 0 when that
    // moment has already passed. Example: connected 300 ms ago gives an 800 ms sleep.
    val connected = tab.infoLoader.connectedTime
    // read over a second after connecting, so the two times show apart
    Thread.sleep(math.max(0, connected.getTime + 1100 - System.currentTimeMillis))
    // The action is fired with a null event on the event thread.
    onEDT(tab.infoLoader.readAction.actionPerformed(null))
    // An enabled readAction again marks the end of the read, and the info must then hold the part
    // number followed by an asterisk.
    waitFor("info read", 30)(tab.infoLoader.readAction.isEnabled && tab.infoLoader.info.getText.contains("33920-76JA*"))
    // The connect time in the info text must be the connect moment formatted with dfName, not the
    // read moment.
    assertTrue(onEDT(tab.infoLoader.info.getText).contains(Msgs.v.infoConnectDT + ": " + ConnectionInfo.dfName.format(connected)))
  }

  /**
   * controlActionApply is queued with invokeLater, which leaves the test thread free to find the
   * dialog it shows among the open windows and answer it.
   */
  @Test def outputControlShowsTheDemoErrorAndMarksTheControlUnsupported(): Unit = {
    val tab = demoTab
    val cv = tab.controlView.get
    waitFor("control enabled", 20)(cv.controlAction.isEnabled)
    SwingUtilities.invokeLater(() => cv.controlActionApply())
    def dialog = Window.getWindows.collectFirst { case d: JDialog if d.isVisible => d }
    // Waits for a visible dialog whose table has at least one row; components walks the dialog's
    // whole component tree.
    waitFor("control dialog", 10)(dialog.exists(d => components(d).exists { case t: JTable => t.getRowCount > 0; case _ => false }))
    // Selecting the first row, reading its name and clicking the enabled OK button all happen in
    // one event-thread block.
    val chosen = onEDT {
      val d = dialog.get
      val t = components(d).collectFirst { case t: JTable => t }.get
      t.setRowSelectionInterval(0, 0)
      val name = t.getValueAt(0, 0).toString
      components(d).collectFirst { case b: JButton if b.isEnabled && b.getText == "OK" => b }.get.doClick()
      name
    }
    // The control info must start with the chosen name and contain [11], the demo's error answer.
    waitFor("error answer", 20)(cv.controlInfo.getText.startsWith(chosen + ": ") && cv.controlInfo.getText.contains("[11]"))
    // After the error answer the stop action must be disabled.
    onEDT(assertFalse(cv.stopAction.isEnabled))
    val sourceId = onEDT(cv.lastSourceIdOpt.get)
    // The cache entry for this source id and previous case must now record the control as
    // UnsupportedControlType.
    assertEquals(Some(UnsupportedControlType), ModuleCache.controlType(sourceId, cv.prevCase.get))
  }

  @Test def monitorsAreReadFromAnOBDIIModule(): Unit = {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless)
    // The socket worker talks to the server from LinkJobsTest. The finally block closes the window
    // and then the server, even when a wait times out.
    val server = LinkJobsTest.standIn()
    val (frame, tab) = open(new SocketWorkerSelector, EngineOBDIICANAddress)
    try {
      val loader = tab.obdIIMonitorLoaderOpt.get
      waitFor("monitors read enabled", 30)(loader.readAction.isEnabled)
      onEDT(loader.readAction.actionPerformed(null))
      waitFor("monitors", 30)(loader.readAction.isEnabled && loader.info.getText.startsWith(Msgs.v.monitorsTitle + ":"))
      assertTrue(loader.info.getText.contains("Test 01:"))
    } finally {
      close(frame, tab)
      server.close()
    }
  }
}

object ModuleTabJobsTest {
  /** Own home and preferences, set before Config.Paths or Preferences are first used. */
  lazy val home: java.io.File = {
    // Reading home is what creates the directory and sets both properties. open, MainWindowTest
    // and UnitBaudSelectorTest touch it for that reason.
    val d = Files.createTempDirectory("tabs").toFile
    System.setProperty("user.home", d.getPath)
    System.setProperty("java.util.prefs.userRoot", d.getPath)
    d
  }

  /**
   * invokeAndWait runs body on the event thread and blocks until it returns, and the
   * AtomicReference carries the result back. An exception in body comes back wrapped in
   * InvocationTargetException, and calling onEDT from the event thread itself throws an Error.
   */
  def onEDT[A](body: => A): A = {
    val r = new AtomicReference[A]
    SwingUtilities.invokeAndWait(() => r.set(body))
    r.get
  }

  /**
   * cond is checked on the event thread, then again every 200 ms. The test fails at the first
   * failed check after seconds * 1000 ms; for example, waitFor("x", 10) gives up after 10 000 ms.
   * The 1000L keeps the product in Long.
   */
  def waitFor(what: String, seconds: Int)(cond: => Boolean): Unit = {
    val end = System.currentTimeMillis + seconds * 1000L
    while (!onEDT(cond)) {
      if (System.currentTimeMillis > end) fail("Timed out: " + what)
      Thread.sleep(200)
    }
  }

  /**
   * Lists all descendants depth first, each container before its children; c itself is not in the
   * list.
   */
  def components(c: Container): Seq[java.awt.Component] =
    c.getComponents.toSeq.flatMap { case x: Container => x +: components(x); case x => Seq(x) }

  /** A main window on the selector, with the address's tab open and connected. */
  def open(selector: WorkerSelector, address: Address): (MainFrame, ModuleTab) = {
    // Touching home first makes the temporary home and preferences root take effect before the
    // window reads them.
    home
    // English messages make the text comparisons in the tests match.
    Msgs.switchTo(EnglishMsgs)
    val frame = onEDT {
      val f = new MainFrame(EDT.edt())
      f.setVisible(true)
      f.setSelector(selector)
      f.addressTabs.openAddresses(EDT.edt(), Seq(address), DefaultOpenMode)
      f
    }
    // Finds the tab index by address and casts its info to ModuleTabInfo to reach the module tab.
    val tab = onEDT(frame.addressTabs.tabInfos(frame.addressTabs.findAddress(address).get).asInstanceOf[ModuleTabInfo].moduleTab)
    // An enabled showActive toggle is taken as the sign that the tab has connected.
    waitFor("connected", 60)(tab.tabToolBar.showActive.isEnabled)
    (frame, tab)
  }

  /** Closing the tab also drops it from the saved tabs, so later windows start on detection. */
  def close(frame: MainFrame, tab: ModuleTab): Unit = {
    // The tab is closed on the event thread and the worker is stopped from the calling thread;
    // only then is the frame disposed.
    onEDT(frame.addressTabs.closeAddress(tab.address))
    frame.link.config.stopWorker()
    onEDT(frame.dispose())
  }

  /**
   * Set by the first demoTab call and closed by closeDemo.
   */
  private var demo: Option[(MainFrame, ModuleTab)] = None

  def demoTab: ModuleTab = {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless)
    // The headless check comes before this line, so a skipped test never creates the window.
    if (demo.isEmpty) demo = Some(open(new DemoWorkerSelector, EngineKWPAddress))
    demo.get._2
  }

  /**
   * Runs once after the class and does nothing if no test asked for demoTab.
   */
  @AfterClass def closeDemo(): Unit = demo.foreach(d => close(d._1, d._2))
}
