/*
 * Renders a scatter plot of paired x/y values into an off-screen image. Drawer.create makes a
 * screen-compatible image and its Graphics2D, with rendering hints and the font set. The Drawer
 * then lays out the plot area from the font's line height. draw hands a job to a CodeThread. The
 * job paints the background, grid, labels and titles, then the points that fall inside both scaler
 * ranges. Drawing and withImage callers synchronize on the image.
 */
package com.melnorel.szviewer.pc.ui.history.smart

import java.awt._
import java.awt.geom.{Ellipse2D, Line2D}

import com.melnorel.szviewer.common.util.{Duration, Milliseconds}
import com.melnorel.szviewer.pc.ui.comp.AliasingSupport
import com.melnorel.szviewer.pc.util.CodeThread

object Drawer {
  final val aliasingSupport = new AliasingSupport
  final val ellipseDif = 2.5
  final val ellipseSize = 5
  final val backColor = Color.BLACK
  final val zeroColor = Color.WHITE
  final val gridColor = new Color(0.2f,0.2f,0.2f)
  final val textColor = Color.WHITE
  final val pointColor = new Color(1f,1f,1f, 0.35f)
  final val positionColor = new Color(0.25f,0.25f,0.25f)
  final val positionMarkColor = Color.MAGENTA

  def create(font: Font, sizeX: Double, sizeY: Double) = {
    val graphicsConfiguration = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
    // Sizes are rounded up and clamped to at least one pixel because a compatible image cannot be
    // zero-sized; for example, sizeX 0.3 gives a width of 1.
    val image = graphicsConfiguration.createCompatibleImage(
      Math.max(1, Math.ceil(sizeX).toInt),
      Math.max(1, Math.ceil(sizeY).toInt)
    )
    val g2 = image.createGraphics()
    aliasingSupport.setHints(g2)
    g2.setFont(font)
    val fontMetrics = g2.getFontMetrics(font)
    new Drawer(
      sizeX,
      sizeY,
      image,
      g2,
      fontMetrics
    )
  }
}

