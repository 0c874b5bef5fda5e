/*
 * Double-buffered black panel that shows a status row and two columns of Line entries. The setters
 * store content in volatile fields and request a repaint. paintComponent then picks the largest
 * font whose rows fit the height and draws the status, the left column and the right column in
 * that order.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt._
import javax.swing.JPanel

import scala.collection.mutable.ArrayBuffer

class BlackTextPanel() extends JPanel(true) {

  /**
   * Volatile so values set from another thread are seen by the painting thread; setters replace
   * whole values rather than mutating them.
   */
  @volatile var status: String = ""
  @volatile var text: (Seq[Line], Seq[Line]) = Tuple2(Seq.empty, Seq.empty)

  val maxFontSize = 28

  setBackground(Color.BLACK)

  def setStatusText(st: String, left: Seq[Line], right: Seq[Line]): Unit = {
    status = st
    text = Tuple2(left, right)
    repaint()
  }

  def setStatus(st: String): Unit = {
    status = st
    repaint()
  }

  def refresh(): Unit = {
    repaint()
  }

  val defFont = getFont

  /**
   * Filled on the first findFont call with sizes 28 down to 1, each paired with its row height,
   * and then kept for the panel's lifetime.
   */
  val fonts  = new ArrayBuffer[(Font, Int)]()

  def findFont(g: Graphics, maxSize: Int, lines: Int): Font = {
    if (fonts.isEmpty) {
      for (size <- maxFontSize.to(1).by(-1)) {
        val font = defFont.deriveFont(size.asInstanceOf[Float])
        fonts += Tuple2(font, g.getFontMetrics(font).getHeight)
      }
    }
    // Picks the largest font whose row height times lines fits; if none fits, falls back to 1.
    fonts.find { case (_, h) =>
      // For example, 10 lines in 300 px picks the first font, in descending size, whose height is
      // at most 30.
      lines * h <= maxSize
    }.map(_._1).getOrElse(fonts.last._1)
  }

  val aliasingSupport = new AliasingSupport

  override def paintComponent(g: Graphics): Unit = {
    super.paintComponent(g)

    aliasingSupport.setHints(g)

    val size = getSize
    val (left, right) = text
    // The status takes row one and column lines start at row two, so the last baseline lands at
    // (n+1)*h, inside the n+2 rows reserved.
    val lines = 2 + left.size.max(right.size)

    val fontToSet = findFont(g, size.height, lines)
    g.setFont(fontToSet)
    val fontMetrics = g.getFontMetrics(fontToSet)

    val h = fontMetrics.getHeight
    val w = fontMetrics.charWidth('x')

    g.setColor(Color.WHITE)
    g.drawString(status, 2, h)

    def columnText(lines: Seq[Line], leftAlign: Boolean): Unit = {
      val width = size.getWidth
      val halfWidth = width/2
      if (!leftAlign) {
        g.setColor(Color.BLACK)
        // Blanks the right half below the status row, hiding left text that overflowed the middle,
        // so left must be drawn first.
        g.fillRect(halfWidth.toInt, h + fontMetrics.getDescent, halfWidth.toInt, size.getHeight.toInt)
      }
      // Padding is one and a half 'x' widths in integer math: w=10 gives 15 px.
      val padding = w*3/2
      val x = if (leftAlign)
        padding
      else
        (halfWidth+padding).toInt
      g.setColor(Color.WHITE)
      for ((line, i) <- lines.zipWithIndex) {
        val textColor = if (line.strong) Color.WHITE else Color.LIGHT_GRAY
        g.setColor(textColor)
        val text = line.text
        val value = line.value
        val fullText = text+value
        val textAreaWidth = (halfWidth-padding).toInt
        if (value.isEmpty || fontMetrics.stringWidth(fullText) <= textAreaWidth) {
          g.drawString(fullText, x, (i + 2) * h)
        } else {
          // Value does not fit: draw it right-aligned over the text, prefixed with an ellipsis
          g.drawString(text, x, (i + 2) * h)
          g.setColor(Color.BLACK)
          val v = "\u2026"+value
          val valueWidth = fontMetrics.stringWidth(v)
          val valueX = x+textAreaWidth-valueWidth
          // Blacks out from the value's start to the panel's right edge, covering the tail of the
          // text before the ellipsised value is drawn.
          g.fillRect(valueX, (i + 2) * h - h, (width-valueX).toInt, h*2)
          g.setColor(textColor)
          g.drawString(v, valueX, (i + 2) * h)
        }
      }
    }

    columnText(left, leftAlign = true)
    columnText(right, leftAlign = false)

  }
}
