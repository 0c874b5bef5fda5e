/*
 * Swing view of a unit's live data: a toolbar with an only-changed filter, a reset button and a
 * TPS label sits above a tabbed pane. Until data arrives, the pane holds one placeholder page
 * whose title follows the link status. When the list of local ids changes, updateLocalIds queues
 * work on the event thread, in order, to clear the pages and add new tables. The selectionChanged
 * callback runs on each tab switch and after each rebuild, and selected maps the current tab index
 * to its display.
 */
package com.melnorel.szviewer.pc.ui

import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.data.StatData
import com.melnorel.szviewer.pc.data.UnitState
import com.melnorel.szviewer.pc.general.Msgs
import com.teacode.scala.swing.{NFButton, CompactToolBar}

import collection.mutable
import swing._
import swing.event.SelectionChanged

/**
 * selectionChanged is by-name, so its body is evaluated again at each use.
 */
class CurrentDataView(selectionChanged: =>Unit) {
  val backLabel = new Label(Msgs.v.linkNotConnected)
  val tabPane: TabbedPane = new TabbedPane {
    pages += new TabbedPane.Page(Msgs.v.linkNotConnected,backLabel)
  }
  tabPane.listenTo(tabPane.selection)
  tabPane.reactions += {
    case e:SelectionChanged =>
      selectionChanged
  }
  val showActive = new CheckBox(Msgs.v.currentOnlyChanged)
  showActive.selected = false
  showActive.enabled = false
  var unitState = Option.empty[UnitState]
  val resetChanges = new NFButton(Action(Msgs.v.currentResetChanges) {
    unitState.foreach(_.resetStats())
  })
  resetChanges.enabled = false
  val fpsLabel = new Label(s"..")
  val content: BorderPanel =
    new BorderPanel {
      add(new CompactToolBar {
        private val l: Label = new Label("TPS: ")
        add(showActive)
        peer.addSeparator()
        add(resetChanges)
        peer.addSeparator()
        add(l)
        add(fpsLabel)
        l.tooltip = Msgs.v.currentTPSHint
        fpsLabel.tooltip = Msgs.v.currentTPSHint
      }, BorderPanel.Position.North)
      add(tabPane, BorderPanel.Position.Center)
    }

  val config = new ShowConfig {
    override def showActiveValues: Boolean = showActive.selected
  }

  var prevLocalIds = Option.empty[Seq[Byte]]
  /**
   * Keys are tab indices; the placeholder page has no entry.
   */
  val map = new mutable.HashMap[Int,LocalDataDisplay]()

  def updateLocalIds(helper: ConnectedHelper,localIds:Seq[Byte]):Unit = {
    unitState = Some(StatData.state(helper))
    Swing.onEDT {
      resetChanges.enabled = true
    }
    // Comparing against Some means the first call, with no previous ids, always rebuilds.
    if (prevLocalIds != Some(localIds)) {
      var mapIndex = 0
      // The first index taken also clears the old pages
      def nextIndex: Int = {
        val res = mapIndex
        if (res == 0) {
          Swing.onEDT {
            tabPane.pages.clear()
            map.clear()
          }
        }
        mapIndex += 1
        res
      }

      // An empty list still takes index 0, so the old pages are cleared and the pane is left
      // empty.
      if (localIds.isEmpty) nextIndex
      if (localIds.nonEmpty) {
        val i: Int = nextIndex
        val d = new DataTable(localIds, config, longNames = false, showLocalId = true)
        Swing.onEDT {
          tabPane.pages += new TabbedPane.Page(Msgs.v.currentKnown, d.dataComponent, Msgs.v.currentKnown)
          map(i) = d
        }
      }
      // With ids [3, 7], tab 0 shows both ids and tabs 1 and 2 show one id each; a single id gets
      // only the combined tab.
      if (localIds.size > 1) {
        for ((b, idx) <- localIds.zipWithIndex) {
          val i: Int = nextIndex
          val d = new DataTable(Seq(b), config, longNames = false, showLocalId = true)
          Swing.onEDT {
            val title = Msgs.v.currentPage(idx + 1)
            tabPane.pages += new TabbedPane.Page(title, d.dataComponent, title)
            map(i) = d
          }
        }
      }
      Swing.onEDT(selectionChanged)
      prevLocalIds = Some(localIds)
    }
  }

  def selected: Option[LocalDataDisplay] = {
    // With no selected tab the index is -1, which gives None.
    map.get(tabPane.selection.index)
  }

  def changeBackTitle(v:String): Unit = {
    backLabel.text = v
    tabPane.pages.headOption match {
      // Only the placeholder page is renamed; after a rebuild, only the label text changes.
      case Some(x) if x.content == backLabel => x.title = v
      case _ =>
    }
  }

  def connected(address: Address): Unit = {
    showActive.enabled = true
    changeBackTitle(Msgs.v.linkWaitingForData(address.title))
  }

  def disconnected(): Unit = {
    showActive.enabled = false
    resetChanges.enabled = false
    changeBackTitle(Msgs.v.linkNotConnected)
  }
}