final class Drawer(
  sizeX: Double,
  sizeY: Double,
  image: Image,
  graphics2D: Graphics2D,
  fontMetrics: FontMetrics
) {
  import Drawer._
  /**
   * Compares the unrounded double sizes, so the match must be exact, not just equal after
   * rounding.
   */
  def equalsSize(dimension: Dimension) =
    sizeX == dimension.getWidth && sizeY == dimension.getHeight

  val lineH: Int = fontMetrics.getHeight

  /**
   * Three line heights on the left hold the rotated Y labels and Y title. The bottom keeps three
   * line heights for the X labels and X title. For example, lineH 16 and sizeX 400 give graphX 48
   * and graphWidth 342.
   */
  val graphX = lineH*3
  val graphY = 10
  val graphWidth = sizeX - graphX - 10
  val graphHeight = sizeY - 10 - lineH*3

  val axleX = new Axle(graphX, graphWidth, false)
  val axleY = new Axle(graphY, graphHeight, true)

  /**
   * Holding the image lock keeps func from running while a batch of points is being painted.
   */
  def withImage(func: Image=>Unit): Unit = {
    image.synchronized {
      func(image)
    }
  }

  def draw(
            codeThread: CodeThread,
            graphData: GraphData,
            scalerX: Scaler,
            scalerY: Scaler,
            update: () => Unit
          ) = {
    Duration.start()

    def textW(str: String) = fontMetrics.stringWidth(str)

    // Runs func with the graphics rotated by -90 degrees, then restores the transform
    def withRotate[T](func: () => T): T = {
      val saved = graphics2D.getTransform
      // After rotating by -90 degrees, a drawing point (u, v) lands on screen at (v, -u), so
      // negated screen y values are passed as the x argument.
      graphics2D.rotate(-Math.PI/2)
      val result = func()
      graphics2D.setTransform(saved)
      result
    }

    def drawField() = {
      graphics2D.setColor(backColor)
      graphics2D.fillRect(0, 0, Math.ceil(sizeX).toInt, Math.ceil(sizeY).toInt)

      //OY grid
      for((value,txt)<-scalerY.grid()) {
        graphics2D.setColor(if(value==0) zeroColor else gridColor)
        val y = scalerY.convertToPixel(axleY, value)
        graphics2D.draw(new Line2D.Double(graphX, y, graphX + graphWidth - 1, y))

        graphics2D.setColor(textColor)
        withRotate(() => {
          // Text runs upward from screen row y + w/2, so it is centred on the grid line at y. Its
          // baseline sits at column 4 + 2 * lineH.
          graphics2D.drawString(txt, -(y + textW(txt) / 2).toFloat, 4f + lineH*2)
        })
      }

      //OY title
      graphics2D.setColor(textColor)
      withRotate(() => {
        // Centres the Y title on the plot's vertical middle, in the column one line left of the
        // grid labels.
        graphics2D.drawString(graphData.yTitle, -(graphY+(graphHeight+textW(graphData.yTitle)) / 2).toFloat, 4f + lineH)
      })

      //OX grid
      for((value:Double,label)<-scalerX.grid()) {
        graphics2D.setColor(if(value==0) zeroColor else gridColor)
        val x = scalerX.convertToPixel(axleX, value)
        graphics2D.draw(new Line2D.Double(x, graphY, x, graphY + graphHeight - 1))

        graphics2D.setColor(textColor)
        graphics2D.drawString(label, (x - textW(label) / 2).toFloat, (graphY + graphHeight + lineH).toFloat)
      }
      //OX title
      graphics2D.setColor(textColor)
      graphics2D.drawString(graphData.xTitle, (graphX+(graphWidth-textW(graphData.xTitle))/2).toFloat, (graphY + graphHeight + lineH*2+4).toFloat)
    }

    codeThread.setCode(verify => {
      val xPoints = graphData.xPoints
      val yPoints = graphData.yPoints
      val size = xPoints.size

      // Draws up to maxCounter visible points starting at i and returns the next index
      @scala.annotation.tailrec
      def drawCounting(maxCounter: Int, i: Int, counter: Int = 0): Int = {
        // counter counts only drawn points. Out-of-range points advance i without using the
        // batch's budget of maxCounter.
        if (counter >= maxCounter || i >= size) i
        else {
          val valueX = xPoints(i)
          val valueY = yPoints(i)
          val ii = i + 1
          // Both ranges are inclusive, so points exactly on min or max are drawn.
          if (scalerX.min <= valueX && valueX <= scalerX.max &&
            scalerY.min <= valueY && valueY <= scalerY.max) {
            val pointX = scalerX.convertToPixel(axleX, valueX)
            val pointY = scalerY.convertToPixel(axleY, valueY)
            // ellipseDif is half of ellipseSize, so the 5-pixel dot is centred on the point.
            val ellipse = new Ellipse2D.Double(pointX - ellipseDif, pointY - ellipseDif, ellipseSize, ellipseSize)
            graphics2D.fill(ellipse)
            drawCounting(maxCounter, ii, counter + 1)
          } else drawCounting(maxCounter, ii, counter)
        }
      }

      // Draws points until periodMs elapses; returns the index to continue from, if any remain
      def drawPoints(i: Int, periodMs: Long): Option[Int] = {
        val start = System.nanoTime()
        var ii = i
        val periodNano = Milliseconds(periodMs).nanoseconds
        // Time is checked only after each batch of 100 points, so a slice can overrun its period
        // by one batch. If it runs out exactly at the end, it returns Some(size), and the next
        // call returns None.
        while(ii < size) {
          image.synchronized {
            ii = drawCounting(100, ii)
          }
          val n = System.nanoTime()
          if (n - start > periodNano) {
            verify()
            update()
            return Some(ii)
          }
        }
        None
      }

      // The first 150 ms slice, field included, runs under one lock. The nested synchronized in
      // drawPoints re-enters that lock. Later slices are 50 ms long and take the lock per batch.
      image.synchronized {
        drawField()
        graphics2D.setColor(pointColor)
        drawPoints(0, 150)
      } match {
        case None =>
        case Some(nextStart) =>
          @scala.annotation.tailrec
          def loop(periodStart: Int): Unit = {
            drawPoints(periodStart, 50) match {
              case None =>
              case Some(next) => loop(next)
            }
          }
          loop(nextStart)
      }
      // Publishes the finished image once every point has been processed.
      update()
    })
  }

}
