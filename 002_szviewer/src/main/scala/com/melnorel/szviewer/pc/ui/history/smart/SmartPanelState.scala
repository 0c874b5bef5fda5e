/*
 * Keeps the view state of an interactive graph panel: the graph data with the current X and Y
 * scalers and a zoom step count, a Drawer sized to the panel, and an optional hover readout.
 * setData, fit, zoom, move and resize compute new scalers or a new drawer, then ask the drawer to
 * draw on codeThread with a callback that calls repaint, and clear the readout. The other actions
 * do nothing until both data and a drawer exist, and setData is what creates both. showPosition
 * fills position with pixel coordinates and labels for the point near the mouse.
 */
package com.melnorel.szviewer.pc.ui.history.smart

import java.awt.{Dimension, Font}

import com.melnorel.szviewer.common.util.D
import com.melnorel.szviewer.pc.ui.history.smart.SmartPanelState._
import com.melnorel.szviewer.pc.util.CodeThread

class SmartPanelState(codeThread: CodeThread, textFont: Font , getSize: () => Dimension, repaint: () => Unit) {
  // Data set by setData, with current scalers and zoom ratio
  var graphDataOpt: Option[(GraphData, Scaler, Scaler, Int)] = None
  // None means we need to create it
  var drawerOpt: Option[Drawer] = None

  //PosX, PosY, StringX, StringY, isNearestPointFound
  var position: Option[(Double, Double, String, String, Boolean)] = None

  def createDrawer(): Drawer = {
    val size = getSize()
    val sizeX = size.getWidth
    val sizeY = size.getHeight
    Drawer.create(textFont, sizeX.toDouble, sizeY.toDouble)
  }

  def updateImage(): Unit = repaint()

  /**
   * The drawer is kept only when its size still matches the panel; otherwise a new one is built
   * and drawn, but only if data is present, so without data drawerOpt stays as it was.
   */
  def resize(): Unit = {
    drawerOpt match {
      case Some(drawer) if drawer.equalsSize(getSize()) =>
      //do nothing
      case _ =>
        graphDataOpt.foreach {
          case (gd, scalerX, scalerY, ratio) =>
            val drawer = createDrawer()
            drawer.draw(
              codeThread,
              gd, scalerX, scalerY,
              () => updateImage()
            )
            drawerOpt = Some(drawer)
        }
    }
    hidePosition()
  }

  def zoom(rotation: Int, xy: Option[(Int, Int)]): Boolean = {
    var res = false
    graphDataOpt.foreach{case (graphData, scalerX, scalerY, ratio) =>
      drawerOpt.foreach{drawer =>
        //Cases:
        // - xy is Some: we need to keep scaled graph under cursor
        // - otherwise keep the minimum of each axle in place
        if (rotation != 0) {
          // The ratio counts zoom steps from the data's own view, kept within -60..20; each step
          // scales the visible range by 1.1, so ratio 0 with rotation 2 gives newRatio 2 and coef
          // 1.21, a range 21% wider.
          val newRatio = ratio + rotation
          if (minRatioZoomIn <= newRatio && newRatio <= maxRatioZoomOut){

            val coef = Math.pow(1.1, rotation.toDouble)
            val (newScalerX, newScalerY) = xy match {
              case Some((x, y)) =>
                (
                  recalcAroundPixel(scalerX, drawer.axleX, x, coef),
                  recalcAroundPixel(scalerY, drawer.axleY, y, coef)
                )
              case _ =>
                (
                  recalcScaled(scalerX, coef),
                  recalcScaled(scalerY, coef)
                )
            }
            graphDataOpt = Some((graphData, newScalerX, newScalerY, newRatio))
            drawer.draw(
              codeThread,
              graphData, newScalerX, newScalerY,
              () => updateImage()
            )
            hidePosition()
            res = true
          }
        }
      }
    }
    res
  }

  /**
    * Move graph by the offset from (fromX, fromY) to (toX, toY)
    */
  def move(fromX: Int, fromY: Int, toX: Int, toY: Int, save: Boolean): Boolean = {
    var res = false
    graphDataOpt.foreach { case (graphData, scalerX, scalerY, ratio) =>
      drawerOpt.foreach{drawer =>
        val newScalerX = shift(scalerX, drawer.axleX, toX - fromX)
        val newScalerY = shift(scalerY, drawer.axleY, toY - fromY)
        if (save) {
          graphDataOpt = Some((graphData, newScalerX, newScalerY, ratio))
        }
        drawer.draw(
          codeThread,
          graphData, newScalerX, newScalerY,
          () => updateImage()
        )
        hidePosition()
        res = true
      }
    }
    res
  }

  def setData(gd: GraphData): Boolean = {
    val scalerX = gd.xScaler
    val scalerY = gd.yScaler
    graphDataOpt = Some((gd, scalerX, scalerY, 0))
    val drawer = drawerOpt.getOrElse{
      createDrawer()
    }
    drawer.draw(
      codeThread,
      gd, scalerX, scalerY,
      () => updateImage()
    )
    drawerOpt = Some(drawer)
    hidePosition()
    true
  }

