/*
 * Shows a Swing tab that lists each address from AllAddresses with its detection state and opens
 * tabs for the addresses the user picks. At construction every row starts with ToFindResult. Later
 * rows arrive through renewRows, which swaps the model data and resizes the table on the event
 * thread. A double-click or the Open action passes addresses to AddressTabs, and Rescan sets a
 * volatile flag before resetting the rows. DetectionProgram is created last, after every other
 * field is set.
 */
package com.melnorel.szviewer.pc.ui.detection

import java.awt.event.{MouseAdapter, MouseEvent}
import javax.swing.ListSelectionModel
import javax.swing.event.{ListSelectionListener, ListSelectionEvent}

import com.melnorel.szviewer.common.address._
import com.melnorel.szviewer.pc.general.{Icons, Msgs}
import com.melnorel.szviewer.pc.ui.comp.{ButtonPanel, EDT}
import com.melnorel.szviewer.pc.ui.comp.table.{DataModel, StrJTable, TableSizer}
import com.melnorel.szviewer.pc.ui.tabs.{AddressTabs, DTCOpenMode, InfoOpenMode, DefaultOpenMode}
import com.teacode.scala.swing.{JComp, NFButton, CompactToolBar}

import scala.collection.mutable.ArrayBuffer
import scala.swing._

final class DetectionTab(aTab: AddressTabs) {
  def title = Msgs.v.detectTitle
  val icon = Icons.detectIcon

  val model = new DataModel[AddressRow](Seq(
    Msgs.v.detectCU,
    Msgs.v.detectInfo + ", " + Msgs.v.detectDTCs,
    Msgs.v.detectModuleInfo
  )){
    override def convertRow(row: AddressRow, data: Array[AnyRef]): Unit = {
      row.convert(data)
    }
  }

  val table: StrJTable = new StrJTable(Some(1)) {
    setModel(model)
    addMouseListener(new MouseAdapter {
      override def mouseClicked(e: MouseEvent): Unit = {
        // Only double-clicks open anything, and the clicked column picks the mode: column 1 opens
        // the DTC view, column 2 the info view, and column 0 the default view.
        if (e.getClickCount == 2) {
          val row = rowAtPoint(e.getPoint)
          // rowAtPoint gives -1 for a click below the last row, so nothing opens then.
          if (row == -1)
            return
          model.getValueAt(row, 0) match {
            case a: AddressStr =>
              val openMode = columnAtPoint(e.getPoint) match {
                case 1 => DTCOpenMode
                case 2 => InfoOpenMode
                case _ => DefaultOpenMode
              }
              aTab.openAddresses(EDT.edt(), Seq(a.addr), openMode)
            case _ => // do nothing
          }
        }
      }
    })
    setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
  }

  val tableSizer = new TableSizer(table, Array(0, 1, 2))


  def renewRows(rows: Seq[AddressRow]): Unit = {
    // The model and sizer are touched only on the event thread, so callers on other threads can
    // pass in new rows.
    Swing.onEDT {
      model.setData(rows)
      tableSizer.updateRowHeights()
      tableSizer.resizeColumns()
    }
  }

  def preparing(): Unit = {
    val rows = AllAddresses.addresses map (a => new AddressRow(a, ToFindResult))
    renewRows(rows)
  }

  // This runs during construction, so it must stay below the model and tableSizer it uses.
  preparing()

  val openAction = Action(Msgs.v.detectOpen) {
    val addrs = new ArrayBuffer[Address]()
    // lift drops any selected index that is outside dataRows, so a stale selection adds nothing.
    for (row <- table.getSelectedRows; r <- model.dataRows.lift(row))
      addrs += r.addr
    aTab.openAddresses(EDT.edt(), addrs)
  }

  openAction.icon = Icons.openTabIcon
  openAction.toolTip = Msgs.v.detectOpenHint
  // The action starts disabled, and the listener below enables it only while at least one row is
  // selected.
  openAction.enabled = false
  table.getSelectionModel.addListSelectionListener(new ListSelectionListener {
    override def valueChanged(e: ListSelectionEvent): Unit = {
      openAction.enabled = table.getSelectedRows.nonEmpty
    }
  })

  /**
   * Being volatile, a change to this flag made on the event thread is visible to any other thread
   * that reads it.
   */
  @volatile
  var refresh = false

  val refreshAction = Action(Msgs.v.detectRescan) {
    forceRefresh()
  }
  refreshAction.icon = Icons.refreshIcon
  refreshAction.toolTip = Msgs.v.detectRescanHint

  val toolBar = new CompactToolBar {
    add(new NFButton(refreshAction))
    peer.addSeparator()
    add(new NFButton(openAction))
  }

  val panel = new BorderPanel {
    add(new ScrollPane(new JComp(table)), BorderPanel.Position.Center)
    add(toolBar, BorderPanel.Position.North)
    private val button = new Button(openAction)
    add(new JComp(new ButtonPanel(button.peer)), BorderPanel.Position.South)
  }.peer

  def forceRefresh(): Unit = {
    refresh = true
    preparing()
  }

  /**
   * Created last, so the program gets a tab whose fields are all initialized.
   */
  val program = new DetectionProgram(this)
}
