/*
 * Draws a live ABS wheel-speed monitor in a Swing panel. The Monitor base receives decoded rows
 * through values(), keeps them and the link state in volatile fields, and requests a repaint.
 * paintComponent then takes the first local carrying ABS data and passes it to drawData, which
 * lays out a G-sensor bar on the right and four wheel bars around a central reference speed. The
 * value helpers fall back to 0, false or "-" whenever data or decoding is missing.
 */
package com.melnorel.szviewer.pc.ui.data

import java.awt.{Dimension, Color, Graphics}

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.id.SourceId
import com.melnorel.szviewer.common.sdlmod.data.Locals
import com.melnorel.szviewer.common.sdlmod.data.local.{ABSData, Local}
import com.melnorel.szviewer.common.sdlmod.data.value.{DoubleValue, IntValue, Value, BooleanValue}
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData
import com.melnorel.szviewer.pc.data.state.LocalStats
import com.melnorel.szviewer.pc.general.Msgs
import Msgs.{v,m}
import com.melnorel.szviewer.pc.module.LocalDataDisplay
import com.melnorel.szviewer.pc.ui.comp.EDT
import com.melnorel.szviewer.pc.ui.comp.black.BlackPanel
import javax.swing.JPanel

import ABSInfo._
/**
 * maxSpeedDiff is the wheel-speed deviation that fills a wheel bar to its full height; larger
 * deviations are clipped and capped.
 */
final class ABSInfo(maxSpeedDiff: Int) extends Monitor {

  /**
   * Offers only the locals that carry ABS data for display.
   */
  override def locals(sourceId: SourceId): IndexedSeq[Local] = Locals.allFiltered(sourceId)(isABSLocal)

  override val panel: BlackPanel = new BlackPanel {

    override def paintComponent(g: Graphics): Unit = {
      super.paintComponent(g)
      val areaSize = getSize()
      data match {
        case Some(dataCopy) =>
          for ((local, cd) <- dataCopy) {
            local.absDataOpt match {
              case Some(absDataLocal) => drawData(absDataLocal, Some(cd), g, areaSize)
                // Returning here ends painting after the first local with ABS data, so any further
                // ABS locals in the same update are not drawn.
                return
              case None =>
            }
          }
        case None =>
          // With no data yet, the not-connected notice is the only thing painted; a connected link
          // with no data leaves the panel blank.
          if (!con)
            status(g, v.linkNotConnected)
      }

    }

    def line(y: Int, g: Graphics, barWidth: Int, x: Int): Unit = {
      g.drawLine(x, y, x + barWidth, y)
    }

    // Draws a white zero line, then hatches every second pixel row upward in green for positive
    // values or downward in red for negative ones; zero draws only the line. Example: value 5,
    // valueAbsMax 10, yAbsMax 100 gives dY 50 and rows 1, 3, ... 49.
    private def drawBar(x: Int,
                zeroY: Int,
                value: Double,
                valueAbsMax: Double,
                yAbsMax: Int,
                g: Graphics,
                barWidth: Int) = {
      val absValue = math.abs(value)
      // Values beyond valueAbsMax are clamped, and the over flag adds a three-row cap at the bar's
      // far end to show clipping.
      val (v, over) = if (absValue > valueAbsMax) {
        (valueAbsMax, true)
      } else (absValue, false)
      val dY = (v / valueAbsMax * yAbsMax).toInt
      g.setColor(Color.WHITE)
      g.drawLine(x, zeroY, x + barWidth, zeroY)
      if (value > 0) {
        g.setColor(Color.GREEN)
        for (start <- 1 until dY by 2) {
          g.drawLine(x, zeroY - start, x + barWidth, zeroY - start)
        }
        if (over) for (start <- 0 until 3) {
          g.drawLine(x, zeroY - yAbsMax + start, x + barWidth, zeroY - yAbsMax + start)
        }
      } else if (value < 0) {
        g.setColor(Color.RED)
        for (start <- 1 until dY by 2) {
          line(zeroY + start, g, barWidth, x)
        }
        if (over) for (start <- 0 until 3) {
          line(zeroY + yAbsMax - start, g, barWidth, x)
        }
      }
    }

    // If one wheel of the axle reads zero while the other is moving, trust the moving one
    private def axleSpeed(s1: Double, s2: Double) = {
      // Only a partner wheel above 10 overrides a zero reading. For example, s1 0 and s2 40 give
      // 40, while s1 0 and s2 8 average to 4.
      if (s1 == 0.0d && s2 > 10) {
        s2
      } else if (s2 == 0.0d && s1 > 10) {
        s1
      } else (s1 + s2) / 2
    }

    private def diff(value: Double, speed: Double): Double = value - speed

    // Colours the reading green when above the reference speed, red when below, and white when
    // equal.
    private def speedText(v: Double, x: Int, y: Int, g: Graphics, speed: Double, u: String) = {
      val d = diff(v, speed)
      g.setColor(
        if (d > 0) Color.GREEN
          else if (d < 0) Color.RED
            else Color.WHITE
      )
      g.drawString("" + v + u, x,y)
    }

    // The status text is drawn first, but the bars and speeds are still drawn underneath it even
    // when disconnected.
    def drawData(local: ABSData, cd: Some[CurrentData], g: Graphics, areaSize: Dimension) = {
      if (!con)
        status(g, v.linkNotConnected)
      else if (booleanValue(local.braking, cd))
        status(g, "Braking", Color.RED)

      
      // Example layout: a 700×400 area gives barWidth 50, gX 625, zeroY 200, fY 100, rY 300 and
      // yAbsMax 92.
      val barWidth = (areaSize.getWidth/14).toInt
      val gX = (areaSize.getWidth - barWidth*1.5).toInt
      val zeroY = (areaSize.getHeight / 2).toInt

      val gValue = doubleValue(local.gSensor, cd)

      // The G bar reaches zeroY-8 pixels each way when the reading equals maxAbs.
      drawBar(gX, zeroY, gValue, maxAbs, zeroY - 8, g, barWidth)
      g.drawString(value(local.gSensor, cd) + "G", gX - stringWidth(g)*7, zeroY )


      val charW = stringWidth(g)

      val textW = charW * 11

      val lX = barWidth * 3
      val rX = lX + barWidth + textW
      val fY = (areaSize.getHeight / 4).toInt
      val rY = (areaSize.getHeight * 3 / 4).toInt

      val yAbsMax = (areaSize.getHeight / 4 - 8).toInt

      val fr = doubleValue(local.frontRight,cd)
      val fl = doubleValue(local.frontLeft,cd)
      val rr = doubleValue(local.rearRight,cd)
      val rl = doubleValue(local.rearLeft,cd)
      // Each wheel's bar shows its difference from this average of the two axle speeds. For
      // example, fl 52 against speed 50 draws a green bar 2/maxSpeedDiff of yAbsMax tall.
      val speed = (axleSpeed(fr, fl) + axleSpeed(rr, rl)) / 2

      drawBar(lX, fY, diff(fl,speed), maxSpeedDiff, yAbsMax, g, barWidth)
      drawBar(rX, fY, diff(fr,speed), maxSpeedDiff, yAbsMax, g, barWidth)
      drawBar(lX, rY, diff(rl,speed), maxSpeedDiff, yAbsMax, g, barWidth)
      drawBar(rX, rY, diff(rr,speed), maxSpeedDiff, yAbsMax, g, barWidth)
      val lTextX = lX - textW
      val rTextX = rX + charW + barWidth
      // The front-right unit labels all four wheels and the reference speed.
      val u = " " + m(local.frontRight.unit)
      g.setColor(Color.WHITE)
      g.drawString("" + math.round(speed) + u, lX + barWidth + charW, zeroY)
      speedText(fl, lTextX, fY, g, speed, u)

      speedText(fr, rTextX, fY, g, speed, u)
      speedText(rl, lTextX, rY, g, speed, u)
      speedText(rr, rTextX, rY, g, speed, u)

    }
  }
}

