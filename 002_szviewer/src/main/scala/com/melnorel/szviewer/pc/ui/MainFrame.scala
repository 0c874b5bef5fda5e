/*
 * Builds the application's main Swing window, which ties address tabs, a serial link thread and
 * the menus together through shared Action objects. The toolbar buttons and menu items reuse the
 * same actions, so enabling or disabling an action in switch() affects both at once. Each time
 * switch() runs, it pushes the selected tab's program into the link configuration and recomputes
 * which module actions are available. Choosing an adapter goes from the port dialog to a worker
 * selector, then into the link configuration, and then forces address detection to refresh. The
 * constructor order matters because switch() reads the link and several actions that are only
 * assigned partway through.
 */
package com.melnorel.szviewer.pc.ui

import java.awt.event.KeyEvent
import java.awt.{Desktop, Toolkit}
import java.net.URI
import javax.swing._

import com.melnorel.szviewer.common.CommonConfig
import com.melnorel.szviewer.pc.comm.link.LinkThread
import com.melnorel.szviewer.pc.comm.worker.selector.WorkerSelector
import com.melnorel.szviewer.pc.general.{Icons, Msgs}
import com.melnorel.szviewer.pc.ui.comp._
import com.melnorel.szviewer.pc.ui.comp.selector.AddControlSupport
import com.melnorel.szviewer.pc.ui.dialog.{DebugDialog, PortSelector}
import com.melnorel.szviewer.pc.ui.history.History
import com.melnorel.szviewer.pc.ui.tabs.{AddressProgram, AddressTabs}

import scala.util.Properties

