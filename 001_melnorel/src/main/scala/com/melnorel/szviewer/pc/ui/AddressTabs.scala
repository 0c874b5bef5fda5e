/*
 * Keeps a Swing tabbed pane holding a fixed detection tab and then one module tab per address,
 * alongside a tabInfos buffer whose indexes match the pane's pages. On construction it restores
 * the open tabs and the selected address from user preferences. Each selection change, open and
 * close writes these back, then calls onSwitch.
 */
package com.melnorel.szviewer.pc.ui

import java.util.prefs.Preferences

import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.pc.general.Icons
import com.melnorel.szviewer.pc.ui.comp.TabHelper
import com.melnorel.szviewer.pc.ui.detection.DetectionTab
import com.teacode.scala.util.Preference
import javax.swing.Icon

import scala.collection.mutable
import scala.swing.TabbedPane
import scala.swing.event.SelectionChanged
import scala.util.Try

final class AddressTabs (frame: UIMainFrame, onSwitch: => Unit) {
  val tabs = new TabbedPane()
  val tabInfos = new mutable.ArrayBuffer[TabInfo]()

  val detection = new DetectionTab(this)

  tabs.pages += new TabbedPane.Page(detection.title, detection.panel, detection.title)
  TabHelper.setIcon(tabs, 0, detection.icon)
  // The detection tab sits at index 0 with no address, so findAddress never returns it and it gets
  // no close button.
  tabInfos += new ProgramTabInfo(detection.program)

  // Try keeps an unreadable preference or failed address lookup from stopping construction.
  // Inside, tabs is the new module tab's own inner pane, and a stored inner index is applied only
  // while it is still in range.
  Try(AddressTabs.loadTabsPrefs()
      .foreach {
        case (addr, selectedTab) =>
          val tabs = addTab(addr).tabs
          selectedTab match {
            case Some(i) if i < tabs.pages.size =>
              tabs.selection.index = i
            case _ =>
          }
      })
  // Reopening the saved address adds no duplicate tab when it is already restored; openAddresses
  // then selects it.
  Try(AddressTabs.loadSelectedPrefs().foreach(a => openAddresses(Seq(a))))

  tabs.listenTo(tabs.selection)

  tabs.reactions += {
    case SelectionChanged(_) =>
      saveState()
      onSwitch
  }

  protected def addTab(addr: Address): ModuleTab = {
    // saveTabs is handed to the module tab, which can then store its inner selection without
    // saving the outer one.
    val t = new ModuleTab(frame, this, addr, saveTabs)
    val index = tabs.pages.size
    tabs.pages += new TabbedPane.Page(t.title, t.panel, t.hint)
    tabInfos += new TestTabInfo(t)
    TabHelper.setIcon(tabs, index, Icons.offlineIcon)
    TabHelper.addCloseButton(
      tabs, index,
      closeAddress(addr)
    )
    t
  }

  protected def saveTabs(): Unit = {
    val seq = tabInfos.flatMap(_.addressSelection)
    Try(AddressTabs.saveTabPrefs(seq))
  }

  protected def saveState(): Unit = {
    saveTabs()
    Try(AddressTabs.saveSelectedPrefs(selectedProgram().flatMap(_.addr)))
  }

  /**
   * lift yields None when nothing is selected (index -1).
   */
  def selectedProgram(): Option[AddressProgram] = tabInfos.lift(tabs.selection.index).map(_.addressProgram)

  def findAddress(address: Address): Option[Int] = {
    val indexWhere = tabInfos.indexWhere(t => t.addressProgram.addr.contains(address))
    if (indexWhere == -1) None else Some(indexWhere)
  }

  def setIcon(address: Address, icon: Icon): Unit = {
    findAddress(address).foreach(i => TabHelper.setIcon(tabs, i, icon))
  }

  def tabConnected(address: Address): Unit = setIcon(address, Icons.onlineIcon)

  def tabDisconnected(address: Address): Unit = setIcon(address, Icons.offlineIcon)

  /**
   * Pages and infos are removed at the same index so they stay aligned. State is saved and
   * onSwitch called even if the address was not open.
   */
  def closeAddress(address: Address): Unit = {
    findAddress(address).foreach{i =>
      tabs.pages.remove(i)
      tabInfos.remove(i)
    }
    saveState()
    onSwitch
  }

  def openAddresses(addrs: Seq[Address], openMode: OpenMode = DefaultOpenMode): Unit = {
    addrs.foreach { a =>
      if (findAddress(a).isEmpty) {
        addTab(a)
      }
    }
    // Only the first address is selected. The open mode switches the inner tab of module tabs
    // only.
    addrs.headOption.foreach{ addr =>
      findAddress(addr).foreach {i =>
        tabs.selection.index = i
        tabInfos(i) match {
          case t : TestTabInfo =>
            openMode match {
              case InfoOpenMode =>
                val tab = t.testTab
                tab.tabs.selection.index = tab.infoTabIndex
              case DTCOpenMode =>
                val tab = t.testTab
                tab.tabs.selection.index = tab.dtcTabIndex
              case _ =>
            }
          case _ =>
        }
      }
    }
    saveState()
  }
}

object AddressTabs {
  val prefs = Preferences.userNodeForPackage(this.getClass)

  val tabsPrefs = new Preference(prefs, "tabAddresses", "")
  val selectedPrefs = new Preference(prefs, "selectedAddress", "")

  def loadTabsPrefs(): Array[(Address, Option[Int])] = {
    // Entries are "id^inner" joined by '|', so "x^2|y" yields (x, Some(2)) and (y, None). An empty
    // stored value gives one blank entry, which is dropped.
    tabsPrefs.value.split('|').flatMap{ str =>
      val splitted = str.split('^')
      val id = splitted(0).trim
      val selectedTab = Try(splitted(1).toInt).toOption
      if (id.nonEmpty) {
        Seq(Address.byId(id) -> selectedTab)
      } else {
        Seq.empty
      }
    }
  }

  def loadSelectedPrefs(): Option[Address] = {
    val id = selectedPrefs.value.trim
    if (id.nonEmpty) {
      Some(Address.byId(id))
    } else {
      None
    }
  }

  def saveTabPrefs(seq: Seq[(Address, Int)]): Unit = {
    val str = seq.map(v => v._1.id + "^" + v._2).mkString("|")
    tabsPrefs.value = str
  }

  def saveSelectedPrefs(addr: Option[Address]): Unit = {
    val str = if (addr.nonEmpty) addr.get.id else ""
    selectedPrefs.value = str
  }
}
