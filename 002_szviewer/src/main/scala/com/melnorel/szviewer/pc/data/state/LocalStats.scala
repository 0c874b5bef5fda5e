/*
 * Tracks a running minimum and maximum per row for one Local. Each update feeds the bytes to the
 * change history and wraps both in CurrentData. It then lets LocalRows fill the row buffer and
 * folds each DoubleValue row's reading into min and max, keyed by row index. resetStats clears the
 * changes and both maps.
 */
package com.melnorel.szviewer.pc.data.state

import com.melnorel.szviewer.common.sdlmod.data.local.Local
import com.melnorel.szviewer.common.sdlmod.data.row.{LocalRow, LocalRows}
import com.melnorel.szviewer.common.sdlmod.data.value.DoubleValue
import com.melnorel.szviewer.common.sdlmod.data.value.data.{ChangeHistory, CurrentData}

import scala.collection.mutable.{ArrayBuffer, LongMap}

final class LocalStats(val local: Local) {

  def resetStats(): Unit = {
    changeHistory.resetChanges()
    // Fresh maps replace the old ones, so a reference taken earlier keeps its old values.
    min = LongMap.empty
    max = LongMap.empty
  }

  /** Minimum, maximum */
  var min: LongMap[Double] = LongMap.empty[Double]
  var max: LongMap[Double] = LongMap.empty[Double]
  private val rowBuffer = new ArrayBuffer[LocalRow]()
  val localRows = LocalRows.create(local)
  val changeHistory = new ChangeHistory()

  def update(data: Array[Byte]): Unit = {
    changeHistory.update(data)

    val currentData = new CurrentData(changeHistory, data)

    localRows.rows(currentData, rowBuffer)

    for (i <- rowBuffer.indices) {
      rowBuffer(i).value match {
        case x: DoubleValue =>
          x.doubleValue(currentData).foreach { d =>
            def updateMinMax(): Unit = {
              // The first reading sets both bounds. For example, readings 3, 1 and 5 on row 0 give
              // min 1 and max 5.
              min.get(i) match {
                case Some(m) =>
                  if (d < m) min.update(i, d)
                case None =>
                  min.update(i, d)
              }
              max.get(i) match {
                case Some(m) =>
                  if (d > m) max.update(i, d)
                case None =>
                  max.update(i, d)
              }
            }
            updateMinMax()
          }
        case _ =>
        // Do nothing
      }
    }
  }

}
