/*
 * Tests the main window and its parts. A full demo start detects modules, opens a DTC tab, clears
 * the DTCs, closes the tab and switches language. Other tests cover the uncaught-error dialog,
 * saving window bounds, port-dialog preselection, detection retries and saved-tab preferences. The
 * tests reuse onEDT, waitFor and the temporary home from ModuleTabJobsTest, and the constructor
 * touches that home before any preferences are read.
 */
package com.melnorel.szviewer.pc.ui

import java.awt.{Frame, GraphicsEnvironment}
import java.awt.event.WindowEvent
import java.util.concurrent.atomic.AtomicReference
import javax.swing.{JComboBox, JDialog, JFrame, JOptionPane, SwingUtilities}

import com.melnorel.szviewer.common.address.kline.{ABSKWPAddress, EngineKWPAddress}
import com.melnorel.szviewer.pc.SZViewer
import com.melnorel.szviewer.pc.comm.worker.selector.{DemoWorkerSelector, WorkerSelector}
import com.melnorel.szviewer.pc.general.{GlobalLog, Msgs}
import com.melnorel.szviewer.pc.general.lang.{EnglishMsgs, RussianMsgs}
import com.melnorel.szviewer.pc.ui.comp.PositionSizeSaver
import com.melnorel.szviewer.pc.ui.comp.exception.ErrorHandler
import com.melnorel.szviewer.pc.ui.comp.selector.{AddControlSupport, InitAction}
import com.melnorel.szviewer.pc.comm.link.{FailedHelper, GeneralFailReason, ProgramRestart}
import com.melnorel.szviewer.pc.comm.worker.{NoAnswerResult, NormalStability, WorkerInfo}
import com.melnorel.szviewer.pc.module.ModuleTabJobsTest
import com.melnorel.szviewer.pc.module.ModuleTabJobsTest.{onEDT, waitFor}
import com.melnorel.szviewer.pc.ui.detection.{DetectionTab, Found, NotDetected, Searching}
import com.melnorel.szviewer.pc.ui.dialog.PortSelector
import com.melnorel.szviewer.pc.ui.tabs.{AddressTabs, DTCOpenMode, ModuleTabInfo}
import org.junit.Assert._
import org.junit.{Assume, Test}

final class MainWindowTest {
  ModuleTabJobsTest.home

  /**
   * Only frames that are not yet disposed count, so the frame disposed by the language switch
   * drops out.
   */
  private def mainFrames = Frame.getFrames.toSeq.collect { case f: MainFrame if f.isDisplayable => f }

  @Test def demoStartDetectsModulesOpensTabsAndSwitchesLanguage(): Unit = {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless)
    Msgs.switchTo(EnglishMsgs)
    // The demo argument makes main start with the demo worker; the window, its title, icon and
    // menus are checked once it shows.
    SZViewer.main(Array("demo"))
    waitFor("main window", 20)(mainFrames.exists(_.isVisible))
    val frame = mainFrames.head
    assertTrue(Thread.getDefaultUncaughtExceptionHandler.isInstanceOf[ErrorHandler])
    onEDT {
      assertEquals(Msgs.Version.titleFull, frame.getTitle)
      assertNotNull(frame.getIconImage)
      // mb is the menu bar, and its four English menu titles are checked in order.
      assertEquals(Seq("Connection", "Module", "History", "Help"), (0 until frame.mb.getMenuCount).map(frame.mb.getMenu(_).getText))
      assertEquals(Msgs.v.detectTitle, frame.addressTabs.tabs.getTitleAt(0))
    }
    waitFor("demo banner", 20)(frame.demoModeText.getText.nonEmpty)

    // The demo engine has one DTC (P0135, not actual).
    val detection = frame.addressTabs.detection
    // The engine's detection row must be Found with dtcs equal to Right((0, 1)).
    waitFor("engine detected", 90)(detection.model.dataRows.exists(r => r.addr == EngineKWPAddress && (r.result match {
      case f: Found => f.dtcs == Right((0, 1))
      case _ => false
    })))

