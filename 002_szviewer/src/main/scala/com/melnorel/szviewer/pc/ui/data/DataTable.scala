/*
 * Swing table of current values for a fixed list of locals. Each update expands every local into
 * rows and can keep only changed rows. It attaches a min/max range, bolds changed rows, then
 * orders known values first, unknown next and valueless last. The model is replaced on every
 * update, and columns are resized only as the row count grows.
 */
package com.melnorel.szviewer.pc.ui.data

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.row.LocalRow
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.common.util.D
import com.melnorel.szviewer.pc.data.state.LocalStats
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.module.LocalDataDisplay
import com.melnorel.szviewer.pc.ui.comp.EDT
import com.melnorel.szviewer.pc.ui.comp.table.{DataModel, Str, StrJTable, TableHelper, TableSizer}
import javax.swing.JScrollPane

import scala.collection.mutable.ArrayBuffer

final class DataTable(definedLocals:IndexedSeq[Local], showConfig: ShowConfig, showLocalReader:Boolean, showKnownOnly:Boolean = false) extends StrJTable with LocalDataDisplay {
  import Msgs.{v=>VT}
  TableHelper.resizeFont(this,1.75f)

  val m = new DataModel[RowData](Seq(
    VT.currentColTitle,
    VT.currentColValue,
    VT.currentColMinMax
  )) {
    override def convertRow(rd: RowData, data: Array[AnyRef]): Unit = {
      val r = rd.localRow
      val title = Msgs.m(r.title)
      val bold = rd.changed
      data(0) = new Str(title,bold,title)
      val value = Msgs.m(r.fullValue)
      data(1) = new Str(value,bold,value)
      data(2) = new Str(rd.range,bold,rd.range)
    }
  }
  setModel(m)

  var preRows = 0

  val sizer = new TableSizer(this,Array(0,1))

  /**
   * localRows.rows reuses this single buffer to fill each local's rows in turn.
   */
  val rowBuffer = new ArrayBuffer[LocalRow]()

  override def locals(sourceId: SourceId): IndexedSeq[Local] = definedLocals

  override def dataComponent: JScrollPane = new JScrollPane(this)

  override def values(edt: EDT, statsData: Seq[(LocalStats, CurrentData)]): Unit = {
    val showChanged = showConfig.showChangedOnly
    val res = new ArrayBuffer[RowData]
    val unknown = new ArrayBuffer[RowData]
    val nodata = new ArrayBuffer[RowData]
    for ((stats,current) <- statsData) yield {
      val dataReader = stats.local.dataReader
      stats.localRows.rows(current,rowBuffer)
      rowBuffer.foreach{lr =>
        val changed = lr.value.decoder.isChanged(current.changeHistory)
        // With showChangedOnly set, rows whose decoder reports no change in the history are
        // dropped before any stats lookup.
        if(!showChanged || changed) {
          val min = stats.min.get(lr.index) match {
            case Some(v) => D.round3(v)
            case None => "-"
          }
          val max = stats.max.get(lr.index) match {
            case Some(v) => D.round3(v)
            case None => "-"
          }
          // Equal strings collapse to one. For example, no stats on either side gives "-" rather
          // than "- .. -".
          val range = if(min==max) min else s"$min .. $max"
          val known = lr.fullValueOpt.isDefined
          val unk = lr.isUnknown
          // A row without a value goes to nodata, and gets a "? " title prefix unless it is
          // already flagged unknown. A row with a value but flagged unknown goes to unknown, and
          // the rest go to res.
          if(!known && !unk) {
            nodata += new RowData(dataReader, lr.copy(title = LangString("? ") + lr.title), range, changed)
          } else if(!known && unk){
            nodata += new RowData(dataReader, lr, range, changed)
          } else if(unk){
            unknown += new RowData(dataReader, lr, range, changed)
          } else {
            res += new RowData(dataReader,lr,range, changed)
          }
        }
      }
    }
    // With showKnownOnly set, only rows that have a value and are not flagged unknown reach the
    // model.
    if(!showKnownOnly) {
      res ++= unknown
      res ++= nodata
    }
    m.setData(res)
    val rowsSize = m.getRowCount
    // Resizing happens only while the table is showing and the row count exceeds preRows. preRows
    // is only raised here, so it keeps the largest count seen while showing, and shrinking never
    // triggers a resize.
    if(rowsSize>preRows && isShowing) {
      sizer.resizeColumns()
      preRows = rowsSize
    }
  }

  override def disconnected(edt: EDT): Unit = {}

  override def connected(edt: EDT, address: Address): Unit = {}
}
