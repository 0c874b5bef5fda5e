/*
 * Draws a small close button as a diagonal cross, with no filled content area, and shows its
 * etched border only while the mouse is over it. The cross is black, turns magenta on rollover and
 * shifts one pixel down and right while pressed.
 */
package com.melnorel.szviewer.pc.ui.comp.tab

import java.awt.event.{MouseEvent, MouseAdapter}
import java.awt.{Color, BasicStroke, Graphics2D, Graphics, Dimension}

import com.melnorel.szviewer.pc.general.Msgs
import javax.swing.plaf.basic.BasicButtonUI
import javax.swing.{AbstractButton, BorderFactory, JButton}

final class TabButton extends JButton {
  val pSize = 17
  setPreferredSize(new Dimension(pSize, pSize))
  setToolTipText(Msgs.v.uiCloseTab)

  setUI(new BasicButtonUI())

  /**
   * Does nothing, so a look-and-feel change does not replace the BasicButtonUI set above.
   */
  override def updateUI(): Unit = ()

  setContentAreaFilled(false)
  setFocusable(false)
  setBorder(BorderFactory.createEtchedBorder())
  setBorderPainted(false)
  addMouseListener(new MouseAdapter() {
    override def mouseEntered(e: MouseEvent): Unit = {
      if (e.getComponent.isInstanceOf[AbstractButton]) {
        val button = e.getComponent.asInstanceOf[AbstractButton]
        button.setBorderPainted(true)
      }
    }

    override def mouseExited(e: MouseEvent): Unit = {
      if (e.getComponent.isInstanceOf[AbstractButton]) {
        val button = e.getComponent.asInstanceOf[AbstractButton]
        button.setBorderPainted(false)
      }
    }
  })

  setRolloverEnabled(true)

  override def paintComponent(g: Graphics): Unit = {
    super.paintComponent(g)
    // Drawing on a copy keeps the translate, stroke and colour changes away from the caller's
    // Graphics; the copy is disposed afterwards.
    val g2 = g.create
    if (g2.isInstanceOf[Graphics2D]) {
      val g2d = g2.asInstanceOf[Graphics2D]

      if (getModel.isPressed) {
        g2d.translate(1, 1)
      }
      g2d.setStroke(new BasicStroke(2))
      g2d.setColor(Color.BLACK)
      if (getModel.isRollover) {
        g2d.setColor(Color.MAGENTA)
      }
      val delta = 6
      // At the preferred 17-pixel size each line runs from 6 to 10 on both axes, giving a cross
      // about five pixels wide.
      g2d.drawLine(delta, delta, getWidth - delta - 1, getHeight - delta - 1)
      g2d.drawLine(getWidth - delta - 1, delta, delta, getHeight - delta - 1)
      g2d.dispose()

    }
  }
}
