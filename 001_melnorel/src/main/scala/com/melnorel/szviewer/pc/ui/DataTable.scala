/*
 * A Swing table that shows current values of the local rows selected by ids, with their observed
 * min/max range. Each values call rebuilds every row from the statistics and current data of each
 * source and hands them to the model. Rows with a value and known meaning come first, then unknown
 * ones, then rows without data. The two later groups are dropped when showKnownOnly is set.
 * Columns are resized only when the row count grows.
 */
package com.melnorel.szviewer.pc.ui

import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.address.Address
import com.melnorel.szviewer.common.sdlmod.local.LocalRow
import com.melnorel.szviewer.common.sdlmod.local.value.CurrentData
import com.melnorel.szviewer.common.util.D
import com.melnorel.szviewer.pc.data.LocalStats
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.{DataModel, Str, StrJTable, TableHelper, TableSizer}
import com.teacode.scala.swing.JComp

import scala.collection.mutable.ArrayBuffer
import scala.swing.ScrollPane

class DataTable(
                 val ids: Seq[Byte],
                 showConfig: ShowConfig,
                 showLocalIdPosition: Boolean,
                 showKnownOnly: Boolean = false,
               ) extends StrJTable with LocalDataDisplay {

  TableHelper.resizeFont(this, 1.75f)

  /**
   * Row cells: localId in hex with the position, the full value, and the range; each cell is bold
   * when the row changed.
   */
  val m = new DataModel[RowData](Seq(Msgs.v.currentColTitle, Msgs.v.currentColValue, Msgs.v.currentColMinMax)){
    override def convertRow(rd: RowData, data: Array[AnyRef]): Unit = {
      val r = rd.localRow
      val title = Msgs.m(r.title)
      val bold = rd.changed
      // E.g. localId 10 gives "0A/" followed by posInfo.
      val addr = if (showLocalIdPosition) f"${rd.localId}%02X/${r.posInfo}" else r.posInfo
      data(0) = new Str(title,bold,addr)
      val value = Msgs.m(r.fullValue)
      data(1) = new Str(value,bold,value)
      data(2) = new Str(rd.range,bold,rd.range)
    }
  }
  setModel(m)

  /**
   * The same ids are returned whatever the source.
   */
  override def localIds(sourceId: SourceId): Seq[Byte] = ids

  override def dataComponent: ScrollPane = new ScrollPane(new JComp(this))

  /**
   * Row count at the last column resize.
   */
  var preRows = 0

  val sizer = new TableSizer(this, Array(
    0, 1
  ))

  override def values(statsData: Seq[(LocalStats, CurrentData)]): Unit = {
    val showChanged = showConfig.showActiveValues
    val res = new ArrayBuffer[RowData]()
    val unknown = new ArrayBuffer[RowData]()
    val nodata = new ArrayBuffer[RowData]()
    for ((stats, cur) <- statsData) yield {
        val localId = stats.localId
        // rowBuffer is filled by rows and read right after.
        stats.local.rows(cur, rowBuffer)
        rowBuffer.foreach { lr =>
          val changed = stats.isChanged(lr.value)
          // With showActiveValues on, only changed values are kept.
          if (!showChanged || changed) {
            val min = stats.min.get(lr.index) match {
              case Some(v) => D.round3(v)
              case None => "-"
            }
            val max = stats.max.get(lr.index) match {
              case Some(v) => D.round3(v)
              case None => "-"
            }

            // Equal bounds show once, e.g. both missing gives "-"; otherwise "1.5 .. 2".
            val range = if (min == max) min else min + " .. " + max
            (lr.fullValueOpt.isDefined, lr.isUnknown) match {
              // No value and not marked unknown: goes to the no-data group, with "? " before its
              // title.
              case (false, false) =>
                nodata += new RowData(localId, lr.copy(title = LangString("? ") + lr.title), range, changed)
              case (false, true) =>
                nodata += RowData(localId, lr, range, changed)
              case (true, true) =>
                unknown += RowData(localId, lr, range, changed)
              case _ =>
                res += RowData(localId, lr, range, changed)
            }
          }
        }
    }
    if (!showKnownOnly) {
      res ++= unknown
      res ++= nodata
    }
    m.setData(res)

    val rowsSize = m.getRowCount()
    // preRows is not updated while the table is hidden, so resizing happens on the first update
    // after it is shown.
    if (rowsSize > preRows && isShowing) {
      sizer.resizeColumns()
      preRows = rowsSize
    }
  }

  override def disconnected() {}

  override def connected(address: Address) {}
  val rowBuffer = new ArrayBuffer[LocalRow]()
}
