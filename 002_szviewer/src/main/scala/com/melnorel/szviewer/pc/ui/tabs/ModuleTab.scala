/*
 * Builds the Swing view for one module address: a tabbed pane with local data displays, a table
 * data view, DTC, info, an optional OBD-II monitor tab and a lazily added raw tab, under a toolbar
 * plus a control bar when the address supports control. Each tab index is recorded from the tab
 * count just before the tab is added, and selectionChanged maps the selected index back to the
 * display stored in dataViewer. connected and disconnected pass link state on to every sub-view.
 * Methods taking an EDT touch components directly, while resetTPS, updateTPS, updateRPT and
 * updateInfo move their Swing work onto the event thread themselves.
 */
package com.melnorel.szviewer.pc.ui.tabs

import java.util.concurrent.{BlockingQueue, LinkedBlockingQueue}
import javax.accessibility.Accessible
import javax.swing.event.{ChangeEvent, ChangeListener}
import javax.swing.{JComponent, JTabbedPane, SwingUtilities}

import com.melnorel.szviewer.common.address.{Address, OBDIIAddress}
import com.melnorel.szviewer.common.sdlmod.dtc.DTC
import com.melnorel.szviewer.common.sdlmod.control.ControlSupport
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.data.state.ModuleStates
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.module.{Cmd, LocalDataDisplay, ModuleProgram}
import com.melnorel.szviewer.pc.ui.comp.{BorderPanel, EDT}
import com.melnorel.szviewer.pc.ui.control.ControlView
import com.melnorel.szviewer.pc.ui.data._
import com.melnorel.szviewer.pc.ui.text.{InfoLoader, OBDIIMonitorLoader, RawLoader}
import com.melnorel.szviewer.pc.ui.{DTCView, MainFrame}

import scala.collection.mutable

final class ModuleTab(edt: EDT, frame: MainFrame, val addressTabs: AddressTabs, val address: Address, updateState: () => Unit) {
  def title = address.title
  def hint = address.shortTitle + ": " + Msgs.m(address.comment)

  /**
   * Shared by the DTC view and the control view; a LinkedBlockingQueue built without a capacity is
   * bounded only by Integer.MAX_VALUE.
   */
  val cmdQueue:BlockingQueue[Cmd] = new LinkedBlockingQueue[Cmd]()

  val tabToolBar = new TabToolBar
  val showConfig = new ShowConfig {
    // Read on every call, so views see the checkbox's current state without being notified.
    override def showChangedOnly: Boolean = tabToolBar.showActive.isSelected
  }
  val currentDataView = new TableDataView(showConfig, selectionChanged)
  val dtcView = new DTCView(frame, this, cmdQueue)
  val infoLoader = new InfoLoader(this)

  /**
   * collect yields a loader only for an OBDIIAddress; for any other address this is None and no
   * monitor tab is added.
   */
  val obdIIMonitorLoaderOpt: Option[OBDIIMonitorLoader] = Some(address).collect{
    case a:OBDIIAddress => new OBDIIMonitorLoader(this)
  }
  val tabs = new JTabbedPane
  val localDataDisplays = new mutable.HashMap[Int, LocalDataDisplay]

  locally {
    // Each display gets its own tab; the map key is the tab index
    def addData(disps: Iterable[LocalDataDisplay]): Unit = disps.foreach { disp =>
      // The key is taken before addTab, so it equals the new tab's index; with two specific infos
      // plus the general one the keys are 0, 1 and 2.
      localDataDisplays += (tabs.getTabCount -> disp)
      tabs.addTab(Msgs.v.ttData, null, disp.dataComponent, Msgs.v.ttDataHint)
    }

    addData(SimpleInfo.getSpecificInfos(showConfig, address))
    addData(Some(new GeneralInfo(showConfig)))
  }

  /**
   * These indices depend on the order of addTab calls; with one specific info the data tabs are 0
   * and 1, the table is 2, DTC is 3 and info is 4. Adding a tab earlier shifts all of them.
   */
  val currentDataViewTabIndex = tabs.getTabCount
  tabs.addTab(Msgs.v.ttTableData, null, currentDataView.content, Msgs.v.ttTableDataHint)

  val dtcTabIndex = tabs.getTabCount
  tabs.addTab(Msgs.v.ttDTCSEmpty, null, dtcView.content, Msgs.v.ttDTCsHint)

  val infoTabIndex = tabs.getTabCount
  tabs.addTab(Msgs.v.ttInfo, null, infoLoader.panel(edt), Msgs.v.ttInfoHint)

  obdIIMonitorLoaderOpt.foreach{ loader =>
    tabs.addTab(Msgs.v.ttMonitors, null, loader.panel(edt), Msgs.v.ttMonitors)
  }

  val rawLoader = new RawLoader(this)
  /**
   * Stays None until startRaw adds the tab, so the raw title setters do nothing before then.
   */
  var rawTabIndexOpt: Option[Int] = None

  // Registered after the initial tabs exist, so the selection made by the first addTab is not
  // reported; the explicit selectionChanged call further down covers it.
  tabs.addChangeListener(new ChangeListener {
    override def stateChanged(e: ChangeEvent): Unit = {
      updateState()
      selectionChanged()
    }
  })

  val controlView = ControlSupport.forAddress(address).map(seq => new ControlView(edt, frame, seq, cmdQueue))

  /**
   * With a control bar, the toolbar sits above it in one panel; otherwise the toolbar component is
   * used alone.
   */
  val topPanel: JComponent with Accessible = controlView match {
    case Some(cv) =>
      val borderPanel = new BorderPanel()
      borderPanel.add(tabToolBar.component, "North")
      borderPanel.add(cv.bar, "Center")
      borderPanel
    case None =>
      tabToolBar.component
  }

