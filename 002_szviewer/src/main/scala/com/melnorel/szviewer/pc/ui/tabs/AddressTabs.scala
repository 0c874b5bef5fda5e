/*
 * Runs a Swing tabbed pane whose first tab is the detection tab and whose later tabs each show one
 * module address. An ArrayBuffer of tab infos is kept index-aligned with the pane's tabs, and
 * findAddress turns an address into that shared index for icon, title, selection and close
 * operations. Construction restores the saved tabs and the selected address from user preferences.
 * After that, selection changes, opens and closes write the tab list and the selection back. The
 * companion object stores open tabs as "id^subTab" entries joined by "|".
 */
package com.melnorel.szviewer.pc.ui.tabs

import java.util.prefs.Preferences

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.pc.general.Icons
import com.melnorel.szviewer.pc.ui.MainFrame
import com.melnorel.szviewer.pc.ui.comp.EDT
import com.melnorel.szviewer.pc.ui.comp.tab.TabHelper
import com.melnorel.szviewer.pc.ui.control.ControlView
import com.melnorel.szviewer.pc.ui.detection.DetectionTab
import com.melnorel.szviewer.pc.util.Preference
import javax.swing.event.{ChangeEvent, ChangeListener}
import javax.swing.{Icon, JTabbedPane}

import scala.collection.mutable.ArrayBuffer
import scala.util.Try

final class AddressTabs(edt:EDT, frame: MainFrame, onSwitch: =>Unit) {
  val tabs = new JTabbedPane
  val tabInfos = new ArrayBuffer[TabInfo]

  val detection     = new DetectionTab(this)
  tabs.addTab(detection.title,        null, detection.panel,        detection.title)
  TabHelper.setIcon(tabs, 0, detection.icon)
  tabInfos += new ProgramTabInfo(detection.program)

  // Reopens each saved address and restores its inner sub-tab, ignoring an index at or past that
  // tab's sub-tab count. Try swallows any failure, so a bad preference stops the restore and keeps
  // the tabs added so far.
  Try {AddressTabs.loadTabsPrefs().foreach { case(addr, selectedTab) =>
    val tabPane = addTab(edt, addr).tabs
    selectedTab match {
      case Some(i) if i < tabPane.getTabCount => tabPane.setSelectedIndex(i)
      case _ =>
    }
  }}
  // Runs after the tab restore, so an address that is already open is only selected, not added
  // twice.
  Try {AddressTabs.loadSelectedPrefs().foreach(a => openAddresses(edt, Seq(a)))}

  // Registered after the restore, so selection changes made while restoring do not call onSwitch.
  tabs.addChangeListener(new ChangeListener {
    override def stateChanged(e: ChangeEvent) = {
      saveState()
      onSwitch
    }
  })

  /**
   * The new tab gets index getTabCount in both the pane and tabInfos. The close button closes by
   * address, not index, because indices shift when earlier tabs are removed.
   */
  protected def addTab(edt:EDT, addr:Address) = {
    val moduleTab = new ModuleTab(edt, frame, this, addr, () => saveTabs())
    val index = tabs.getTabCount
    tabs.addTab(moduleTab.title, null, moduleTab.panel, moduleTab.hint)
    tabInfos += new ModuleTabInfo(moduleTab)
    TabHelper.setIcon(tabs, index, Icons.offlineIcon)
    TabHelper.addCloseButton(tabs, index, {
      closeAddress(addr)
    })
    moduleTab
  }

  /**
   * Infos whose addressSelection is empty add nothing to the saved list.
   */
  protected def saveTabs(): Unit = {
    val seq = tabInfos.flatMap(_.addressSelection)
    Try(AddressTabs.saveTabPrefs(seq))
  }
  protected def saveState(): Unit = {
    saveTabs()
    Try(AddressTabs.saveSelectedPrefs(selectedProgram().flatMap(_.addr)))
  }

  /**
   * lift gives None when getSelectedIndex is -1, meaning no tab is selected.
   */
  def selectedProgram():Option[AddressProgram] = tabInfos.lift(tabs.getSelectedIndex).map(_.addressProgram)

  def selectedControlView():Option[ControlView] = tabInfos.lift(tabs.getSelectedIndex) match {
    case Some(mti:ModuleTabInfo) => mti.moduleTab.controlView
    case _ => None
  }

