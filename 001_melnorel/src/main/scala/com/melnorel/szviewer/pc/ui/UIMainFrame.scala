/*
 * Builds the application's main window with a toolbar, a menu bar, a demo banner and the address
 * tabs, and owns the single Link that talks to the adapter. Choosing an adapter goes through
 * PortSelector into the link configuration, and address detection is then forced to refresh.
 * Selecting a tab calls switch, which pushes that tab's program into the link and enables the scan
 * and close actions only for tabs bound to an address. Link events reach the toolbar status label
 * and the banner through MainLinkListener.
 */
package com.melnorel.szviewer.pc.ui

import java.awt.event.KeyEvent

import com.melnorel.szviewer.pc.comm.link.Link
import com.melnorel.szviewer.pc.comm.worker.WorkerSelector
import com.melnorel.szviewer.pc.general.{Icons, Msgs}
import com.melnorel.szviewer.pc.ui.dialog.{Analyzer, DebugDialog, PortSelector}
import com.melnorel.szviewer.pc.ui.history.History
import com.teacode.scala.swing.{CompactToolBar, NFButton}

import javax.swing.{BorderFactory, KeyStroke}
import scala.swing.{Action, Alignment, BorderPanel, Dialog, Label, MainFrame, Menu, MenuBar, MenuItem}

