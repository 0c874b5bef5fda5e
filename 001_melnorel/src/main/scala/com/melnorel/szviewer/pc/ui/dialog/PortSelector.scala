/*
 * Shows a dialog for choosing a communication adapter, listing the entries from WorkerSelectors in
 * a three-column table and remembering the last choice in user preferences. selector builds the
 * SelectorDialog, whose init fills the table, preselects a row and then polls the list every
 * second until its thread is interrupted. selectPort runs that dialog and saves the chosen worker
 * name, which the next init reads back to pick the row.
 */
package com.melnorel.szviewer.pc.ui.dialog

import java.util.prefs.Preferences
import javax.swing.{JComponent, JFrame}

import com.melnorel.szviewer.pc.comm.worker.selector._
import com.melnorel.szviewer.pc.comm.worker.selectors.WorkerSelectors
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.selector.{AddControlSupport, InitAction, SelectorDialog}
import com.melnorel.szviewer.pc.util.Preference

object PortSelector {
  /**
   * Stored under the key "adapter"; the empty default means no earlier pick, so priority alone
   * chooses the row.
   */
  val lastSelected = new Preference(Preferences.userNodeForPackage(getClass),"adapter","")

  def selector(addControl: Option[AddControlSupport => JComponent]) = new SelectorDialog[WorkerSelector](
    Msgs.v.spTitle,
    Msgs.v.spConnectButton,
    Some(Msgs.v.spBeforeStart),
    addControl
  ) {
    bigSize = true

    override val cols: Seq[String] = Seq(Msgs.v.spPortAdapter, Msgs.v.spPortInfo, Msgs.v.spAdapterType)

    override val startValue: Array[AnyRef] = Array(Msgs.v.spSearching,"","")

    override def convert(a: WorkerSelector): Array[AnyRef] = Array(a.workerName,a.comment,a.support.map(_.title).mkString(", "))

    override def init(action: InitAction[WorkerSelector]): Unit = {

      var devices = WorkerSelectors.list()
      action.setData(devices)

      val last = lastSelected.value.trim

      // The saved name wins, then the last device of each priority level in turn. With no saved
      // name and priorities [High, Normal, High], row 2 is selected.
      val selectedRow =
        selectedLast(devices, last)
        .orElse(devicesLastIndex(_.priority == HighestPriority, devices))
        .orElse(devicesLastIndex(_.priority == HighPriority, devices))
        .orElse(devicesLastIndex(_.priority == NormalPriority, devices))

      selectedRow.foreach{
        row => action.selectRows(Seq(row))
      }

      // Poll the device list and refresh the table when it changes, keeping the selection
      while(true){
        if (Thread.interrupted())
          throw new InterruptedException("Interrupted")
        Thread.sleep(1000)
        val newDevices = WorkerSelectors.list()
        if (changed(devices,newDevices)) {
          val devicesLift = devices.lift
          // Rows are looked up in the old list before setData replaces it, and the port name is
          // kept as the selection's identity.
          val selectedIdOpt = action.selectedRows.flatMap(devicesLift(_)).headOption.map(_.portNameOpt)
          action.setData(newDevices)
          for (selectedId <- selectedIdOpt) {
            // If that port has gone, no row is reselected.
            newDevices.indexWhere(_.portNameOpt == selectedId) match {
              case -1 =>
              case x => action.selectRows(Seq(x))
            }
          }
          devices = newDevices
        }
      }
    }

    // Returns the first match, while devicesLastIndex returns the last.
    private def devicesIndex(condition: WorkerSelector => Boolean, devices: Seq[WorkerSelector]) = devices.indexWhere(condition) match {
      case -1 =>
        None
      case index =>
        Some(index)
    }

    private def devicesLastIndex(condition: WorkerSelector => Boolean, devices: Seq[WorkerSelector]) = devices.lastIndexWhere(condition) match {
      case -1 =>
        None
      case index =>
        Some(index)
    }

    //noinspection ComparingUnrelatedTypes
    private def selectedLast(devices: Seq[WorkerSelector], last: String) = {
      if (last.isEmpty) {
        None
      } else
        devicesIndex(_.workerName.trim == last, devices)
    }

    // Entries are compared by position, so a mere reordering counts as a change; the support list
    // is ignored.
    private def changed(seq0: Seq[WorkerSelector], seq1: Seq[WorkerSelector]) =
      seq0.length != seq1.length ||
        seq0.zip(seq1).exists{
          case (a,b) => !(a.portNameOpt == b.portNameOpt && a.workerName == b.workerName && a.comment == b.comment)
        }
  }

  def selectPort(frame: JFrame, addControl: Option[AddControlSupport => JComponent]): Option[WorkerSelector] = {
    val ret = selector(addControl).select(frame)
    // A cancelled dialog leaves the saved name unchanged.
    if (ret.nonEmpty) {
      val selector = ret.get
      lastSelected.value = selector.workerName
    }
    ret
  }
}
