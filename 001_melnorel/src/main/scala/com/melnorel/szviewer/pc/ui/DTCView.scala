/*
 * Shows diagnostic trouble codes in a table tab and a text tab, with a toolbar to show one code's
 * details and to clear all codes. Until renewModel installs a DataModel, setData only updates the
 * labels and text, and showInfo does nothing. Clearing is sent as a Cmd on cmdQueue. Its process
 * step runs with a ConnectedHelper and posts results back through Swing.onEDT, first setting the
 * clear-status label and then reloading the list through setData. enableClearAction and
 * disconnected switch the clear action on and off, and connected resets both status labels.
 */
package com.melnorel.szviewer.pc.ui

import java.awt.event.{MouseAdapter, MouseEvent}
import java.util.concurrent.BlockingQueue

import com.melnorel.szviewer.common.sdlmod.dtc.{DTC, ErrorResult}
import com.melnorel.szviewer.pc.comm.link.ConnectedHelper
import com.melnorel.szviewer.pc.general.{Icons, Msgs}
import com.melnorel.szviewer.pc.module.Cmd
import com.melnorel.szviewer.pc.ui.comp._
import com.melnorel.szviewer.pc.ui.comp.table._
import com.melnorel.szviewer.pc.ui.tabs.ModuleTab
import com.teacode.scala.swing.{CompactToolBar, JComp, NFButton}
import javax.swing.{JComponent, JFrame, JScrollPane}
import javax.swing.event.{ListSelectionEvent, ListSelectionListener}

import scala.swing.{Action, BorderPanel, Component, Dialog, ScrollPane, Swing, TabbedPane}

class DTCView(frame: JFrame, testTab: ModuleTab, cmdQueue: BlockingQueue[Cmd]) {
  var model: Option[DataModel[DTC]] = None
  val table = new StrJTable {}
  TableHelper.resizeFont(table, 1.3f)
  table.addMouseListener(new MouseAdapter {
    override def mouseClicked(e: MouseEvent): Unit = {
      // Only double-clicks open details, and rowAtPoint gives -1 for a click below the last row,
      // which is ignored.
      if (e.getClickCount == 2) {
        val rowAtPoint = table.rowAtPoint(e.getPoint)
        rowAtPoint match {
          case -1 =>
          case r => showInfo(r)
        }
      }
    }
  })
  val scrolledTable = new ScrollPane(new JComp(table))
  val textDTCs = new StaticText(Msgs.v.linkNotConnected)
  textDTCs.lineWrap = true
  val clearInfo = new BoldLabel("")
  val info = new BoldLabel(Msgs.v.linkNotConnected)

  private val clearAction = Action(Msgs.v.dtcClearAction) {
    clearDTC()
  }
  clearAction.icon = Icons.clearIcon
  // The action stays disabled until enableClearAction runs, and disconnected disables it again.
  clearAction.enabled = false
  /**
   * The underlying Swing action is exposed so other Swing components can share it and its enabled
   * state.
   */
  val clearDTCAction: javax.swing.Action = clearAction.peer

  val infoDTCAction = Action(Msgs.v.dtcInfoAction) {
    table.getSelectedRow match {
      case -1 =>
      case r => showInfo(r)
    }
  }
  infoDTCAction.icon = Icons.helpIcon
  infoDTCAction.enabled = false

  table.getSelectionModel.addListSelectionListener(new ListSelectionListener(){
    override def valueChanged(e: ListSelectionEvent): Unit = {
      // Details can only be requested while a row is selected.
      infoDTCAction.enabled = table.getSelectedRow != -1
    }
  })

  def showInfo(row: Int): Unit = {
    model match {
      case Some(m) =>
        // lift yields None for a row index beyond the current rows, so a stale index shows nothing
        // instead of throwing.
        m.dataRows.lift(row) match {
          case Some(dtc) =>
            val t = new TArea(Msgs.m(dtc.fullInfo))
            t.wordWrap = true
            t.lineWrap = true
            SwingHelper.showDialogWithCloseButton(frame, Msgs.v.dtcInfoAction, new JScrollPane(t.peer))
          case None =>
        }
      case None =>
    }
  }

