/*
 * Builds an X–Y scatter plot from two history rows. Each row's double samples are tagged with
 * their time and an order, then merged. Each Y sample is paired with the latest X at or before it,
 * within maxLag time units. The bounds of the pairs and the row titles go to the panel as
 * GraphData.
 */
package com.melnorel.szviewer.pc.ui.history.smart

import com.melnorel.szviewer.common.sdlmod.local.value.{AllHistory, CurrentData, DoubleValue}
import com.melnorel.szviewer.pc.data.HistoryView
import com.melnorel.szviewer.pc.ui.history.RowInfo
import com.teacode.scala.swing.JComp

import scala.collection.mutable.ArrayBuffer

final class SmartGraph(v: HistoryView) {
  val jpanel = new SmartPanel
  val panel = new JComp(jpanel)
  val allHistory: AllHistory = v.generateAllHistory()

  val maxLag: Int = 1000
  val ORDER_X = 1
  val ORDER_Y = 2

  /**
   * Only DoubleValue rows give samples: each stamp with this row's localId adds whatever
   * doubleValue yields, tagged with the stamp time and the order.
   */
  def collect(rowInfo: RowInfo, order: Int): Seq[(Long, Int, Double)] = {
    rowInfo.value match {
      case dv: DoubleValue =>
        val ret = ArrayBuffer.empty[(Long, Int, Double)]
        for (s <- v.stamps; if s.localId == rowInfo.localId)
          dv.doubleValue(new CurrentData(allHistory.get(rowInfo.localId), s.data)) foreach {r =>
          ret += Tuple3(s.time, order, r)
        }
        ret
      case _ => Seq.empty
    }
  }

  def collectOpt(r: Option[RowInfo], order: Int): Seq[(Long, Int, Double)] = {
    if (r.isEmpty)
      return Seq.empty
    collect(r.get, order)
  }

  def refresh(x: Option[RowInfo], y: Option[RowInfo]): Unit = {
    val seqX = collectOpt(x, ORDER_X)
    val seqY = collectOpt(y, ORDER_Y)

    // Sorting by (time, order) puts an X before a Y with the same time, so that Y pairs with it at
    // lag 0.
    val seq = (seqX ++ seqY).sortBy(r => (r._1, r._2))

    val points = ArrayBuffer.empty[(Double, Double)]
    if (seqX.nonEmpty) {
      // Seeded from the first X sample, so a Y earlier than it gets a negative dif and is dropped.
      var prevX = seqX.head._3
      var timeX = seqX.head._1
      seq foreach {
        case (time, order, value) =>
          if (ORDER_X == order) {
            prevX = value
            timeX = time
          } else if (ORDER_Y == order) {
            val dif = time - timeX
            // For example, an X at 500 and a Y at 1400 pair with lag 900, while a Y at 1600 pairs
            // only if a newer X came in between.
            if (dif >= 0 && dif <= maxLag)
              points += Tuple2(prevX, value)
          }
      }
    }
    // With no pairs the panel is not renewed and keeps its previous state.
    if (points.nonEmpty) {
      var minX = points.head._1
      var maxX = points.head._1
      var minY = points.head._2
      var maxY = points.head._2
      for ((px, py) <- points) {
        if (px > maxX)
          maxX = px
        if (px < minX)
          minX = px
        if (py > maxY)
          maxY = py
        if (py < minY)
          minY = py
      }
      println(minX + " " + maxX)
      println(minY + " " + maxY)
      jpanel.renewState(
        GraphData(
          points, //points: Seq[(Double,Double)],
          (minX, maxX), //xRange: (Double, Double),
          (minY, maxY), //yRange: (Double, Double),
          if (x.isEmpty) "-" else x.get.titleInfo, //xTitle: String,
          if (y.isEmpty) "-" else y.get.titleInfo //yTitle: String
        )
      )
    }
    println("OK " + points.size)
  }
}
