/*
 * Draws an ABS monitor panel with a link or braking status line, a G bar at the right edge, and
 * one bar per wheel showing how far that wheel's speed is from the vehicle speed. Each repaint
 * takes one snapshot of Monitor's data and reads values through the ABSDataLocal decoders, falling
 * back to zero when there is no data. It then hands every bar to drawBar.
 */
package com.melnorel.szviewer.pc.ui.monitor

import java.awt.{Color, Graphics}

import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.sdlmod.local.data.ABSDataLocal
import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.ui.comp.BlackPanel
import com.melnorel.szviewer.pc.ui.monitor.ABSData._

/**
 * maxSpeedDiff is the wheel-speed difference that fills a wheel bar to full height.
 */
class ABSInfo(maxSpeedDiff: Int, val localId: Byte, local: ABSDataLocal) extends Monitor {
  override val panel: BlackPanel = new BlackPanel {
    override def paintComponent(g: Graphics): Unit = {
      super.paintComponent(g)

      val areaSize = getSize

      // All values in this paint come from one snapshot, because values() can replace data at any
      // time.
      val d = data
      if (!con)
        status(g, Msgs.v.linkNotConnected)
      else if (con && booleanValue(local.braking, d))
        status(g, "Braking", Color.RED)

      // Horizontal G at the right
      // Zero level at center. Bar grows up and down

      // | - value bar
      // G - text representation of value

      // 00.00G
      val barWidth = (areaSize.getWidth / 14).toInt
      val gX = (areaSize.getWidth - barWidth * 1.5).toInt
      val zeroY = (areaSize.getHeight / 2).toInt
      val gValue = doubleValue(local.gSensor, d)
      drawBar(gX, zeroY, gValue, maxAbs, zeroY - 8, g, barWidth)
      g.drawString(value(local.gSensor,d) + "G", gX - stringWidth(g) * 7, zeroY)

      //
      //   00
      // | --|
      //   00

      val charW = stringWidth(g)
      val textW = charW * 11

      // The right bars sit one bar and eleven characters further right, which leaves room for the
      // vehicle-speed text between them.
      val lX = barWidth * 3
      val rX = lX + barWidth + textW

      val fY = (areaSize.getHeight / 4).toInt
      val rY = (areaSize.getHeight * 3 / 4).toInt
      // Bars are centred at a quarter and three quarters of the height and reach at most a quarter
      // minus 8 pixels, so the front and rear bars never meet.
      val yAbsMax = (areaSize.getHeight / 4 - 8).toInt

      val fr = doubleValue(local.frontRight, d)
      val fl = doubleValue(local.frontLeft, d)
      val rr = doubleValue(local.rearRight, d)
      val rl = doubleValue(local.rearLeft, d)

      // If one wheel reads 0 while the other reads over 10, the other wheel is used alone: (0, 40)
      // gives 40, not 20. Both zero gives 0, and (0, 5) gives 2.5.
      def axleSpeed(s1: Double, s2: Double): Double = {
        if (s1 == 0.0 && s2 > 10.0)
          s2
        else if (s2 == 0.0 && s1 > 10.0)
          s1
        else
          (s1 + s2) / 2
      }
      val speed = (axleSpeed(fr, fl) + axleSpeed(rr, rl)) / 2

      def diff(value: Double): Double = value - speed

      drawBar(lX, fY, diff(fl), maxSpeedDiff, yAbsMax, g, barWidth)
      drawBar(rX, fY, diff(fr), maxSpeedDiff, yAbsMax, g, barWidth)
      drawBar(lX, rY, diff(rl), maxSpeedDiff, yAbsMax, g, barWidth)
      drawBar(rX, rY, diff(rr), maxSpeedDiff, yAbsMax, g, barWidth)

      val lTextX = lX - textW
      val rTextX = rX + charW + barWidth
      val u = " " + Msgs.m(Units.kmh)
      g.setColor(Color.WHITE)

      // The rounded vehicle speed is drawn midway down, between the left and right bars.
      g.drawString(Math.round(speed) + u, lX + barWidth + charW, zeroY)
      def speedText(v: Double, x: Int, y: Int): Unit = {
        val d = diff(v)
        // Green means the wheel turns faster than the vehicle speed, and red means slower.
        val color = if (d > 0) Color.GREEN else if (d < 0) Color.RED else Color.WHITE
        g.setColor(color)
        g.drawString(v + u, x, y)
      }

      speedText(fl, lTextX, fY)
      speedText(fr, rTextX, fY)
      speedText(rl, lTextX, rY)
      speedText(rr, rTextX, rY)

    }

    // The magnitude is clamped to valueAbsMax, a white zero line is drawn, and then a line goes on
    // every second pixel up for positive values or down for negative ones. Clamped values also get
    // three solid lines at the far end. For example, value 30 with max 20 and yAbsMax 100 draws
    // lines at 1, 3, …, 99 plus ones 100, 99 and 98 pixels out. A zero value draws only the zero
    // line.
    private def drawBar(x: Int, zeroY: Int, value: Double, valueAbsMax: Double, yAbsMax: Int, g: Graphics, barWidth: Int): Unit = {
      val (v,over) = if (Math.abs(value) > valueAbsMax) (valueAbsMax, true) else (Math.abs(value), false)
      val dY = (v / valueAbsMax * yAbsMax).toInt

      def line(y: Int): Unit = {
        g.drawLine(x, y, x + barWidth, y)
      }

      g.setColor(Color.WHITE)
      line(zeroY)
      if (value > 0) {
        g.setColor(Color.GREEN)
        for (start <- Range(1, dY, 2))
          line(zeroY - start)
        if (over)
          for (start <- Range(0, 3)) {
            line(zeroY - yAbsMax + start)
          }
      } else if (value < 0) {
        g.setColor(Color.RED)
        for (start <- Range(1, dY, 2))
          line(zeroY + start)
        if (over)
          for (start <- Range(0, 3)) {
            line(zeroY + yAbsMax - start)
          }
      }

    }

  }

}
