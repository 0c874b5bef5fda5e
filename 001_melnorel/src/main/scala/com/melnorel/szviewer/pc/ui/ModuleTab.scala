/*
 * Builds the tabbed UI for one module address, with a monitor page per local data display, then
 * current data, DTC and info pages. Page indexes are captured as pages are added, so the DTC and
 * info tabs and the display map can be addressed by index later. Tab selection changes recompute
 * dataViewer, the display currently showing data. connected and disconnected pass link state on to
 * every view. The DTC, info and module updates run their Swing work on the EDT.
 */
package com.melnorel.szviewer.pc.ui

import java.util.concurrent.{BlockingQueue, LinkedBlockingQueue}

import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.common.sdlmod.control.ControlSupport
import com.melnorel.szviewer.common.sdlmod.dtc.DTC
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.general.{Icons, Msgs}
import com.melnorel.szviewer.pc.ui.comp.StaticText
import com.melnorel.szviewer.pc.ui.monitor.{GeneralInfo, SimpleMonitor}

import scala.collection.mutable
import scala.swing.TabbedPane.Page
import scala.swing.{BorderPanel, Component, ScrollPane, Swing, TabbedPane}
import scala.swing.event.SelectionChanged

class ModuleTab(frame: UIMainFrame,
                val addressTabs: AddressTabs,
                val address: Address,
                updateState: () => Unit
               ) {
  /**
   * Unbounded command queue shared by the DTC view and the optional control view.
   */
  val cmdQueue:BlockingQueue[Cmd] = new LinkedBlockingQueue[Cmd]()

  /**
   * The view receives selectionChanged as a callback.
   */
  val currentDataView = new CurrentDataView(selectionChanged)

  val dtcView = new DTCView(frame, this, cmdQueue)

  val info = new StaticText(Msgs.v.linkNotConnected)

  val tabs = new TabbedPane()

  /**
   * Keyed by the page index of each monitor page.
   */
  val localDataDisplays:mutable.HashMap[Int, LocalDataDisplay] = mutable.HashMap()

  locally {
    // Each display gets its own monitor page; its key is the page index
    def addMonitor(disps: Traversable[LocalDataDisplay]):Unit = {
      disps.foreach{disp =>
        // The size is read before the page is added, so it equals the new page's index; the first
        // display gets 0.
        localDataDisplays += (tabs.pages.size -> disp)
        tabs.pages += new Page(Msgs.v.ttMonitor, disp.dataComponent, Msgs.v.ttMonitorHint)
      }
    }

    // The GeneralInfo display is wrapped in Some so it fits the Traversable parameter; its monitor
    // page follows the SimpleMonitor pages.
    addMonitor(SimpleMonitor.create(address))
    addMonitor(Some(new GeneralInfo))
  }

  tabs.pages += new Page(Msgs.v.ttCurrentData, currentDataView.content, Msgs.v.ttCurrentData)

  /**
   * With one SimpleMonitor display, the pages are monitors 0 and 1, current data 2, DTC 3 and info
   * 4.
   */
  val dtcTabIndex = tabs.pages.size

  // The title starts empty; setDTCsTitle fills it in.
  tabs.pages += new Page("", dtcView.content, Msgs.v.ttDTCsHint)

  val infoTabIndex = tabs.pages.size

  tabs.pages += new Page(Msgs.v.ttInfo, new ScrollPane(info), Msgs.v.ttInfoHint)

  tabs.listenTo(tabs.selection)
  tabs.reactions += {
    case e:SelectionChanged =>
      updateState()
      selectionChanged()
  }

  /**
   * There is a control bar only when ControlSupport yields a sequence for this address.
   */
  val controlView = ControlSupport.forAddress(address).map(seq => new ControlView(frame, seq, cmdQueue))

  def title: String = address.title
  def hint: String = address.shortTitle + ": " + Msgs.m(address.comment)

  val panel: Component = controlView match{
    case Some(view) =>
      new BorderPanel() {
        add(view.bar, BorderPanel.Position.North)
        add(tabs, BorderPanel.Position.Center)
      }
    case None =>
      tabs
  }

  def setDTCsTitle(errors:Option[(Int, Int)]): Unit ={
    // The title is set through the underlying JTabbedPane at the stored index; errors holds
    // (actual, total).
    tabs.peer.setTitleAt(dtcTabIndex, Msgs.v.ttDTCs(errors))
  }

  def selectInfoTab(): Unit = {
    tabs.selection.index = infoTabIndex
  }

  def selectDTCTab(): Unit = {
    tabs.selection.index = dtcTabIndex
  }

  var dataViewer:Option[LocalDataDisplay] = None

  /**
   * The DTC and info pages are not in localDataDisplays, so selecting them leaves dataViewer
   * unchanged; on the current-data page, dataViewer may become None.
   */
  def selectionChanged(): Unit ={
    if(tabs.selection.page.content == currentDataView.content){
      dataViewer = currentDataView.selected
    } else {
      localDataDisplays.get(tabs.selection.index) match {
        case Some(disp) =>
          dataViewer = Some(disp)
        case _ =>
      }
    }
  }

  def connected(): Unit ={
    addressTabs.setIcon(address, Icons.onlineIcon)
    dtcView.connected()
    currentDataView.connected(address)
    localDataDisplays.values.foreach(_.connected(address))
    controlView.foreach{view =>
      view.controlInfo.text = Msgs.v.outputInactive
      view.controlInfo.bold = false
      view.button.enabled = true
    }
  }

  def disconnected(): Unit ={
    addressTabs.setIcon(address, Icons.offlineIcon)
    dtcView.clearDTCAction.enabled = false
    currentDataView.disconnected()
    localDataDisplays.values.foreach(_.disconnected())
    controlView.foreach(_.disconnected())
  }

  def updateFPS(fps:String): Unit ={
    currentDataView.fpsLabel.text = fps
  }

  def updateDTCs(dtcs: Seq[DTC]) {
    Swing.onEDT{
      dtcView.enableClearAction()
      // For example, three DTCs with one actual give the title Some((1, 3)).
      setDTCsTitle(Some(dtcs.count(_.isActual), dtcs.size))
      dtcView.setData(dtcs)
    }
  }

  def updateInfo(helper: ConnectedHelper, localIds: Seq[Int]): Unit = {
    // updateLocalIds runs on the calling thread; the DTC title reset and model renewal go to the
    // EDT.
    currentDataView.updateLocalIds(helper, localIds)
    Swing.onEDT {
      setDTCsTitle(None)
      dtcView.renewModel(helper)
    }
  }

  def updateModule(text: String): Unit = {
    Swing.onEDT {
      info.text = text
    }
  }

  val program = new ModuleProgram(this)

  // Sets the initial DTC title and the initial dataViewer.
  setDTCsTitle(None)
  selectionChanged()
}
