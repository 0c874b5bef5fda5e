package com.melnorel.szviewer.pc.ui.history.smart

import com.melnorel.szviewer.common.sdlmod.data.value.DoubleValue
import com.melnorel.szviewer.common.sdlmod.data.value.data.{AllHistory, CurrentData}
import com.melnorel.szviewer.pc.data.history.HistoryView
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.history.row.RowInfo

import scala.collection.mutable

final class DataCalc(v: HistoryView) {
  import DataCalc._

  val allHistory: AllHistory = v.generateAllHistory()

  // todo: cache, don't collect each time
  def collect(buffer: mutable.Buffer[(Long, Int, Double)], rowInfo: RowInfo, order: Int):Unit = {
    rowInfo.value match {
      case dv:DoubleValue =>
        val dataReader = rowInfo.dataReader
        val changeHistory = allHistory.get(dataReader)
        for(s <- v.stamps if s.dataReader == dataReader) {
          val cd = CurrentData(changeHistory, s.data)
          dv.doubleValue(cd).foreach(r => buffer += ((s.relativeTimeMs, order, r)))
        }
      case _ =>
    }
  }

  def recalc(xRowOpt: Option[RowInfo], yRowOpt: Option[RowInfo] ):Option[GraphData] = {
    val buffer = mutable.ArrayBuffer[(Long, Int, Double)]()

    if (xRowOpt.nonEmpty) {
      collect(buffer, xRowOpt.get, ORDER_X)
    }

    //Samples of both rows are merged in time order.
    //Each Y sample is paired with the latest preceding X sample,
    //if it follows that X sample by no more than maxLagMs.
    //Every pair becomes a point on the graph: (value#x, value#y)

    def rowTitle(r:Option[RowInfo]) = if (r.nonEmpty) r.get.titleWithUnit else "-"
    def suffixUnit(r:Option[RowInfo]) = if (r.nonEmpty) Msgs.m(r.get.value.suffixUnit) else ""

    // Without any X values the Y row is never collected and no graph is produced.
    if (buffer.nonEmpty) {
      // Seeded before Y samples are appended, so the head is always an X sample, namely the first
      // one collected.
      var prevX = buffer.head._3
      var timeX = buffer.head._1
      if (yRowOpt.nonEmpty) {
        collect(buffer, yRowOpt.get, ORDER_Y)
      }

      // At equal timestamps the lower order sorts first, so an X sample is applied before a Y
      // sample at the same instant, and that Y pairs with it (lag 0).
      val seq = buffer.sortWith( (a,b) =>
        a._1 < b._1 || (a._1 == b._1 && a._2 < b._2)
      )

      var minX = Double.MaxValue
      var maxX = Double.MinValue

      var minY = Double.MaxValue
      var maxY = Double.MinValue

      val xPoints = mutable.ArrayBuffer[Double]()
      val yPoints = mutable.ArrayBuffer[Double]()

      for (x @ (_, _, _) <- seq) {
        x._2 match {
          case ORDER_X =>
            prevX = x._3
            timeX = x._1
          case ORDER_Y =>
            val dif = x._1 - timeX
            // With X at 1000 ms, Y at 6000 ms pairs (lag 5000) but Y at 6001 ms does not. A Y
            // before the current X time is dropped.
            if (dif >= 0 && dif <= maxLagMs) {
              xPoints += prevX
              yPoints += x._3
              if (prevX > maxX) maxX = prevX
              if (prevX < minX) minX = prevX
              if (x._3 > maxY) maxY = x._3
              if (x._3 < minY) minY = x._3
            }
          case _ =>
        }
      }

      // The min and max bounds are only valid once at least one pair was added.
      if (xPoints.nonEmpty) {
        val xScaler = Scaler.fromRange(minX, maxX)
        val yScaler = Scaler.fromRange(minY, maxY)
        Some(GraphData(
          xPoints,
          yPoints,
          xScaler,
          yScaler,
          rowTitle(xRowOpt),
          rowTitle(yRowOpt),
          suffixUnit(xRowOpt),
          suffixUnit(yRowOpt)
        ))
      } else None
    } else None
  }
}

object DataCalc {
  /**
    * Maximum delay between an X sample and a following Y sample for them to form a point.
    */
  final val maxLagMs = 5000

  /**
   * The sort's tie-break relies on ORDER_X being smaller than ORDER_Y.
   */
  final val ORDER_X = 1
  final val ORDER_Y = 2
}
