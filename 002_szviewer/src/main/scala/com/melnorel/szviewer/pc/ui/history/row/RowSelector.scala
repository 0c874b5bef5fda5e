/*
 * Summarises each displayable data row of a history view and lets the user pick rows in a dialog.
 * createRowsInfo first scans the stamps to find the longest data per reader and build one shared
 * change history. It then scans them again for each row, summarising the row's values as a
 * min..max range for numbers or as a distinct-value list otherwise. sortedData filters and orders
 * these entries once, and selectMulti and selectSingle both hand it to a RowSelectorDialog,
 * mapping earlier choices back to indices through sameAs.
 */
package com.melnorel.szviewer.pc.ui.history.row

import com.melnorel.szviewer.common.sdlmod.data.value.{DoubleValue, IntValue}
import com.melnorel.szviewer.common.sdlmod.data.Locals
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader
import com.melnorel.szviewer.common.sdlmod.data.row.LocalRows
import com.melnorel.szviewer.common.sdlmod.data.value.data.{AllHistory, CurrentData}
import com.melnorel.szviewer.common.util.{D, MinMax}
import com.melnorel.szviewer.pc.data.history.HistoryView
import com.melnorel.szviewer.pc.general.Msgs

import javax.swing.JFrame
import scala.collection.mutable

class RowSelector(v: HistoryView, filterFunc:RowInfo => Boolean = {_ => true}) {
  protected def createRowsInfo():IndexedSeq[RowInfo] = {
    val res = new mutable.ArrayBuffer[RowInfo]()
    // Holds the longest data length seen per reader; rows are listed for that length, so stamps
    // with shorter data share the same row set.
    val dataLen = new mutable.HashMap[DataReader,Int]()
    val allHistory = new AllHistory
    v.stamps.foreach{ s =>
      val reader = s.dataReader
      dataLen(reader) = math.max(dataLen.getOrElse(reader,0),s.data.length)
      // Every stamp feeds the history before any row is evaluated, so each CurrentData below sees
      // the full change history.
      s.updateHistory(allHistory)
    }
    dataLen.foreach{case (reader,len) =>
      // Readers whose stamps all carry empty data produce no rows.
      if (len > 0) {
        val local = Locals.local(v.info.sourceId, reader)
        val localRows = LocalRows.create(local)
        val rows = localRows.rowsForLen(len)
        (0 until rows.length).foreach { r =>
          val titleValue = rows(r)
          val changeHistory = allHistory.get(reader)
          titleValue.value match {
            case intValue: IntValue =>
              val minMax = new MinMax[Int]()(x => x)
              for (s <- v.stamps; if s.dataReader == reader) {
                intValue.intValue(new CurrentData(changeHistory, s.data)).foreach(minMax.update)
              }
              // Rows for which no stamp yielded a value are left out. Example: values 3, 7, 3 give
              // the range "3 .. 7" with changed true, while all 5 give "5" with changed false.
              if (minMax.isUpdated) {
                val changed = minMax.min.getOrElse(0) != minMax.max.getOrElse(0)
                val min = minMax.min.map(_.toString).getOrElse("?")
                val max = minMax.max.map(_.toString).getOrElse("?")
                val range = if (min != max) min + " .. " + max
                else min
                res += new RowInfo(reader, r, titleValue.title, titleValue.value, titleValue.isUnknown, changed, range, Seq.empty)
              }
            case doubleValue: DoubleValue =>
              val minMax = new MinMax[Double]()(x => x)
              for (s <- v.stamps; if s.dataReader == reader) {
                doubleValue.doubleValue(new CurrentData(changeHistory, s.data)).foreach(minMax.update)
              }
              if (minMax.isUpdated) {
                val changed = minMax.min.getOrElse(0.0) != minMax.max.getOrElse(0.0)
                val min = minMax.min.map(D.round3).getOrElse("?")
                val max = minMax.max.map(D.round3).getOrElse("?")
                val range = if (min != max) min + " .. " + max else min
                res += new RowInfo(reader, r, titleValue.title, titleValue.value, titleValue.isUnknown, changed, range, Seq.empty)
              }
            case value =>
              // The set gives quick duplicate checks, while seq keeps the distinct texts in
              // first-seen order.
              val set = new mutable.HashSet[String]()
              val seq = new mutable.ArrayBuffer[String]()
              for (s <- v.stamps; if s.dataReader == reader) {
                val cd = new CurrentData(changeHistory, s.data)
                value.value(cd).foreach{ls =>
                  val s = Msgs.m(ls)
                  if (!(set contains s)) {
                    set += s
                    seq += s
                  }
                }
              }
              if (seq.nonEmpty) {
                // Up to 12 distinct texts are all shown; 15 texts would show only the first 10
                // followed by "...".
                val text = if (seq.size > 12) seq.take(10).mkString(",") + "..."
                else seq.mkString(",")
                // Marked changed when more than one distinct text appeared; the full list goes in
                // the last field.
                res += new RowInfo(reader, r, titleValue.title, titleValue.value, titleValue.isUnknown, seq.size > 1, text, seq)
              }
          }
        }
      }
    }
    res
  }

  /**
   * Turns indexWhere's -1 into None, otherwise giving the first index matching sameAs.
   */
  protected def findRowInfo(data: Seq[RowInfo], r: RowInfo):Option[Int] = {
    data.indexWhere(_.sameAs(r)) match {
      case -1 => None
      case n => Some(n)
    }
  }

  private def isCorrect(rowInfo: RowInfo):Boolean = {
    rowInfo.isKnown && filterFunc(rowInfo)
  }

  /**
   * Computed on first access and reused by every dialog opened from this selector. Only known rows
   * that pass filterFunc remain, so the first sort key is 0 for all of them and the order comes
   * from the reader's orderKey, then the row index.
   */
  lazy val sortedData: IndexedSeq[RowInfo] = createRowsInfo().filter(isCorrect).sortBy { r =>
    (if (r.isKnown) 0 else if (r.changed) 1 else 2, r.dataReader.orderKey, r.row)
  }

  def selectMulti(frame: JFrame, selectedRows: Seq[RowInfo] = Seq.empty): Seq[RowInfo] = {
    new RowSelectorDialog {
      override def data: IndexedSeq[RowInfo] = sortedData

      // Previously selected rows that are absent from data are dropped.
      override def selected(data: Seq[RowInfo]): Seq[Int] = selectedRows.flatMap(findRowInfo(data, _))
    }.selectMulti(frame)
  }

  def selectSingle(frame: JFrame, selectedRow: Option[RowInfo] = None):Option[RowInfo] = {
    new RowSelectorDialog {
      override lazy val data: IndexedSeq[RowInfo] = sortedData

      override def selected(data: Seq[RowInfo]): Seq[Int] = {
        selectedRow match {
          case None => None
          case Some(row) => findRowInfo(data, row)
        }
      }.toSeq
    }.select(frame)
  }

}
