/*
 * Drives the history screens from a small recording: view builds two engine answers in memory, and
 * row picks rows from it by English title. The tests check the history frame's tabs and tables,
 * the CSV export and the CSV panel's time formats, the save dialogs, and the x–y dependency
 * calculation. Two tests change global state, the CSV time property and ModuleStates.states, and
 * restore it in finally blocks so that later tests see the old values. Tests that need a display
 * are skipped when headless.
 */
package com.melnorel.szviewer.pc.ui.history

import java.awt.GraphicsEnvironment
import java.io.File
import java.nio.file.Files
import java.awt.Window
import javax.swing.{JButton, JDialog, JOptionPane, JTable, JTextField, SwingUtilities}

import com.melnorel.szviewer.common.sdlmod.data.reader.LocalDataReader
import com.melnorel.szviewer.pc.data.history.HistoryDataTest._
import com.melnorel.szviewer.common.sdlmod.data.Locals
import com.melnorel.szviewer.pc.data.history.{FileHistoryView, HistoryInfo, HistoryView, MemoryHistoryView}
import com.melnorel.szviewer.pc.data.state.{DataStamp, ModuleState, ModuleStates}
import com.melnorel.szviewer.pc.module.ModuleTabJobsTest.{components, onEDT, waitFor}
import com.melnorel.szviewer.pc.ui.comp.table.Str
import com.melnorel.szviewer.pc.ui.history.panel.HistoryCSVPanel
import com.melnorel.szviewer.pc.ui.history.row.{RowInfo, RowSelector}
import com.melnorel.szviewer.pc.ui.history.smart.DataCalc
import org.junit.Assert._
import org.junit.Assume.assumeFalse
import org.junit.Test

import scala.collection.JavaConverters._

object HistoryMenuTest {
  /** Two engine answers 250 ms apart: 800 then 900 rpm, 10 then 12 km/h. */
  def view(): MemoryHistoryView = {
    val (a, b) = (engineData(800), engineData(900))
    // Byte 22 of the engine answer carries the vehicle speed, which the CSV and dependency tests
    // read back.
    a(22) = 10
    b(22) = 12
    // The title "ride" is checked in the frame title, and 1000 is the base that makes stamp 0
    // print as 1000 in absolute CSV time.
    new MemoryHistoryView(HistoryInfo(None, "ride", sourceId, 1000, 250, 2),
      Seq(DataStamp(0, LocalDataReader.of(0), a), DataStamp(250, LocalDataReader.of(0), b)))
  }

  /**
   * The get throws when no row has this English title.
   */
  def row(v: MemoryHistoryView, title: String): RowInfo = new RowSelector(v).sortedData.find(_.titleLang.eng == title).get
}

final class HistoryMenuTest {
  import HistoryMenuTest._
  home

  @Test def viewShowsTheChosenRowsInEachPanel(): Unit = {
    assumeFalse(GraphicsEnvironment.isHeadless)
    val v = view()
    val frame = onEDT(History.historyFrame(v, Seq(row(v, "Engine speed"))))
    try {
      assertTrue(frame.title, frame.title.contains("ride"))
      // graph, table, table with raw values, CSV; each table has the range row and both stamps
      assertEquals(4, frame.peer.getContentPane.getComponent(0).asInstanceOf[javax.swing.JTabbedPane].getTabCount)
      assertEquals(Seq(3, 3), components(frame.peer.getContentPane).collect { case t: JTable => t.getRowCount })
    } finally onEDT(frame.dispose())
  }

  @Test def exportWritesTheChosenRowsAsCsv(): Unit = {
    val v = view()
    val file = File.createTempFile("history-export", ".csv")
    file.deleteOnExit()
    History.exportCSV(v, Seq(row(v, "Engine speed"), row(v, "Vehicle speed")), file)
    val lines = Files.readAllLines(file.toPath).asScala
    // The header has a time column plus one column for each chosen row.
    assertEquals(3, lines.head.split(",").length)
    // Times are relative to the first stamp, followed by the rpm and the speed of each stamp.
    assertEquals(Seq("0,800,10", "250,900,12"), lines.tail)
    // absolute milliseconds, then ISO times in UTC
    val csv = new HistoryCSVPanel(v)
    try for ((format, first) <- Seq(1 -> "1000,800", 2 -> "1970-01-01T00:00:01.000Z,800")) {
      HistoryCSVPanel.timeProp.value = format
      csv.renew(v.generateAllHistory(), Seq(row(v, "Engine speed")))
      // Index 0 is the header, so index 1 is the first stamp.
      assertEquals(first, csv.textArea.text.split("\n")(1).trim)
    } finally HistoryCSVPanel.timeProp.value = 0
  }

  @Test def saveWritesTheRecordingUnderTheEditedTitle(): Unit = {
    assumeFalse(GraphicsEnvironment.isHeadless)
    val state = new ModuleState(sourceId)
    val local = Locals.local(sourceId, LocalDataReader.of(0))
    Seq(800, 900).foreach(rpm => state.log(local, engineData(rpm)))
    // Only this state may be offered by the save dialog, so the others are set aside here and put
    // back in the finally block.
    val others = ModuleStates.states.clone()
    ModuleStates.states.clear()
    ModuleStates.states(sourceId) = state
    def dialog = Window.getWindows.toSeq.collectFirst { case d: JDialog if d.isShowing => d }
    def parts = dialog.toSeq.flatMap(components(_))
    def find[A](c: Class[A]): Option[A] = parts.collectFirst { case x if c.isInstance(x) => c.cast(x) }
    def ok(): Unit = onEDT(parts.collectFirst { case b: JButton if b.getText == "OK" => b }.get.doClick())
    try {
      // Runs later on the event thread, so this test thread stays free to wait for and click the
      // dialogs it opens.
      SwingUtilities.invokeLater(() => History.saveHistory(null))
      // Waits until the chooser table lists exactly one recording, recognised by the value in its
      // third column.
      waitFor("memory recording", 10)(find(classOf[JTable]).exists(t => t.getRowCount == 1 && t.getValueAt(0, 2) == Str("33920-76JA", true)))
      onEDT(find(classOf[JTable]).get.setRowSelectionInterval(0, 0))
      ok()
      waitFor("title input", 10)(find(classOf[JTextField]).nonEmpty)
      onEDT(find(classOf[JTextField]).get.setText("Edited ride"))
      ok()
      waitFor("saved message", 10)(find(classOf[JOptionPane]).exists(_.getMessage.toString.contains(".szv")))
      ok()
    } finally {
      ModuleStates.states.clear()
      ModuleStates.states ++= others
    }
    // The saved file must appear exactly once among all histories under the edited title, with the
    // same stamps as the memory recording.
    val saved = HistoryView.historyAll().collect { case f: FileHistoryView if f.info.title == "Edited ride" => f }
    assertEquals(1, saved.size)
    assertEquals(simple(state.historyView().get.stamps), simple(saved.head.stamps))
  }

  @Test def dependencyPairsValuesOfOneTime(): Unit = {
    val v = view()
    val gd = new DataCalc(v).recalc(Some(row(v, "Vehicle speed")), Some(row(v, "Engine speed"))).get
    assertEquals(Seq(10.0, 12.0), gd.xPoints)
    assertEquals(Seq(800.0, 900.0), gd.yPoints)
    // Engine speed spans 800 to 900, and the scaler pads 3 of that 100 on each side, giving 797
    // and 903.
    assertEquals((797.0, 903.0), (gd.yScaler.min, gd.yScaler.max))
  }
}
