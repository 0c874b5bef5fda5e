/*
 * Abstract black Swing panel with a 2.5-times enlarged font and antialiased painting, giving
 * subclasses helpers to draw a top status string or newline-separated text in a left or right
 * column.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt._

import javax.swing.JPanel

abstract class BlackPanel extends JPanel {
  setBackground(Color.BLACK)
  locally {
    val f = getFont
    setFont(f.deriveFont(f.getSize2D*2.5f))
  }

  override def paintComponent(g: Graphics): Unit = {
    super.paintComponent(g)
    g match {
      case g2: Graphics2D =>
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      case _ =>
    }

  }

  /**
   * Set by the first metrics call and reused after that, so it keeps the font in use at that
   * moment.
   */
  var metricsLazy: Option[FontMetrics] = None
  def metrics(g: Graphics) = {
    if (metricsLazy.isEmpty) {
      metricsLazy = Some(g.getFontMetrics(getFont))
    }
    metricsLazy.get
  }

  def stringWidth(g: Graphics, str: String = "x") =
    metrics(g).stringWidth(str)

  def stringHeight(g: Graphics, str: String) =
    metrics(g).getLineMetrics(str, g).getHeight

  def status(g: Graphics, str: String, color: Color = Color.WHITE): Unit = {
    g.setColor(color)
    g.drawString(str, 2, stringHeight(g, str).toInt)
  }

  def columnText(g: Graphics, str: String, leftAlign: Boolean): Unit = {
    // The left column starts at a twentieth of the width and the right at half plus a twentieth: a
    // width of 600 px gives 30 or 330.
    val x = if (leftAlign)
      (getSize.getWidth/20).toInt
    else
      (getSize.getWidth/2 + getSize.getWidth/20).toInt
    val yDif = stringHeight(g, "X")
    g.setColor(Color.WHITE)
    for ((line, i) <- str.split('\n').zipWithIndex) {
      g.drawString(line, x, ((i+1) * yDif).toInt)
    }
  }
}
