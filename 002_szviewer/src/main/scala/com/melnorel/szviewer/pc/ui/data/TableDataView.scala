/*
 * Keeps a tabbed pane of data tables in step with the latest list of locals: one tab holds them
 * all, and when there is more than one, each page-style local gets its own tab. Tabs are rebuilt
 * only when the list differs from the previous one. Every tab change is queued with invokeLater,
 * so the clear, the adds and the final selectionChanged call run in that order on the Swing
 * thread.
 */
package com.melnorel.szviewer.pc.ui.data

import java.awt.Component

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.module.LocalDataDisplay
import com.melnorel.szviewer.pc.ui.comp.{ EDT, SwingHelper }
import javax.swing.event.{ ChangeEvent, ChangeListener }
import javax.swing.{ JLabel, JTabbedPane, SwingConstants, SwingUtilities }

import scala.collection.mutable

/**
  * Displays a list of [[Local]]: all of them in one tab,
  * and each one shown as a page in a separate tab.
  */
class TableDataView(showConfig: ShowConfig, selectionChanged: () => Unit) {
  val backLabel = new JLabel(Msgs.v.linkNotConnected)
  backLabel.setHorizontalAlignment(SwingConstants.CENTER)

  val tabPane = new JTabbedPane()
  tabPane.addTab(Msgs.v.linkNotConnected, backLabel)
  tabPane.addChangeListener(new ChangeListener {
    override def stateChanged(e: ChangeEvent): Unit = {
      selectionChanged()
    }
  })
  val content = tabPane

  /**
   * None until the first update, so the first call always rebuilds the tabs.
   */
  var prevLocals:Option[Seq[Local]] = None

  /**
   * Keyed by tab position and filled in the same queued task as addTab, so each key matches its
   * tab.
   */
  val map = mutable.HashMap.empty[Int, LocalDataDisplay]

  def updateLocals(locals: IndexedSeq[Local]): Unit = {
    val changed = prevLocals match {
      case None => true
      case Some(o) => o != locals
    }
    if (changed) {
      var mapIndex = 0
      // The first index taken clears the tabs left from the previous locals
      def nextIndex(): Int = {
        val res = mapIndex
        if (res == 0) {
          SwingUtilities.invokeLater(SwingHelper.runnable(() => {
            tabPane.removeAll()
            map.clear()
          }))
        }
        mapIndex = mapIndex + 1
        res
      }
      // An empty list takes an index only to clear the tabs left from the previous locals.
      if (locals.isEmpty) nextIndex()
      if (locals.nonEmpty) {
        val i = nextIndex()
        val d = new DataTable(locals, showConfig, false, true)
        SwingUtilities.invokeLater(SwingHelper.runnable(() => {
          tabPane.addTab(Msgs.v.currentKnown, null, d.dataComponent, Msgs.v.currentKnown)
          map(i) = d
        }))
      }
      // Page titles use the 1-based place in the full list, so the third local is page 3 even if
      // earlier ones are skipped, while its map key is just the next free index.
      if (locals.size > 1) {
        for ((local, index) <- locals.zipWithIndex) {
          if (local.dataReader.showAsPage) {
            val i = nextIndex()
            val d = new DataTable(IndexedSeq(local), showConfig, false, true)
            SwingUtilities.invokeLater(SwingHelper.runnable(() => {
              val title = Msgs.v.currentPage(index + 1)
              tabPane.addTab(title, null, d.dataComponent, title)
              map(i) = d
            }))
          }
        }
      }
      // Queued after the add tasks, so the callback sees the new tabs.
      SwingUtilities.invokeLater(SwingHelper.runnable(selectionChanged))
      prevLocals = Some(locals)
    }
  }

  def selected: Option[LocalDataDisplay] = {
    // Gives None for the status label tab, which is never put in the map, and for no selection
    // (index -1).
    map.get(tabPane.getSelectedIndex)
  }

  private def changeBackTitle(v:String): Unit = {
    backLabel.setText(v)
    // The tab title changes only while tab 0 still holds the status label; after the first
    // rebuild, only the label's own text is updated.
    if (tabPane.getTabCount > 0) {
      val componentAt: Component = tabPane.getComponentAt(0)
      if (componentAt == backLabel) {
        tabPane.setTitleAt(0, v)
      }
    }
  }
  def connected(edt: EDT, address: Address): Unit = {
    changeBackTitle(Msgs.v.linkModuleFound(address.title))
  }

  def disconnected(edt: EDT): Unit = {
    changeBackTitle(Msgs.v.linkNotConnected)
  }
}
