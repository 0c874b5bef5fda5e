/*
 * Builds a window that plots one numeric history row against another, chosen separately for the Y
 * and X axes. Each axis has a Selector whose toolbar button opens a single-row picker limited to
 * rows holding DoubleValue values. Choosing a row, or swapping the axes, calls refresh. refresh
 * saves both choices to SmartPreferences and has DataCalc recompute the data handed to SmartPanel.
 * Construction ends by restoring the saved choices and drawing once.
 */
package com.melnorel.szviewer.pc.ui.history.smart

import java.awt.Dimension
import javax.swing.WindowConstants

import com.melnorel.szviewer.common.sdlmod.data.value.DoubleValue
import com.melnorel.szviewer.pc.data.history.HistoryView
import com.melnorel.szviewer.pc.general.{Icons, Msgs}
import com.melnorel.szviewer.pc.ui.comp.PositionSizeSaver
import com.melnorel.szviewer.pc.ui.history.row.{RowInfo, RowSelector}
import com.melnorel.szviewer.pc.util.CodeThread
import com.teacode.scala.swing.{CompactToolBar, JComp, NFButton}

import scala.swing.{Action, BorderPanel, Frame, Label}

final class SmartGraphFrame(v: HistoryView) extends Frame {

  title = Msgs.v historyFrameTitle v.title
  iconImage = Icons.appIcon.getImage
  /**
   * The picker only offers rows whose value is a DoubleValue, so both axes are always numeric.
   */
  val rowSelector = new RowSelector(v, selectedRows => selectedRows.value.isInstanceOf[DoubleValue])
  val dataCalc = new DataCalc(v)
  val codeThread: CodeThread = CodeThread.start()
  val smartPanel = new SmartPanel(codeThread)
  // Disposing on close fires windowClosed, which stops the drawing thread.
  peer.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE)
  peer.addWindowListener(codeThread.createWindowsListener())

  final class Selector {
    var selected: Option[RowInfo] = None
    val action: Action = Action(Msgs.v.historySmartChoose) {
      // The picker starts from this axis's current choice; a None result leaves the selection and
      // the plot unchanged.
      process(rowSelector.selectSingle(SmartGraphFrame.this.peer, selected))
    }
    action.icon = Icons.dataIcon

    def update(rowInfoOpt: Option[RowInfo]): Unit = {
      selected = rowInfoOpt
      // The button shows the chosen row's title, or the prompt text while nothing is chosen.
      action.title = if (rowInfoOpt.nonEmpty) rowInfoOpt.get.title else Msgs.v.historySmartChoose
    }

    def process(rowInfo: Option[RowInfo]): Unit =
      if (rowInfo.isDefined) {
        update(rowInfo)
        refresh()
      }
  }

  val selectorX = new Selector
  val selectorY = new Selector

  val swapAction: Action = Action("⇔") {
    // The old X is kept first, because the next line overwrites selectorX.selected.
    val x = selectorX.selected
    selectorX update selectorY.selected
    selectorY update x
    refresh()
  }

  val bar: CompactToolBar = new CompactToolBar {
    private val space = new Dimension(8, 2)
    this.peer addSeparator space
    this add new Label(Msgs.v.historySmartYValue + ": ")
    this add new NFButton(selectorY.action)
    this.peer addSeparator space
    this add new NFButton(swapAction)
    this.peer addSeparator space
    this add new Label(Msgs.v.historySmartXValue + ": ")
    this add new NFButton(selectorX.action)
  }
  contents = new BorderPanel {
    add(bar, BorderPanel.Position.North)
    add(new JComp(smartPanel), BorderPanel.Position.Center)
  }

  new PositionSizeSaver(this.peer, getClass, getClass.getSimpleName).install()

  /**
   * Either axis may still be None here. The choice is kept for saved files.
   */
  def refresh(): Unit = {
    SmartPreferences.updateSelectedRow(v, selectorX.selected, selectorY.selected)
    // The panel is updated only when recalc yields a result; otherwise the previous plot stays.
    dataCalc.recalc(selectorX.selected, selectorY.selected).foreach(smartPanel.setData)
  }

  // This runs last because refresh uses selectors, dataCalc and smartPanel, which are set up only
  // by the lines above.
  selectorX update SmartPreferences.getSelectedRowX(v, rowSelector)
  selectorY update SmartPreferences.getSelectedRowY(v, rowSelector)
  refresh()

  def show(): Unit = {
    visible = true
  }
}