object ABSInfo {
  /**
   * The G bar's full scale is the larger magnitude of the two constants, so it is symmetric around
   * zero.
   */
  val maxAbs: Double = math.max(math.abs(2.5400000000000005), math.abs(-2.56))
  def isABSLocal(local: Local): Boolean = local.absDataOpt.isDefined
}

abstract class Monitor extends LocalDataDisplay {
  def panel: JPanel

  /**
   * Callbacks write these fields and paintComponent reads them; volatile makes the latest write
   * visible to the painting thread.
   */
  @volatile var data: Option[Seq[(Local, CurrentData)]] = None
  @volatile var con : Boolean = false

  override def dataComponent: JPanel = panel

  def booleanValue(decoder: BooleanValue, cd: Option[CurrentData]): Boolean = {
    cd.map(data => decoder.booleanValue(data).getOrElse(false)).getOrElse(false)
  }

  def intValue(decoder: IntValue, cd: Option[CurrentData]): Int = {
    cd.map(data => decoder.intValue(data).getOrElse(0)).getOrElse(0)
  }

  def doubleValue(decoder: DoubleValue, cd: Option[CurrentData]): Double = {
    cd.map(data => decoder.doubleValue(data).getOrElse(0d)).getOrElse(0d)
  }


  def value(decoder: Value, cd: Option[CurrentData]): String = {
    cd.map(data => decoder.value(data).map(m).getOrElse("-")).getOrElse("-")
  }


  /**
   * The whole Option is replaced at once, and paintComponent binds it once, so each paint works on
   * one snapshot.
   */
  override def values(edt: EDT, datas: Seq[(LocalStats, CurrentData)]): Unit = {
      this.data = Some(datas.map{
        case (stat, cd) => (stat.local, cd)
      })
      panel.repaint()
  }
  /**
   * data is not cleared, so the next paint still shows the last values beneath the not-connected
   * status.
   */
  override def disconnected(edt: EDT): Unit = {
    con = false
  }
  override def connected(edt: EDT, address: Address): Unit = {
    con = true
  }
}
