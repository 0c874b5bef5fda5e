package com.melnorel.szviewer.pc.ui.history.panel

import com.melnorel.szviewer.common.sdlmod.local.value.{AllHistory, ChangeHistory, CurrentData}
import com.melnorel.szviewer.common.util.D
import com.melnorel.szviewer.pc.data.HistoryView
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.{DataModel, Str, StrJTable}
import com.melnorel.szviewer.pc.ui.history.RowInfo
import com.teacode.scala.swing.JComp

import scala.collection.mutable
import scala.swing.ScrollPane

final class HistoryTablePanel(v: HistoryView, showRaw: Boolean) extends HistoryPanel {
  val table: StrJTable = new StrJTable {}
  /**
   * Requires non-empty stamps; row times are offsets from the first stamp.
   */
  val allStart: Long = v.stamps.head.time

  override val title: String = Msgs.v.historyTableTitle(showRaw)

  def renew(allHistory: AllHistory, selected: Seq[RowInfo]): Unit = {
    val newModel = new DataModel[HistoryTableRow](Seq(Msgs.v.historyTableTime) ++ selected.map(_.titleInfo)) {
      def convertRow(row: HistoryTableRow, data: Array[AnyRef]): Unit = {
        data(0) = row.time
        // Column 0 holds the time, so values start at 1.
        row.values.copyToArray(data, 1)
      }
    }
    // With more than 12 columns, keep fixed widths and scroll horizontally instead of squeezing.
    table.setAutoResizeMode(
      if (selected.size > 12)
        javax.swing.JTable.AUTO_RESIZE_OFF
      else
        javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS
    )
    table.setModel(newModel)
    val data = mutable.ArrayBuffer[HistoryTableRow]()
    data += HistoryTableRow(Msgs.v.historyTableRange, selected.map(_.info))
    val localIds = selected.map(_.localId).toSet
    // Keyed by column index, so a column's first value is never marked changed.
    val prevValues = mutable.LongMap[String]()
    for ( s <- v.stamps if localIds(s.localId) ) {
      val localId = s.localId
      val values: Seq[AnyRef] =
        for ( (ri,idx) <- selected.zipWithIndex ) yield {
          // A stamp fills only its own row's column; the other cells stay blank.
          if ( localId == ri.localId ) {
            val ch: ChangeHistory = allHistory.get(localId)
            val rawV = ri.value.decoder.rawValue(s.data)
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
      // Offset shown in seconds to three decimals, e.g. 1234 becomes 1.234.
      val t = s.time-allStart
      data += HistoryTableRow(D.round3(t/1000.0), values)
    }
    newModel.setData(data)
  }

  def panel: ScrollPane = new ScrollPane(new JComp(table))
}
