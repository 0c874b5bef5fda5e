/*
 * Paints a status line above two columns of Line entries, white on black, using the largest font
 * whose rows fit the panel height. The setters replace the volatile status and text fields and
 * call repaint, and each paint reads text once.
 */
package com.melnorel.szviewer.pc.ui.comp.black

import com.melnorel.szviewer.pc.ui.comp.AliasingSupport

import java.awt.{Color, Font, Graphics}
import javax.swing.JPanel

final class BlackTextPanel extends JPanel(true) {
  @volatile
  var status: String = ""

  @volatile
  var text: (Seq[Line], Seq[Line]) = (Seq.empty[Line], Seq.empty[Line])

  val maxFontSize: Int = 28

  setBackground(Color.BLACK)

  val defFont: Font = getFont

  /**
   * Filled on first paint, because measuring heights needs a Graphics.
   */
  val fonts = new collection.mutable.ArrayBuffer[(Font, Int)]()

  def setStatusText(st: String, left: Seq[Line], right: Seq[Line]): Unit = {
    status = st
    text = (left, right)

    repaint()
  }

  def setStatus(st: String): Unit = {
    status = st
    repaint()
  }

  @inline
  def refresh(): Unit = {
    repaint()
  }

  val aliasingSupport = new AliasingSupport

  /**
   * Sizes 28 down to 1 and their line heights are tabled once; picks the largest whose lines fit,
   * else 1. Height 300 with 10 lines needs line height at most 30.
   */
  def findFont(g: Graphics, maxSize: Int, lines: Int) = {
    if (fonts.isEmpty) {
      val min = 1

      for (i <- maxFontSize to min by -1) {
        val font = defFont.deriveFont(i.toFloat)
        fonts += ((font, g.getFontMetrics(font).getHeight))
      }
    }

    fonts
      .find{case (font, h) => lines*h <= maxSize}
      .map(_._1)
      .getOrElse(fonts.last._1)
  }

  override def paintComponent(g: Graphics): Unit = {
    super.paintComponent(g)

    aliasingSupport.setHints(g)

    val size = getSize()
    val (left, right) = text
    // Two rows are added beyond the longer column for the status line and the space below the last
    // baseline, so 3 left and 5 right lines need 7 rows.
    val lines = 2 + math.max(left.size, right.size)
    val fontToSet = findFont(g, size.height, lines)
    g.setFont(fontToSet)
    val fontMetrics = g.getFontMetrics(fontToSet)
    val h = fontMetrics.getHeight
    val w = fontMetrics.charWidth('x')

    def columnText(lines: Seq[Line], leftAlign: Boolean) = {
      val width: Double = size.getWidth()
      val halfWidth = width/2

      // Blacks out the right half first, hiding left-column text that ran past the middle.
      if (!leftAlign) {
        g.setColor(Color.BLACK)
        g.fillRect(halfWidth.toInt, 0, halfWidth.toInt, size.getHeight().toInt)
      }

      // Integer math: w 9 gives 13.
      val padding = w * 3 / 2
      val x =
        if (leftAlign) {
          padding
        } else {
          (halfWidth + padding).toInt
        }

      lines
        .zipWithIndex
        .foreach {
          case (line, i) =>
            val textColor = if (line.strong) Color.WHITE else Color.LIGHT_GRAY
            val lineText = line.text
            val value = line.value
            val fullText = lineText + value
            val textAreaWidth = (halfWidth - padding).toInt
            val textY = (i + 2) * h
            g.setColor(textColor)
            // If the label plus the value is too wide, the value is drawn right-aligned after an
            // ellipsis, over a black box that hides the label's tail.
            if (!value.isEmpty && fontMetrics.stringWidth(fullText) > textAreaWidth) {
              g.drawString(lineText, x, textY)
              g.setColor(Color.BLACK)
              val v = "…" + value
              val valueWidth = fontMetrics.stringWidth(v)
              val valueX = x + textAreaWidth - valueWidth
              g.fillRect(valueX, textY - h, (width - valueX).toInt, h * 2)
              g.setColor(textColor)
              g.drawString(v, valueX, textY)
            } else {
              g.drawString(fullText, x, textY)
            }
        }
    }

    columnText(left, true)
    columnText(right, false)

    // last status line
    g.setColor(Color.WHITE)
    g.drawString(status, 2, h)
  }
}
