/*
 * Runs the History menu's actions. Each action starts with ViewSelector; only saving limits the
 * choice to in-memory views. Showing and exporting then ask RowSelector for rows and stop if none
 * are chosen. historyFrame generates the history once and gives it to four panels, one per tab.
 * exportCSV builds an unshown HistoryCSVPanel just to render the CSV text. saveHistory asks for a
 * title and reports the outcome of HistoryFile.save in a message box.
 */
package com.melnorel.szviewer.pc.ui.history

import java.io.File
import javax.swing.{JFileChooser, JFrame, JOptionPane, WindowConstants}

import com.melnorel.szviewer.pc.data.history.{HistoryFile, HistoryView}
import com.melnorel.szviewer.pc.general.{Icons, Msgs}
import com.melnorel.szviewer.pc.ui.comp.PositionSizeSaver
import com.melnorel.szviewer.pc.ui.history.panel.{HistoryCSVPanel, HistoryGraphPanel, HistoryPanel, HistoryTablePanel}
import com.melnorel.szviewer.pc.ui.history.row.{RowInfo, RowSelector}
import com.melnorel.szviewer.pc.ui.history.smart.SmartGraphFrame
import com.melnorel.szviewer.pc.util.FileUtil

import scala.swing.{Frame, TabbedPane}

/**
 * Functions of the main window's History menu. Each one starts by choosing a history view.
 */
object History {

  def showHistory(frame: JFrame): Unit =
    // When no view is selected, the body does not run and nothing opens.
    for (v <- ViewSelector.selectView(frame, memoryOnly = false)) {
      val rows = new RowSelector(v).selectMulti(frame)
      if (rows.nonEmpty) historyFrame(v, rows).visible = true
    }

  /**
   * One tab per panel, all showing the chosen rows.
   */
  def historyFrame(v: HistoryView, rows: Seq[RowInfo]): Frame = {
    val panels = Seq(new HistoryGraphPanel(v), new HistoryTablePanel(v, false), new HistoryTablePanel(v, true), new HistoryCSVPanel(v))
    // The full history is generated once here and handed to every panel, so the tabs all show the
    // same data.
    val allHistory = v.generateAllHistory()
    panels.foreach(_.renew(allHistory, rows))
    new Frame {
      title = Msgs.v historyFrameTitle v.title
      iconImage = Icons.appIcon.getImage
      // Closing this window releases only this window, not the application.
      peer.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE)
      contents = new TabbedPane {
        for (p <- panels) pages += new TabbedPane.Page(p.title, p.panel)
      }
      // Every history frame saves under the same name in HistoryPanel's package, so they all share
      // one remembered position and size.
      new PositionSizeSaver(peer, classOf[HistoryPanel], "History").install()
    }
  }

  def showSmartGraph(frame: JFrame): Unit =
    for (v <- ViewSelector.selectView(frame, memoryOnly = false)) new SmartGraphFrame(v).show()

  def `export`(frame: JFrame): Unit =
    for (v <- ViewSelector.selectView(frame, memoryOnly = false)) {
      val rows = new RowSelector(v).selectMulti(frame)
      if (rows.nonEmpty) {
        val chooser = new JFileChooser()
        // The suggested name comes from the view's start time, in the chooser's current directory.
        chooser.setSelectedFile(new File(chooser.getCurrentDirectory, HistoryFile.dateTimeFileName(v.info.startTimeMs) + ".csv"))
        // If the save dialog is cancelled, nothing is written.
        if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) exportCSV(v, rows, chooser.getSelectedFile)
      }
    }

  /**
   * Writes the text of the CSV panel, in its current time format.
   */
  def exportCSV(v: HistoryView, rows: Seq[RowInfo], file: File): Unit = {
    // This panel is never shown. renew fills its text area, which is then written out.
    val csv = new HistoryCSVPanel(v)
    csv.renew(v.generateAllHistory(), rows)
    FileUtil.writeFullText(file, "UTF-8", csv.textArea.text)
  }

  /**
   * Only in-memory views are offered; the title can be edited before the view is saved.
   */
  def saveHistory(frame: JFrame): Unit =
    for (v <- ViewSelector.selectView(frame, memoryOnly = true)) {
      val info = v.info.sourceId.historyTitleFull + ", " + HistoryView.dateTime(v.info.startTimeMs)
      // showInputDialog returns null on Cancel, and Option turns that into None, so nothing is
      // saved. The current title is offered for editing.
      val titleOpt = Option(JOptionPane.showInputDialog(frame, Msgs.v.historySaveMessage(info), Msgs.v.historySaveTitle,
        JOptionPane.QUESTION_MESSAGE, null, null, v.info.title))
      // Only a copy of the info gets the new title. The dialog's result is an Object, hence
      // toString.
      for (t <- titleOpt) HistoryFile.save(v.info.copy(title = t.toString), v.info.startTimeMs, v.stamps) match {
        case Some(file) =>
          JOptionPane.showMessageDialog(frame, Msgs.v.historySaved(file.getAbsolutePath), Msgs.v.historySaveTitle, JOptionPane.INFORMATION_MESSAGE)
        case None =>
          JOptionPane.showMessageDialog(frame, Msgs.v.historySaveError, Msgs.v.historySaveTitle, JOptionPane.ERROR_MESSAGE)
      }
    }
}