    // DTCOpenMode selects the DTC sub-tab, and the saved tab preferences must then hold the engine
    // with that sub-tab index.
    onEDT(frame.addressTabs.openAddresses(comp.EDT.edt(), Seq(EngineKWPAddress), DTCOpenMode))
    val tab = onEDT(frame.addressTabs.tabInfos(frame.addressTabs.tabs.getSelectedIndex).asInstanceOf[ModuleTabInfo].moduleTab)
    onEDT(assertEquals(tab.dtcTabIndex, tab.tabs.getSelectedIndex))
    assertEquals(Seq((EngineKWPAddress, tab.dtcTabIndex)), AddressTabs.loadTabsPrefs().toSeq.map { case (a, i) => (a, i.get) })
    // The test waits until the DTC model holds exactly P0135.
    waitFor("DTC read", 60)(tab.dtcView.model.exists(_.dataRows.map(_.code) == Seq("P0135")))
    onEDT(assertEquals(Msgs.v.ttDTCs(Some((0, 1))), tab.tabs.getTitleAt(tab.dtcTabIndex)))

    // Clear DTC(s) asks first; Yes clears them in the module and reads the empty list back.
    SwingUtilities.invokeLater(() => tab.dtcView.clearDTC())
    // clearDTC was queued with invokeLater. question looks at the first content component of each
    // showing dialog and picks the JOptionPane with the clear question; setValue then answers it
    // with Yes.
    def question = java.awt.Window.getWindows.toSeq.collect { case d: JDialog if d.isShowing => d.getContentPane.getComponent(0) }
      .collectFirst { case p: JOptionPane if p.getMessage == Msgs.v.dtcClearQuestion => p }
    waitFor("clear question", 10)(question.nonEmpty)
    onEDT(question.get.setValue(Integer.valueOf(JOptionPane.YES_OPTION)))
    // clearInfo must read the OK message followed by one space, and the re-read list must be
    // empty.
    waitFor("DTCs cleared", 30)(tab.dtcView.clearInfo.text == Msgs.v.dtcClearOk + " " && tab.dtcView.model.exists(_.dataRows.isEmpty))

    // Close tab (Ctrl+W) removes the tab and its saved entry.
    onEDT(frame.closeAddressAction.actionPerformed(null))
    // Only the detection tab remains.
    onEDT(assertEquals(1, frame.addressTabs.tabs.getTabCount))
    assertTrue(AddressTabs.loadTabsPrefs().isEmpty)