  /**
    * Set size such to see all data (one screen)
    */
  def fit(): Boolean = {
    var res = false
    // Resets to the scalers carried by the data and zero zoom steps, like setData, but only when a
    // drawer already exists.
    graphDataOpt.foreach { case (gd, scalerX, scalerY, _) =>
      drawerOpt.foreach{drawer =>
        val scalerX = gd.xScaler
        val scalerY = gd.yScaler
        graphDataOpt = Some((gd, scalerX, scalerY, 0))
        drawer.draw(
          codeThread,
          gd, scalerX, scalerY,
          () => updateImage()
        )
        hidePosition()
        res = true
      }
    }
    res
  }

  /**
   * Only points inside the visible range and closer than pixelDif pixels on both axes are
   * compared, by squared pixel distance; an offset of (3, 4) gives 25 and qualifies, while (5, 0)
   * is rejected because the test is strict. Indexes yPoints with the indices of xPoints.
   */
  def findNearest(gd: GraphData, scalerX: Scaler, scalerY: Scaler, drawer: Drawer, mouseX: Int, mouseY: Int) = {
    val axleX = drawer.axleX
    val axleY = drawer.axleY
    var foundX: Double = 0
    var foundY: Double = 0
    //if found? flag
    var foundDistanceS = Double.MaxValue
    val xPoints = gd.xPoints
    val yPoints = gd.yPoints
    (0 until xPoints.length).foreach{ i =>
      val x = xPoints(i)
      val y = yPoints(i)
      if (scalerX.min <= x && x <= scalerX.max && scalerY.min <= y && y <= scalerY.max) {
        val pixelX = scalerX.convertToPixel(axleX, x)
        val pixelY = scalerY.convertToPixel(axleY, y)
        val dX = Math.abs(pixelX - mouseX)
        val dY = Math.abs(pixelY - mouseY)
        // inspect only if near enough
        if (dX < pixelDif && dY < pixelDif) {
          val distanceS = dX * dX + dY * dY
          if (distanceS < foundDistanceS) {
            foundX = x
            foundY = y
            foundDistanceS = distanceS
          }
        }
      }
    }
    // Double.MaxValue doubles as the not-found marker; without a hit the mouse position itself is
    // converted to values and flagged false.
    if (foundDistanceS != Double.MaxValue) {
      //found nearest
      (foundX, foundY, true)
    } else {
      //do not found nearest
      val mouseValueX = scalerX.convertFromPixel(axleX, mouseX)
      val mouseValueY = scalerY.convertFromPixel(axleY, mouseY)
      (mouseValueX, mouseValueY, false)
    }
  }

  /**
    * Try to find point near (mouseX, mouseY) and show its coordinates
    */
  def showPosition(mouseX: Int, mouseY: Int): Boolean = {
    var res = false
    graphDataOpt.foreach { case (gd, scalerX, scalerY, _) =>
      drawerOpt.foreach{drawer =>
        val (valueX, valueY, mark) = findNearest(gd, scalerX, scalerY, drawer, mouseX, mouseY)
        val axleX = drawer.axleX
        val axleY = drawer.axleY
        // Converting the found values back to pixels puts the readout on the data point itself,
        // not on the raw mouse position.
        val lcdX = scalerX.convertToPixel(axleX, valueX)
        val lcdY = scalerY.convertToPixel(axleY, valueY)
        val strX = D.round3(valueX) + gd.xSuffixUnit
        val strY = D.round3(valueY) + gd.ySuffixUnit
        position = Some((lcdX, lcdY, strX, strY, mark))
        res = true
      }
    }
    res
  }

  /**
   * Returns true only when a readout was actually cleared.
   */
  def hidePosition(): Boolean = {
    if (position.nonEmpty) {
      position = None
      true
    } else {
      false
    }
  }

  /**
   * The value under the cursor stays fixed while both distances to the ends scale; range 0..100
   * with the cursor at 40 and coef 1.1 becomes -4..106.
   */
  private def recalcAroundPixel(scaler: Scaler, axle: Axle, pixel: Int, coef: Double): Scaler ={
    val value = scaler.convertFromPixel(axle, pixel)
    val dMin = value - scaler.min
    val dMax = scaler.max - value
    new Scaler(value - dMin * coef, value + dMax * coef)
  }

  /**
   * The minimum stays in place and only the width scales, so 0..100 with coef 1.1 becomes 0..110.
   */
  private def recalcScaled(scaler: Scaler, coef: Double): Scaler ={
    val min = scaler.min
    val max = scaler.max
    val range = max - min
    new Scaler(min, min + range*coef)
  }

  /**
    * Shift scaler by number of pixels
    */
  private def shift(scaler: Scaler ,axle: Axle, d: Int):Scaler = {
    // Both ends move by the same value offset that scaler.diff gives for d pixels, so the range
    // width is unchanged.
    val diffValue = scaler.diff(axle, d)
    new Scaler(scaler.min - diffValue, scaler.max - diffValue)
  }

}

object SmartPanelState {
  /**
   * Maximum pixel distance per axis for a point to count as near the mouse.
   */
  final val pixelDif = 5
  final val minRatioZoomIn = -60
  final val maxRatioZoomOut = 20
}
