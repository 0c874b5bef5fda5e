/*
 * Draws a small borderless close button as a hand-painted X for use inside tab headers. Its etched
 * border is painted only while the mouse is over it. The X turns magenta on rollover and shifts by
 * one pixel while pressed.
 */
package com.melnorel.szviewer.pc.ui.comp

import com.melnorel.szviewer.pc.general.Msgs

import java.awt.event.{MouseAdapter, MouseEvent}
import java.awt.{BasicStroke, Color, Dimension, Graphics, Graphics2D}
import javax.swing.plaf.basic.BasicButtonUI
import javax.swing.{AbstractButton, BorderFactory, JButton}

class TabButton extends JButton {
  /**
   * Width and height in pixels; paintComponent insets the X by 6 on each side, so at 17 the
   * strokes run from (6,6) to (10,10).
   */
  val pSize = 17
  setPreferredSize(new Dimension(pSize, pSize))
  setToolTipText(Msgs.v.uiCloseTab)
  // BasicButtonUI replaces the look-and-feel UI, so no themed background is drawn behind the X.
  setUI(new BasicButtonUI())
  setContentAreaFilled(false)
  setFocusable(false)
  setBorder(BorderFactory.createEtchedBorder)
  setBorderPainted(false)
  addMouseListener(new MouseAdapter {
    override def mouseEntered(e: MouseEvent): Unit = {
      e.getComponent match {
        case abstractButton: AbstractButton =>
          abstractButton.setBorderPainted(true)
        case _ =>
      }
    }

    override def mouseExited(e: MouseEvent): Unit = {
      e.getComponent match {
        case abstractButton: AbstractButton =>
          abstractButton.setBorderPainted(false)
        case _ =>
      }
    }
  })
  setRolloverEnabled(true)

  /**
   * Empty so a later look-and-feel switch cannot replace the BasicButtonUI set above.
   */
  override def updateUI(): Unit = {}

  override def paintComponent(g: Graphics): Unit = {
    super.paintComponent(g)
    // Draws on a copy, and the copy is disposed at the end, so the stroke, colour and translation
    // never reach the caller's Graphics.
    g.create() match {
      case g2: Graphics2D =>
        if (getModel.isPressed) g2.translate(1, 1)
        g2.setStroke(new BasicStroke(2))
        g2.setColor(Color.BLACK)
        if (getModel.isRollover) g2.setColor(Color.MAGENTA)
        g2.drawLine(6, 6, getWidth - 6 - 1, getHeight - 6 - 1)
        g2.drawLine(getWidth - 6 - 1, 6, 6, getHeight - 6 - 1)
        g2.dispose()
      case _ =>
    }
  }
}