  def renewModel(edt: EDT, helper: ConnectedHelper): Unit = {
    // Column headers are the reader's tableFields passed through Msgs.m, and each cell becomes a
    // Str that is bold when the code is actual.
    val m = new DataModel[DTC](helper.dtcSupport.reader.tableFields.map(Msgs.m)) {
      override def convertRow(dtc: DTC, data: Array[AnyRef]): Unit = {
        val bold = dtc.isActual
        val r = dtc.tableValues
        for (i <- r.indices) {
          val str = Msgs.m(r(i))
          data(i) = new Str(str, bold, str)
        }
      }
    }
    table.setModel(m)
    model = Some(m)
    // This placeholder stays until setData writes the summary text.
    textDTCs.text = "..."
  }

  val tabs = new TabbedPane
  tabs.pages += new TabbedPane.Page(Msgs.v.dtcTableTitle, scrolledTable, Msgs.v.dtcTableTitle)
  tabs.pages += new TabbedPane.Page(Msgs.v.dtcTextTitle, new ScrollPane(textDTCs), Msgs.v.dtcTextTitle)

  val content: JComponent = new BorderPanel {
    add(new CompactToolBar {
      add(new NFButton(infoDTCAction))
      peer.addSeparator()
      add(new NFButton(clearAction))
      peer.addSeparator()
      add(clearInfo)
      add(info)
    }, BorderPanel.Position.North)
    add(tabs, BorderPanel.Position.Center)
  }.peer

  def clearDTC(): Unit = {
    // Only a Yes answer queues the clear command.
    val value = Dialog.showConfirmation(Component.wrap(content), Msgs.v.dtcClearQuestion, Msgs.v.dtcClearAction)
    if (value == Dialog.Result.Yes) {
      cmdQueue.put(new Cmd {
        override def process(helper: ConnectedHelper): Unit = {
          val r = helper.dtcSupport.clear()
          // An empty string means success, and clearedDTC replaces it with the success message.
          Swing.onEDT({clearedDTC(r match {
            case ErrorResult(error) => Msgs.v.dtcClearError(Msgs.m(error))
            case _ => ""
          })})
          // A failed read yields None, which shows an empty list rather than keeping the old rows.
          val dtcList = helper.dtcSupport.reader.read().getOrElse(Seq.empty)
          Swing.onEDT({
            setData(EDT.edt(), dtcList)
          })
        }

        // If the command is terminated, the status label shows the terminated message.
        override def terminated(): Unit = Swing.onEDT(clearedDTC(Msgs.v.terminated))
      })
    }
  }

  def setData(edt: EDT, dtcs: Seq[DTC]): Unit = {
    model.foreach(_.setData(dtcs))
    info.text = Msgs.v.dtcFound(dtcs.size)
    // The count is bold only when at least one code was found.
    info.bold = dtcs.nonEmpty
    val strs = dtcs.map(dtc => {
      "    " + Msgs.m(dtc.fullInfo)
    })
    textDTCs.text =
      if (strs.nonEmpty) {
        val actual = dtcs.count(_.isActual)
        // For example, three codes with one actual give detectDTCInfo(1, 3), then each code
        // indented four spaces and separated by two blank lines.
        Msgs.v.detectDTCInfo(actual, strs.size) + "\n\n" + strs.mkString("\n\n\n")
      } else {
        Msgs.v.detectDTCInfo(0, 0)
      }
  }

  def clearedDTC(info: String): Unit = {
    clearInfo.text = (
      if (info.isEmpty) Msgs.v.dtcClearOk
      else info
      ) + " "
    clearInfo.bold = true
  }

  def connected(edt: EDT): Unit = {
    clearInfo.text = ""
    clearInfo.bold = false
    info.text = ""
    info.bold = false
  }

  def enableClearAction(edt: EDT): Unit = {
    clearAction.enabled = true
  }

  def disconnected(): Unit = {
    clearAction.enabled = false
  }
}