  val panel: JComponent = {
    val borderPanel = new BorderPanel()
    borderPanel.add(topPanel, "North")
    borderPanel.add(tabs, "Center")
    borderPanel
  }

  var dataViewer: Option[LocalDataDisplay] = None

  def setDTCsToRead(edt: EDT): Unit = {
    tabs.setTitleAt(dtcTabIndex, Msgs.v.ttDTCSToRead)
  }

  def setDTCsTitle(edt: EDT, errors: (Int, Int)): Unit = {
    tabs.setTitleAt(dtcTabIndex, Msgs.v.ttDTCs(Some(errors)))
  }

  def setRawLoaderTitleReading(): Unit = rawTabIndexOpt.foreach{i => tabs.setTitleAt(i, Msgs.v.rawInfoReading)}
  def setRawLoaderTitleDefault(): Unit = rawTabIndexOpt.foreach{i => tabs.setTitleAt(i, Msgs.v.rawInfo)}

  def selectInfoTab(): Unit = {
    tabs.setSelectedIndex(infoTabIndex)
  }

  def selectDTCTab(): Unit = {
    tabs.setSelectedIndex(dtcTabIndex)
  }

  /**
   * The table tab yields currentDataView.selected, which may be None; DTC, info, monitor and raw
   * tabs have no map entry and leave the previous viewer in place.
   */
  def selectionChanged(): Unit = {
    val selectionIndex = tabs.getSelectedIndex
    if( selectionIndex == currentDataViewTabIndex ) {
      dataViewer = currentDataView.selected
    } else {
      localDataDisplays.get(selectionIndex).foreach(display => dataViewer = Some(display))
    }
  }

  /**
   * Created after every field above is set, since it receives this.
   */
  val program: ModuleProgram = new ModuleProgram(this)

  selectionChanged()

  def connected(edt: EDT, connectedHelper: ConnectedHelper): Unit = {
    tabToolBar.showActive.setEnabled(true)
    addressTabs.tabConnected(edt, address)
    dtcView.connected(edt)
    currentDataView.connected(edt, address)
    localDataDisplays.values.foreach(_.connected(edt, address))
    controlView.foreach(_.connected(edt, connectedHelper.moduleInfo.sourceId))
    obdIIMonitorLoaderOpt.foreach(_.connected(edt))
    rawLoader.connected(edt)
  }

  def updateTabInfo(edt: EDT, titleSuffix: String): Unit = {
    val fullTitle = title + titleSuffix
    addressTabs.tabUpdateTitle(edt, address, fullTitle)
  }

  def disconnected(edt: EDT): Unit = {
    import tabToolBar._
    showActive.setEnabled(false)
    resetChanges.setEnabled(false)
    addressTabs.tabDisconnected(edt, address)
    dtcView.clearDTCAction.setEnabled(false)
    currentDataView.disconnected(edt)
    localDataDisplays.values.foreach(_.disconnected(edt))
    controlView.foreach(_.disconnected(edt))
    infoLoader.readAction.setEnabled(false)
    obdIIMonitorLoaderOpt.foreach(_.readAction.setEnabled(false))
    rawLoader.readAction.setEnabled(false)
  }

  /**
   * invokeLater lets these be called off the Swing thread; each run fetches the EDT token there.
   */
  def resetTPS(): Unit = {
    SwingUtilities.invokeLater(new Runnable {
      override def run(): Unit = tabToolBar.setTPS(EDT.edt(), "..")
    })
  }

  def updateTPS(fps: String): Unit = {
    SwingUtilities.invokeLater(new Runnable {
      override def run(): Unit = tabToolBar.setTPS(EDT.edt(), fps)
    })
  }

  def updateRPT(requests: Int): Unit = {
    SwingUtilities.invokeLater(new Runnable {
      override def run(): Unit = tabToolBar.setRPT(EDT.edt(), requests.toString)
    })
  }

  def updateDTCs(edt: EDT, dtcs: Seq[DTC]): Unit = {
    dtcView.enableClearAction(edt)
    // The pair is (actual, total): five DTCs with two actual give (2, 5).
    setDTCsTitle(edt, dtcs.count(_.isActual) -> dtcs.size)
    dtcView.setData(edt, dtcs)
  }

  def updateInfo(helper: ConnectedHelper, locals: IndexedSeq[Local]): Unit = {
    // These two calls run on the caller's thread; only the DTC title and model renewal are
    // deferred to the event thread.
    tabToolBar.updateModuleState(ModuleStates.state(helper))
    currentDataView.updateLocals(locals)
    SwingUtilities.invokeLater(new Runnable {
      override def run(): Unit = {
        val edt = EDT.edt()
        setDTCsToRead(edt)
        dtcView.renewModel(edt, helper)
      }
    })
  }

  /**
   * The first call appends the raw tab at the end and records its index; later calls only reselect
   * it. Both paths then reload.
   */
  def startRaw(edt: EDT): Unit = {
    rawTabIndexOpt match {
      case Some(index) =>
        tabs.setSelectedIndex(index)
        rawLoader.tryReload(edt)
      case None =>
        val index = tabs.getTabCount
        tabs.addTab(Msgs.v.rawInfo, null, rawLoader.panel(edt), Msgs.v.rawInfoHint)
        rawTabIndexOpt = Some(index)
        tabs.setSelectedIndex(index)
        rawLoader.tryReload(edt)
    }
  }
}