    // The language combo of the port dialog rebuilds the window in the chosen language.
    val support = new AddControlSupport {
      // A minimal AddControlSupport: the language switch gets a dialog owned by the frame, and
      // renew does nothing.
      val dialog = new javax.swing.JDialog(frame)
      def renew(): Unit = ()
    }
    onEDT {
      val combo = SZViewer.langSwitch(frame)(support).getComponents.collectFirst { case c: JComboBox[_] => c }.get
      combo.setSelectedItem(RussianMsgs)
    }
    // Choosing Russian disposes the old frame and builds a new one, so the wait needs the old
    // frame gone and a new one shown.
    waitFor("window rebuilt", 20)(!frame.isDisplayable && mainFrames.nonEmpty)
    onEDT(assertEquals(RussianMsgs.menuConnection, mainFrames.head.mb.getMenu(0).getText))
    assertEquals(RussianMsgs, Msgs.v)
    // The language goes back to English and the rebuilt window is disposed.
    Msgs.switchTo(EnglishMsgs)
    onEDT(mainFrames.foreach(_.dispose()))
  }

  @Test def uncaughtErrorIsLoggedAndShown(): Unit = {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless)
    ErrorHandler.installYourself()
    // A thread that dies with an uncaught exception must leave a log entry and a dialog whose
    // title holds the message.
    val t = new Thread(() => throw new IllegalStateException("test error"))
    t.start()
    t.join()
    def dialogs = java.awt.Window.getWindows.toSeq.collect { case d: JDialog if d.isShowing && d.getTitle.contains("test error") => d }
    waitFor("error dialog", 10)(dialogs.nonEmpty)
    assertTrue(GlobalLog.text().contains("IllegalStateException: test error"))
    onEDT(dialogs.foreach(_.dispose()))
  }

  /**
   * PositionSizeSaver stores bounds under the test class and the key bounds; a new frame installed
   * with the same key must get them back.
   */
  @Test def windowBoundsAreRestored(): Unit = {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless)
    val bounds = new java.awt.Rectangle(30, 40, 500, 300)
    val f = onEDT(new JFrame)
    onEDT(PositionSizeSaver.install(f, classOf[MainWindowTest], "bounds"))
    onEDT {
      f.setVisible(true)
      f.setBounds(bounds)
    }
    // The window system reports the move later; the saver stores it then.
    waitFor("window moved", 10)(f.getBounds == bounds)
    // Closing the window saves its bounds.
    onEDT {
      // WINDOW_CLOSING is dispatched by hand, because dispose alone does not fire it.
      f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING))
      f.dispose()
    }
    onEDT {
      val g = new JFrame
      PositionSizeSaver.install(g, classOf[MainWindowTest], "bounds")
      assertEquals(bounds, g.getBounds)
      g.dispose()
    }
  }

  /**
   * lastSelected is set to the demo worker's name before the dialog's init runs on its own thread.
   */
  @Test def portDialogPreselectsTheLastAdapter(): Unit = {
    val demo = new DemoWorkerSelector
    PortSelector.lastSelected.value = demo.workerName
    val selected = new AtomicReference[(IndexedSeq[WorkerSelector], Seq[Int])]
    var data = IndexedSeq.empty[WorkerSelector]
    // A recording InitAction: setData keeps the device list, and selectRows stores it together
    // with the chosen rows, so the test can tell which devices the rows point at.
    val action = new InitAction[WorkerSelector] {
      def setData(seq: IndexedSeq[WorkerSelector]): Unit = data = seq
      def selectRows(rows: Seq[Int]): Unit = selected.set((data, rows))
      def selectedRows(): Seq[Int] = Option(selected.get).toSeq.flatMap(_._2)
      def disableRow(row: Int): Unit = ()
    }
    // The thread is interrupted once a selection has arrived, and the InterruptedException that
    // follows is swallowed.
    val t = new Thread(() => try PortSelector.selector(None).init(action) catch { case _: InterruptedException => })
    t.start()
    val end = System.currentTimeMillis + 10000
    // Polls every 50 ms for up to 10 s; if nothing was selected, selected.get stays null and the
    // destructuring below throws.
    while (selected.get == null && System.currentTimeMillis < end) Thread.sleep(50)
    t.interrupt()
    val (devices, rows) = selected.get
    assertEquals(Seq(Some("demo")), rows.map(devices(_).portNameOpt))
  }

  /**
   * A first failure only counts a retry: history shows Searching(1) and the address stays. A
   * failure at NormalStability.limit - 1 marks the address NotDetected with the fail text and
   * throws ProgramRestart to move on. Failing every address in toVerify this way wraps around to
   * the first one.
   */
  @Test def detectionRetriesAnAddressThenMovesOn(): Unit = {
    val program = new DetectionTab(null).program
    val first = program.addressToUse
    val noAnswer = GeneralFailReason(NoAnswerResult("no echo", NormalStability, Some("timeout"), None))
    program.failed(FailedHelper(WorkerInfo("demo"), first, 0, noAnswer))
    assertEquals(Searching(1), program.history(first))
    assertEquals(first, program.addressToUse)
    try {
      program.failed(FailedHelper(WorkerInfo("demo"), first, NormalStability.limit - 1, noAnswer))
      fail("the next address is asked for")
    } catch {
      case _: ProgramRestart =>
    }
    assertEquals(NotDetected("no echo", Some("timeout")), program.history(first))
    assertNotEquals(first, program.addressToUse)
    // Nothing answers in the whole pass: the search starts over
    for (_ <- program.toVerify.indices) {
      try program.failed(FailedHelper(WorkerInfo("demo"), program.addressToUse, NormalStability.limit - 1, noAnswer))
      catch { case _: ProgramRestart => }
    }
    assertEquals(first, program.addressToUse)
  }

  @Test def savedTabsAreReadBack(): Unit = {
    // Two tabs with their sub-tab indexes must read back in the same order.
    AddressTabs.saveTabPrefs(Seq(EngineKWPAddress -> 2, ABSKWPAddress -> 0))
    assertEquals(Seq((EngineKWPAddress, Some(2)), (ABSKWPAddress, Some(0))), AddressTabs.loadTabsPrefs().toSeq)
    // An entry without its sub-tab still opens the tab; an unknown id is skipped.
    AddressTabs.tabsPrefs.value = EngineKWPAddress.id + "|nothing^1"
    // The raw value holds two entries split by |: the engine id with no ^ sub-tab, and nothing^1
    // with an unknown id.
    assertEquals(Seq((EngineKWPAddress, None)), AddressTabs.loadTabsPrefs().toSeq)
    // Saving an empty list leaves no saved tabs for later tests and windows.
    AddressTabs.saveTabPrefs(Seq.empty)
  }
}