  /**
   * Returns the first tab whose program address equals the given one, mapping indexWhere's -1 to
   * None.
   */
  def findAddress(address:Address):Option[Int] = tabInfos.indexWhere(_.addressProgram.addr.contains(address)) match {
    case -1 => None
    case a:Int => Some(a)
  }

  private def setIcon(address:Address, icon:Icon):Unit = {
    findAddress(address).foreach{i =>
      tabs.setIconAt(i, icon)
      tabs.invalidate()
    }
  }

  private def setTitle(address:Address, title:String):Unit = {
    findAddress(address).foreach { i =>
      tabs.setTitleAt(i, title)
      tabs.setToolTipTextAt(i, title)
      Option(tabs.getTabComponentAt(i)).foreach(_.revalidate())
    }
  }

  def tabConnected(edt:EDT, address: Address):Unit = setIcon(address, Icons.onlineIcon)
  def tabUpdateTitle(edt:EDT, address: Address, title:String):Unit = setTitle(address, title)
  def tabDisconnected(edt:EDT, address: Address):Unit = setIcon(address, Icons.offlineIcon)

  /**
   * Removes the same index from the pane and the buffer to keep them aligned. It still saves and
   * calls onSwitch when the address is not open.
   */
  def closeAddress(address: Address):Unit = {
    findAddress(address).foreach{i =>
      tabs.remove(i)
      tabInfos.remove(i)
    }
    saveState()
    onSwitch
  }

  /**
   * For example, openAddresses(edt, Seq(a, b), DTCOpenMode) adds whichever of a and b are missing,
   * selects a, and shows a's DTC sub-tab if a is a module tab.
   */
  def openAddresses(edt:EDT, addrs:Seq[Address], openMode:OpenMode = DefaultOpenMode):Unit = {
    addrs.foreach(a =>
      if (findAddress(a).isEmpty) addTab(edt, a)
    )
    addrs.headOption.foreach(addr => {
      findAddress(addr).foreach { i =>
        tabs.setSelectedIndex(i)
        tabInfos(i) match {
          case mti:ModuleTabInfo =>
            openMode match {
              case InfoOpenMode =>
                val tab = mti.moduleTab
                tab.tabs.setSelectedIndex(tab.infoTabIndex)
              case DTCOpenMode =>
                val tab = mti.moduleTab
                tab.tabs.setSelectedIndex(tab.dtcTabIndex)
              case _ =>
            }
          case _ =>
        }
      }
    })
    saveState()
  }

  /**
   * Returns true only when the selected tab is a module tab and raw mode was started on it.
   */
  def openRaw(edt:EDT): Boolean = {
    tabInfos.lift(tabs.getSelectedIndex) match {
      case Some(i:ModuleTabInfo) =>
        i.moduleTab.startRaw(edt)
        true
      case _ => false
    }
  }

}

object AddressTabs {
  val prefs             = Preferences.userNodeForPackage(getClass)
  val tabsPrefs         = new Preference(prefs, "tabAddresses",     "")
  val selectedPrefs     = new Preference(prefs, "selectedAddress",  "")

  /**
   * For "x^2|y", with both ids resolving, this gives (x, Some(2)) and (y, None), since splitted(1)
   * fails inside Try. Blank and unresolved ids are dropped.
   */
  def loadTabsPrefs():Array[(Address, Option[Int])] = tabsPrefs.value.split('|').flatMap(str => {
    val splitted = str.split('^')
    val id = splitted(0).trim
    val selectedTab = scala.util.Try(Integer.parseInt(splitted(1))).toOption
    if (id.nonEmpty) Address.byIdOpt(id).map((_, selectedTab))
    else None
  })
  def loadSelectedPrefs():Option[Address] = {
    val id = selectedPrefs.value.trim
    if (id.nonEmpty) Address.byIdOpt(id)
    else None
  }
  def saveTabPrefs(seq:Seq[(Address, Int)]): Unit = tabsPrefs.value = seq.map{case (a, i) => a.id + '^' + i}.mkString("|")
  /**
   * None is stored as an empty string, which loadSelectedPrefs reads back as None.
   */
  def saveSelectedPrefs(addr:Option[Address]): Unit = selectedPrefs.value = addr.map(_.id).getOrElse("")
}
