/*
 * Renders a GraphData scatter plot onto a Graphics2D and can wrap the result in an off-screen
 * image. It fills a black background, then draws the horizontal and vertical grid lines with their
 * labels, the axis titles, and finally the points. Two Scaler instances map data values to pixels
 * inside a plot area whose left and bottom margins are sized from the font line height.
 */
package com.melnorel.szviewer.pc.ui.history.smart

import java.awt.Color._
import java.awt.geom.{Ellipse2D, Line2D}
import java.awt.image.BufferedImage
import java.awt.{Color, Font, FontMetrics, Graphics, Graphics2D}

import com.melnorel.szviewer.pc.ui.comp.AliasingSupport

final class GraphicSupport(font: Font) {
  val aliasingSupport = new AliasingSupport

  /**
   * Applies the anti-aliasing hints and the shared font, so text metrics match between painting
   * and image rendering.
   */
  def init(g: Graphics): Unit = {
    aliasingSupport.setHints(g)
    g.setFont(font)
  }

  def getFontMetrics(g: Graphics): FontMetrics = g.getFontMetrics(font)

  def draw(gd: GraphData, g2: Graphics2D, sizeX: Double, sizeY: Double) {
    init(g2)
    val fontMetrics = getFontMetrics(g2)
    val lineH = fontMetrics.getHeight

    def textW(str: String) = {
      fontMetrics.stringWidth(str)
    }

    // Runs the drawing with the canvas turned a quarter turn counter-clockwise
    def withRotate[T](func: => T): T = {
      // Restores the saved transform so later drawing is not rotated.
      val saved = g2.getTransform
      g2.rotate(-Math.PI/2)

      val result = func

      g2.setTransform(saved)
      result
    }

    g2.setColor(BLACK)
    g2.fillRect(0, 0, Math.ceil(sizeX).toInt, Math.ceil(sizeY).toInt)

    // The left margin holds two rotated text columns. With lineH 15 and sizeX 400, graphX is 45
    // and graphWidth is 400-45-10 = 345.
    val graphX = lineH * 3
    val graphWidth = sizeX - graphX - 10
    val graphHeight = sizeY - 10 - lineH * 3

    val scalerX = new Scaler(gd.xRange, graphX, graphWidth, false)
    val scalerY = new Scaler(gd.yRange, 10, graphHeight, true)

    val zeroColor = Color.WHITE
    val gridColor = new Color(0.2f, 0.2f, 0.2f)
    val textColor = Color.WHITE

    // Y-axis grid
    for((value, label) <- scalerY.grid) {
      // Grid lines at value 0 are white so the zero axis stands out from the dark grey grid.
      g2.setColor(if (value == 0.0) zeroColor else gridColor)
      val y = scalerY convert value
      g2.draw(new Line2D.Double(graphX, y, graphX + graphWidth -1, y))
      g2.setColor(textColor)
      withRotate {
        // With a -π/2 rotation, a point (a, b) lands at device (b, -a). The label therefore reads
        // upward at x = 4+2·lineH, centred vertically on y.
        g2.drawString(label, (-(y + textW(label) / 2)).toFloat, 4 + lineH * 2)
      }
    }
    g2.setColor(textColor)
    withRotate {
      // Centres the y-axis title on the plot's vertical middle, 10 + graphHeight/2, one line left
      // of the tick labels.
      g2.drawString(gd.yTitle, (-(10 + (graphHeight + textW(gd.yTitle)) / 2)).toFloat, 4 + lineH)
    }

    // X-axis grid
    for ((value, label) <- scalerX.grid) {
      g2.setColor(if (value == 0.0) zeroColor else gridColor)
      val x = scalerX convert value
      g2.draw(new Line2D.Double(x, 10, x, 10 + graphHeight - 1))
      g2.setColor(textColor)
      g2.drawString(label, (x - textW(label)/2).toFloat, (10 + graphHeight + lineH).toFloat)
    }
    g2.setColor(textColor)
    g2.drawString(gd.xTitle, (graphX + (graphWidth - textW(gd.xTitle))/2).toFloat, (10 + graphHeight + lineH * 2 + 4).toFloat)

    // Points
    g2.setColor(new Color(1f,1f,1f,0.45f))
    for((x,y) <- gd.points){
      // Draws each point as a 5-pixel disc centred on its converted position.
      g2.fill(new Ellipse2D.Double(scalerX.convert(x)-2.5f,scalerY.convert(y)-2.5f,5f,5f))
    }

  }

  def redraw(graphData: GraphData, sizeX: Double, sizeY: Double) = {
    // Both dimensions are kept at least 1, because BufferedImage rejects a zero size when the
    // panel has not been laid out yet.
    val bufferedImage = new BufferedImage(Math.max(1, Math.ceil(sizeX).toInt), Math.max(1, Math.ceil(sizeY).toInt), BufferedImage.TYPE_INT_RGB)
    val g2: Graphics2D = bufferedImage.createGraphics()
    draw(graphData, g2, sizeX, sizeY)
    Some(graphData -> bufferedImage)
  }

}
