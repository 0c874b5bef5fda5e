/*
 * Builds the list of data rows a user can pick from a history view, and opens selection dialogs
 * over that list. createRowsInfo reads every stamp of the view to fill a shared AllHistory and to
 * learn each local's data length. It then summarizes each row's values across all stamps into a
 * RowInfo. sortedData filters and sorts that list once. selectMulti and selectSingle pass it to a
 * RowSelectorDialog and map earlier selections back to indices by sameAs.
 */
package com.melnorel.szviewer.pc.ui.history

import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.data.Locals
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.util.{D, MinMax}
import com.melnorel.szviewer.pc.data.HistoryView
import com.melnorel.szviewer.pc.general.Msgs

import scala.collection.mutable.{ArrayBuffer, HashSet}
import scala.swing.Frame

class RowSelector(v: HistoryView, filterFunc: RowInfo => Boolean = {r => true}) {

  /**
   * Computed on first use and then reused by both dialogs of this instance. The sort key puts rows
   * with a known title first (0), then unknown titles whose values change (1), then unchanging
   * unknown ones (2). Ties are ordered by local id, then by row position.
   */
  lazy val sortedData: ArrayBuffer[RowInfo] = {
    createRowsInfo().filter(filterFunc).sortBy {r =>
      (
        //category
        r.title == Local.unknownTitleString match {
          case false => 0
          case true =>
            r.changed match {
              case true => 1
              case false => 2
            }
        },
        //id
        r.localIdInt,
        //row in local
        r.row
      )
    }
  }

  def createRowsInfo(): ArrayBuffer[RowInfo] = {
    val res = new ArrayBuffer[RowInfo]()
    val a0 = System.currentTimeMillis()
    val dataLen = new Array[Int](256)
    val allHistory = new AllHistory()
    // First pass. It records the largest data length seen for each local id, which decides how
    // many rows that local describes. It also feeds every stamp into allHistory before any row is
    // read.
    v.stamps.foreach {s =>
      dataLen(s.localIdInt) = math.max(dataLen(s.localIdInt), s.data.length)
      s.updateHistory(allHistory)
    }
    for (id <- dataLen.indices) {
      val len = dataLen(id)
      if (len > 0) {
        val localId = id.toByte
        val info = Locals.local(v.info.sourceId, localId).rowInfo(len)
        for (row <- info.indices) {
          // Runs body on each stamp of the current local, wrapping its bytes with the change
          // history. The implicit is resolved at the call site, where changeHistory below is in
          // scope.
          def scan(body: CurrentData[Byte] => Unit)(implicit changeHistory: ChangeHistory): Unit = {
            for {
              stamp <- v.stamps
              if stamp.localId == localId
            } {
              body(
                new CurrentData(changeHistory, stamp.data)
              )
            }
          }
          val (lTitle, value) = info(row)
          val title = Msgs.m(lTitle)
          implicit val changeHistory: ChangeHistory = allHistory.get(localId)
          value match {
            case vv: IntValue =>
              val minMax = new MinMax[Int](x => x)
              scan {data =>
                vv.intValue(data).foreach(minMax.update)
              }

              // A row with no readable value in any stamp is left out. Example: values 3, 7, 3
              // give range "3 .. 7" with changed true; only 5s give "5" with changed false.
              if (minMax.isUpdated) {
                val changed = minMax.min.getOrElse(0) != minMax.max.getOrElse(0)
                val min = minMax.min.nonEmpty match {
                  case true => minMax.min.get.toString
                  case false => "?"
                }
                val max = minMax.max.nonEmpty match {
                  case true => minMax.max.get.toString
                  case false => "?"
                }
                val range = min == max match {
                  case true => min
                  case false => min + " .. " + max
                }
                res += RowInfo(localId, row, title, vv, changed, range)
              }
            case vv: DoubleValue =>
              val minMax = new MinMax[Double](x => x)
              scan {data =>
                vv.doubleValue(data).foreach(minMax.update)
              }
              if (minMax.isUpdated) {
                // changed compares the raw doubles, while range below compares the D.round3 forms.
                // So values that differ only before formatting show as one value but are still
                // marked changed.
                val changed = minMax.min.getOrElse(0) != minMax.max.getOrElse(0)
                val min = minMax.min.nonEmpty match {
                  case true => D.round3(minMax.min.get)
                  case false => "?"
                }
                val max = minMax.max.nonEmpty match {
                  case true => D.round3(minMax.max.get)
                  case false => "?"
                }
                val range = min == max match {
                  case true => min
                  case false => min + " .. " + max
                }
                res += RowInfo(localId, row, title, vv, changed, range)
              }
            // Other value kinds collect their distinct message strings in first-seen order.
            case _ =>
              val set = HashSet[String]()
              val seq = ArrayBuffer[String]()
              scan {data =>
                value.value(data).foreach {
                  ls =>
                    val s = Msgs.m(ls)
                    if (!set.contains(s)) {
                      set += s
                      seq += s
                    }
                }
              }
              if (seq.nonEmpty) {
                // More than 12 distinct strings show only the first 10 followed by "..."; 11 or 12
                // are listed in full. The full list is stored in the RowInfo either way.
                val info = seq.size match {
                  case x if x > 12 =>
                    seq.take(10).mkString(",") + "..."
                  case _ => seq.mkString(",")
                }
                res += RowInfo(localId, row, title, value, seq.size>1, info, seq)
              }
          }
        }
      }
    }
    val a1 = System.currentTimeMillis()
    res
  }

  /**
   * Gives the index of the first entry that is sameAs r, or None.
   */
  def findRowInfo(seq: Seq[RowInfo], r: RowInfo): Option[Int] =
    seq.indexWhere(_.sameAs(r)) match {
      case -1 => None
      case x => Some(x)
    }

  def selectMulti(frame: Frame, selectedRows: Seq[RowInfo] = Seq.empty): Seq[RowInfo] = {
    new RowSelectorDialog {
      override def data: ArrayBuffer[RowInfo] = sortedData

      // Earlier selections not found in the current data are skipped.
      override def selected(data: Seq[RowInfo]): Seq[Int] = {
        selectedRows.flatMap {selectedRow =>
          findRowInfo(data, selectedRow)
        }
      }
    }.selectMulti(frame)
  }
  def selectSingle(frame: Frame, selectedRow: Option[RowInfo] = None): Option[RowInfo] = {
    new RowSelectorDialog {
      override lazy val data: ArrayBuffer[RowInfo] = sortedData

      override def selected(data: Seq[RowInfo]): Seq[Int] =
        (selectedRow match {
          case None => None
          case Some(x) => findRowInfo(data, x)
        }).toSeq
    }.select(frame)
  }

}
