/*
 * Shows recorded stamps as a Swing table with a time column plus one column per selected row. Each
 * renew call builds a fresh model and keeps only stamps whose data reader belongs to some selected
 * row. It decodes each cell from the stamp data and marks values that differ from the column's
 * previous one. The table object lives across calls, so every panel wraps that same table.
 */
package com.melnorel.szviewer.pc.ui.history.panel

import com.melnorel.szviewer.common.sdlmod.data.value.data.{AllHistory, ChangeHistory, CurrentData}
import com.melnorel.szviewer.common.util.D
import com.melnorel.szviewer.pc.data.history.HistoryView
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.table.{DataModel, Str, StrJTable}
import com.melnorel.szviewer.pc.ui.history.row.RowInfo
import com.teacode.scala.swing.JComp

import scala.collection.mutable
import scala.swing.ScrollPane

final class HistoryTablePanel(v: HistoryView, showRaw: Boolean) extends HistoryPanel {
  val table: StrJTable = new StrJTable {}
  /**
   * Row times are the stamps' offsets from this start.
   */
  val allStart: Long = v.info.startTimeMs

  override val title: String = Msgs.v.historyTableTitle(showRaw)

  def renew(allHistory: AllHistory, selected: Seq[RowInfo]): Unit = {
    // Column order is time first, then the selected rows in order; convertRow therefore copies the
    // values starting at index 1.
    val newModel = new DataModel[HistoryTableRow](Seq(Msgs.v.historyTableTime) ++ selected.map(_.titleWithUnit)) {
      def convertRow(row: HistoryTableRow, data: Array[AnyRef]): Unit = {
        data(0) = row.time
        row.values.copyToArray(data, 1)
      }
    }
    // More than 12 selected columns switch auto-resize off, so columns keep their width and the
    // scroll pane scrolls sideways.
    table.setAutoResizeMode(
      if (selected.size > 12)
        javax.swing.JTable.AUTO_RESIZE_OFF
      else
        javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS
    )
    table.setModel(newModel)
    val data = mutable.ArrayBuffer[HistoryTableRow]()
    // The first data row shows each selected row's info under a range label instead of a time.
    data += HistoryTableRow(Msgs.v.historyTableRange, selected.map(_.info))
    val dataReaders = selected.map(_.dataReader).toSet
    // Only cells of the stamp's own reader update this map, so blank cells from other readers
    // never count as changes.
    val prevValues = mutable.LongMap[String]()
    for ( s <- v.stamps if dataReaders(s.dataReader) ) {
      val dataReader = s.dataReader
      val values: Seq[AnyRef] =
        for ( (ri,idx) <- selected.zipWithIndex ) yield {
          if ( dataReader == ri.dataReader ) {
            val ch: ChangeHistory = allHistory.get(dataReader)
            val rawV = ri.value.decoder.rawValue(s.data)
            // A missing value becomes "-" with no raw suffix; the bracketed raw value is added
            // only when showRaw is set and it is non-empty.
            val str = ri.value.value(new CurrentData(ch, s.data)).map(ls => Msgs.m(ls) + (if (showRaw) {if (rawV.nonEmpty) s" [$rawV]" else ""} else "")).getOrElse("-")
            // values that differ from the previous one in the same column are marked as changed
            val cell: AnyRef = prevValues.get(idx) match {
              case Some(prevStr) if prevStr != str =>
                Str(str, true)
              case _ => str
            }
            prevValues(idx) = str
            cell
          } else {
            " "
          }
        }
      val t = s.relativeTimeMs
      // Milliseconds become seconds, e.g. 1234 ms gives 1.234 before it is passed to D.round3.
      data += HistoryTableRow(D.round3(t/1000.0), values)
    }
    newModel.setData(data)
  }

  def panel: ScrollPane = new ScrollPane(new JComp(table))
}