class UIMainFrame extends MainFrame {
  // The system look and feel is set before any component is built, so every widget created below
  // picks it up.
  javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName)

  iconImage = Icons.appIcon.getImage

  /**
   * The first child of contents, which is the root BorderPanel assigned further down; dialogs use
   * it as their parent.
   */
  def content = contents.head

  /**
   * AddressTabs gets switch as its tab-change callback.
   */
  val addressTabs = new AddressTabs(this, switch)

  title = Msgs.Version.titleFull

  // Applies the selected tab's program and enables tab actions only for tabs bound to an address
  def switch(): Unit = {
    val defined = addressTabs.selectedProgram() match {
      case Some(ap) =>
        link.config.setProgram(ap.program)
        ap.addr.isDefined
      case None => false
    }
    scanAction.enabled = defined
    closeAddressAction.enabled = defined
  }

  /**
   * After a new worker selector is stored, detection is forced to refresh so the tabs follow the
   * new adapter.
   */
  def setSelector(workerSelector: WorkerSelector): Unit = {
    link.config.setWorkerSelector(workerSelector)
    addressTabs.detection.forceRefresh()
  }

  /**
   * addControl is an optional factory that adds an extra component to the port dialog. A cancelled
   * dialog returns None and leaves the current configuration untouched.
   */
  def selectPort(addControl: Option[javax.swing.JDialog => javax.swing.JComponent] = None): Unit = {
    PortSelector.selectPort(this, addControl) match {
      case Some(workerSelector) => setSelector(workerSelector)
      case None =>
    }
  }

  def stopPort(): Unit = {
    link.config.stopWorker()
  }

  val selectPortAction = Action(Msgs.v.menuSelectAdapter) {
    selectPort()
  }
  // The shortcut modifier is the platform's menu key, so the shortcut is O with that key held.
  selectPortAction.accelerator = Some(KeyStroke.getKeyStroke(KeyEvent.VK_O, java.awt.Toolkit.getDefaultToolkit.getMenuShortcutKeyMask))
  selectPortAction.toolTip = Msgs.v.menuSelectAdapter

  val stopPortAction = Action(Msgs.v.menuFreeAdapter) {
    stopPort()
  }
  stopPortAction.toolTip = Msgs.v.menuFreeAdapter

  /**
   * Only tabs with an address can be analysed; any other tab gets an info message instead.
   */
  val scanAction = Action(Msgs.v.menuScan) {
    addressTabs.selectedProgram() match {
      case Some(ap) if ap.addr.isDefined =>
        Analyzer.show(this, ap.addr.get)
      case _ =>
        Dialog.showMessage(content, Msgs.v.tabNotAddressTab, Msgs.v.menuScan, Dialog.Message.Info)
    }
  }
  /**
   * Does nothing when the selected tab has no address.
   */
  val closeAddressAction = Action(Msgs.v.menuCloseTab) {
    addressTabs.selectedProgram() match {
      case Some(ap) if ap.addr.isDefined =>
        addressTabs.closeAddress(ap.addr.get)
      case _ =>
    }
  }
  closeAddressAction.accelerator = Some(KeyStroke.getKeyStroke(KeyEvent.VK_W, java.awt.Toolkit.getDefaultToolkit.getMenuShortcutKeyMask))

  /**
   * Status text with two pixels of padding on each side, written by MainLinkListener.
   */
  val barText = new Label("") {
    horizontalAlignment = Alignment.Left
    border = BorderFactory.createEmptyBorder(0,2,0,2)
  }

  val toolBar = new CompactToolBar {
    add(new NFButton(selectPortAction))
    add(new NFButton(stopPortAction))
    peer.addSeparator()
    add(barText)
  }

  val demoModeText = new Label("")
  // Enlarges the banner font by half, so a 12-point font becomes 18 points.
  demoModeText.font = demoModeText.font.deriveFont(demoModeText.font.getSize2D * 1.5F)
  /**
   * The listener is bound to the status label and the banner, so link callbacks update those two
   * labels directly.
   */
  val link = new Link(new MainLinkListener(
    barText,
    demoModeText
  ))
  // switch reads link, scanAction and closeAddressAction, so it has to run after these vals are
  // initialised; called any earlier in the constructor, it would find them still null.
  switch()

  contents = new BorderPanel {
    add(toolBar, BorderPanel.Position.North)

    val mainPanel = new BorderPanel {
      add(demoModeText, BorderPanel.Position.North)
      add(addressTabs.tabs, BorderPanel.Position.Center)
    }
    add(mainPanel, BorderPanel.Position.Center)
  }

  menuBar = new MenuBar {
    contents += new Menu(Msgs.v.menuConnection) {
      contents += new MenuItem(selectPortAction)
      contents += new MenuItem(stopPortAction)
      peer.addSeparator()
      contents += new MenuItem(Action(Msgs.v.menuExit) {
        // Ends the whole JVM right away.
        System.exit(0)
      })
    }
    contents += new Menu(Msgs.v.menuTab) {
      contents += new MenuItem(scanAction)
      peer.addSeparator()
      contents += new MenuItem(closeAddressAction)
    }
    contents += new Menu(Msgs.v.menuData) {
      contents += new MenuItem(Action(Msgs.v.menuViewHistory) {
        History.showHistory(UIMainFrame.this)
      })
      contents += new MenuItem(Action(Msgs.v.menuViewSmartGraph) {
        History.showSmartGraph(UIMainFrame.this)
      })
      contents += new MenuItem(Action(Msgs.v.menuExportHistory) {
        History.`export`(UIMainFrame.this)
      })
      peer.addSeparator()
      contents += new MenuItem(Action(Msgs.v.menuSaveHistory) {
        History.saveHistory(UIMainFrame.this)
      })
    }
    contents += new Menu(Msgs.v.menuHelp) {
      // The web links appear only when the Desktop API is supported, because browse needs it.
      if (java.awt.Desktop.isDesktopSupported) {
        contents += new MenuItem(Action("product.example") {
          java.awt.Desktop.getDesktop.browse(new java.net.URI("http://product.example/"))
        })
        contents += new MenuItem(Action("developer.example") {
          java.awt.Desktop.getDesktop.browse(new java.net.URI("http://developer.example/"))
        })
        peer.addSeparator()
      }
      contents += new MenuItem(Action(Msgs.v.menuDebug) {
        DebugDialog.show(UIMainFrame.this)
      })
      peer.addSeparator()
      contents += new MenuItem(Action(Msgs.v.menuAbout) {
        // The About text combines the full version title with the operating system, architecture,
        // JRE and Scala details read at runtime.
        Dialog.showMessage(content,
          Msgs.Version.titleFull + "\n\n" +
            "OS: " + scala.util.Properties.osName + "\n" +
            "Arch: " + scala.util.Properties.propOrEmpty("os.arch") + "\n" +
            "JRE: " + scala.util.Properties.javaVersion+ " (" + scala.util.Properties.javaVendor+ ")\n" +
            "Scala: " + scala.util.Properties.versionString
          , Msgs.v.menuAbout, Dialog.Message.Info)
      })
    }
  }
}
