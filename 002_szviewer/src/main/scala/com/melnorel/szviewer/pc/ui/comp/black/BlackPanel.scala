/*
 * Base for black panels drawn with a larger font. paintComponent clears the panel and applies
 * rendering hints. Helpers measure text and draw a status line or one of two text columns, using
 * font metrics cached from the first Graphics seen.
 */
package com.melnorel.szviewer.pc.ui.comp.black

import com.melnorel.szviewer.pc.ui.comp.{AliasingSupport, FontHelper}
import java.awt.{Color, FontMetrics, Graphics}

import javax.swing.JPanel

abstract class BlackPanel extends JPanel {
  val aliasingSupport = new AliasingSupport

  setBackground(Color.BLACK)
  FontHelper.changeFontSize(this, 2.5f)

  var metricsLazy: Option[FontMetrics] = None

  override def paintComponent(g: Graphics): Unit = {
    super.paintComponent(g)

    aliasingSupport.setHints(g)
  }

  /**
   * The cache is filled once and never reset, so a later setFont does not change the metrics
   * returned.
   */
  def metrics(g: Graphics): FontMetrics = {
    if (metricsLazy.isEmpty) {
      metricsLazy = Some(g.getFontMetrics(getFont))
    }
    metricsLazy.get
  }

  def stringWidth(g: Graphics, str: String = "x"): Int = {
    metrics(g).stringWidth(str)
  }

  def stringHeight(g: Graphics, str: String): Float = {
    metrics(g).getLineMetrics(str, g).getHeight
  }

  def status(g: Graphics, str: String, color: Color = Color.WHITE): Unit = {
    g.setColor(color)
    g.drawString(str, 2, stringHeight(g, str).toInt)
  }

  def columnText(g: Graphics, str: String, leftAlign: Boolean) = {
    // The left column starts at 1/20 of the width and the right at 11/20, so a 400-wide panel
    // gives x 20 or 220.
    val x =
      if (leftAlign) {
        (getSize().getWidth / 20).toInt
      } else {
        (getSize().getWidth / 2 + getSize().getWidth / 20).toInt
      }

    val yDif = stringHeight(g, "X")

    g.setColor(Color.WHITE)
    str
      .split('\n')
      .zipWithIndex.foreach{case (s, i) =>
        g.drawString(s, x, ((i+1) * yDif).toInt)
      }
  }
}