final class MainFrame(edt: EDT) extends JFrame {
  setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE)
  setIconImage(Icons.appIcon.getImage)

  val addressTabs = new AddressTabs(edt, this, switch())
  setTitle(Msgs.Version.titleFull)

  val selectPortAction = TAction(Msgs.v.menuSelectAdapter, Msgs.v.menuSelectAdapter)(selectPort())
  // Binds the menu shortcut modifier plus O, which is Ctrl on most platforms and Command on macOS.
  TAction.setAccelerator(selectPortAction, KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()))
  val stopPortAction = TAction(Msgs.v.menuFreeAdapter, Msgs.v.menuFreeAdapter)(stopPort())

  def showInfoMessage(title:String, msg:String): Unit = DialogHelper.showInfo(this, msg,title)
  val controlAction = EAction(Msgs.v.outputActionControl){ implicit edt =>
    addressTabs.selectedControlView() match {
      case Some(controlView) =>
        // The view's own action state decides whether it can run; when disabled, the user gets a
        // not-connected message instead of a silent no-op.
        if (controlView.controlAction.isEnabled) {
          controlView.controlActionApply()
        } else {
          showInfoMessage(Msgs.v.outputActionControl, Msgs.v.linkNotConnected)
        }
      case None => showInfoMessage(Msgs.v.outputActionControl, Msgs.v.tabNotAddressTab)
    }
  }
  val stopControlAction = TAction(Msgs.v.outputActionStopFull){
    addressTabs.selectedControlView() match {
      case Some(controlView) =>
        if (controlView.stopAction.isEnabled) {
          controlView.stopActionApply()
        } else {
          showInfoMessage(Msgs.v.outputActionStopFull, Msgs.v.outputInactive)
        }
      case None => showInfoMessage(Msgs.v.outputActionStopFull, Msgs.v.tabNotAddressTab)
    }
  }

  val scanAction: Action = EAction(Msgs.v.menuScan){ edt =>
    // openRaw returns false when the selected tab cannot be scanned, and that result is reported
    // as "not an address tab".
    if (!addressTabs.openRaw(edt)) {
      showInfoMessage(Msgs.v.menuScan, Msgs.v.tabNotAddressTab)
    }
  }

  val closeAddressAction = TAction(Msgs.v.menuCloseTab) {
    addressTabs.selectedProgram() match {
      // Only a program with a defined address can be closed; an AddressProgram with no address, or
      // no selection, falls through to the info message.
      case Some(AddressProgram(_, Some(address))) =>
        addressTabs.closeAddress(address)
      case _ =>
        showInfoMessage(Msgs.v.menuCloseTab, Msgs.v.tabNotAddressTab)
    }
  }
  TAction.setAccelerator(closeAddressAction, KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()))

  val barText = new JLabel("")
  barText.setHorizontalAlignment(SwingConstants.LEFT)
  barText.setBorder(BorderFactory.createEmptyBorder(0,2,0,2))
  val mainToolBar = CompactToolBar{b =>
    b.add(new NFButton(selectPortAction))
    b.add(new NFButton(stopPortAction))
    b.addSeparator()
    b.add(barText)
  }

  val toolBar = BorderPanel{p=>
    p.addCenter(mainToolBar)
    // The heap button sits in its own toolbar on the east edge, so it stays right-aligned while
    // the main toolbar takes the centre.
    val toolBarHeap = new CompactToolBar{
      add(new HeapButton)
    }
    p.addEast(toolBarHeap)
  }
  val demoModeText = new JLabel("")
  demoModeText.setHorizontalAlignment(SwingConstants.CENTER)
  FontHelper.changeFontSize(demoModeText, 1.5f)
  /**
   * The listener receives the status label and the demo-mode label, which are created before the
   * link so they exist when it is handed them.
   */
  val link = LinkThread.start(new MainLinkListener(barText, demoModeText))
  // This call must come after link and all four actions are assigned, because switch()
  // dereferences each of them; any earlier, Scala's field initialization order would leave them
  // null.
  switch()

  val mainPanel = new BorderPanel
  mainPanel.addNorth(demoModeText)
  mainPanel.addCenter(addressTabs.tabs)
  val contentPanel = new BorderPanel
  contentPanel.addNorth(toolBar)
  contentPanel.addCenter(mainPanel)
  setContentPane(contentPanel)

  def switch(): Unit = {
    // Scan and close need a tab with an address, and the program is sent to the link even when
    // that tab has none.
    val defined = addressTabs.selectedProgram() match {
      case Some(p) =>
        link.config.setProgram(p.program)
        p.addr.isDefined
      case None => false
    }

    scanAction.setEnabled(defined)
    closeAddressAction.setEnabled(defined)
    // Control and stop depend only on whether the selected tab has a control view, independently
    // of the address check above.
    val controlEnabled = addressTabs.selectedControlView().isDefined

    controlAction.setEnabled(controlEnabled)
    stopControlAction.setEnabled(controlEnabled)
  }

  def setSelector(workerSelector: WorkerSelector): Unit = {
    link.config.setWorkerSelector(workerSelector)
    // Detection is refreshed right after the worker changes, so tabs re-detect through the new
    // adapter.
    addressTabs.detection.forceRefresh()
  }

  /**
    * @param addControl function that returns additional control for port selection dialog.
    */
  def selectPort(addControl:Option[AddControlSupport => JComponent] = None): Unit = {
    // The dialog gets a baud switcher wrapped around any caller control; if it is cancelled
    // (None), the ELM327 baud is put back to this saved value.
    val prevBaud = CommonConfig.ELM327.baud

    val addControlWithBaud = (addControlSupport:AddControlSupport) => {
      ELM327BaudSwitcher.func(addControl)(addControlSupport)
    }

    PortSelector.selectPort(this, Some(addControlWithBaud)) match {
      case Some(workerSelector) =>
        setSelector(workerSelector)
      case None =>
        CommonConfig.ELM327.baud = prevBaud
    }
  }

  def stopPort() {
    link.config.stopWorker()
  }

  val mb = new JMenuBar(){
    add(new JMenu(Msgs.v.menuConnection){
      add(new JMenuItem(selectPortAction))
      add(new JMenuItem(stopPortAction))
      addSeparator()
      // Exits the JVM directly with status 0, matching the frame's EXIT_ON_CLOSE behaviour.
      add(new JMenuItem(TAction(Msgs.v.menuExit)(System.exit(0))))
    })

    add(new JMenu(Msgs.v.menuModule){
      add(new JMenuItem(controlAction))
      add(new JMenuItem(stopControlAction))
      addSeparator()
      add(new JMenuItem(scanAction))
      addSeparator()
      add(new JMenuItem(closeAddressAction))
    })

    add(new JMenu(Msgs.v.menuHistory) {
      // MainFrame.this is needed because, inside the anonymous JMenu, plain this would refer to
      // the menu.
      add(new JMenuItem(TAction(Msgs.v.menuViewHistory)(History.showHistory(MainFrame.this))))
      add(new JMenuItem(TAction(Msgs.v.menuViewSmartGraph)(History.showSmartGraph(MainFrame.this))))
      add(new JMenuItem(TAction(Msgs.v.menuExportHistory)(History.export(MainFrame.this))))
      addSeparator()
      add(new JMenuItem(TAction(Msgs.v.menuSaveHistory)(History.saveHistory(MainFrame.this))))
    })

    add(new JMenu(Msgs.v.menuHelp){
      if (Desktop.isDesktopSupported) {
        // The website entries are added only when java.awt.Desktop is supported, because browse
        // would otherwise be unavailable.
        add(new JMenuItem(TAction("vendor-site.example/soft/sz-viewer/") {Desktop.getDesktop.browse(new URI("http://vendor-site.example/soft/sz-viewer/"))}))
        add(new JMenuItem(TAction("vendor-site.example") {Desktop.getDesktop.browse(new URI("http://vendor-site.example/"))}))
        addSeparator()
      }
      add(new JMenuItem(TAction(Msgs.v.menuDebug){DebugDialog.show(MainFrame.this)}))
      addSeparator()
      add(new JMenuItem(TAction(Msgs.v.menuAbout){
        val rt = sys.runtime
        // Integer division truncates to whole megabytes, so 268435456 bytes becomes 256 MB and
        // anything under 1 MB shows as 0.
        val maxMemory = rt.maxMemory() / 1024 / 1024
        val totalMemory = rt.totalMemory() / 1024 / 1024
        val freeMemory = rt.freeMemory() / 1024 / 1024

        val msg: String =
          s"${Msgs.Version.titleFull}\n\n" +
          s"OS: ${Properties.osName} (${Properties.propOrEmpty("os.version")})\n" +
          s"JRE: ${Properties.javaVersion} (${Properties.javaVendor})\n" +
          s"Scala: ${Properties.versionString}\n" +
          s"Arch: ${Properties.propOrEmpty("os.arch")}\n" +
          s"Threads: ${rt.availableProcessors()}\n" +
          s"Max heap: $maxMemory MB\n" +
          s"Total heap: $totalMemory MB\n" +
          s"Free heap: $freeMemory MB"
        DialogHelper.showInfo(MainFrame.this, msg, Msgs.v.menuAbout)
      }))
    })
  }

  setJMenuBar(mb)

}
