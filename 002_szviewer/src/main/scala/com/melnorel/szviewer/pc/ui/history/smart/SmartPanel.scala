/*
 * Paints the graph image that a SmartPanelState drawer renders, then a crosshair with a label over
 * it. SmartPanelListeners feed mouse input into that state. setData only forwards new data to the
 * state.
 */
package com.melnorel.szviewer.pc.ui.history.smart

import java.awt.geom.{Ellipse2D, Line2D}
import java.awt.{Color, Graphics, Graphics2D}
import javax.swing.JPanel

import com.melnorel.szviewer.pc.general.Msgs
import com.melnorel.szviewer.pc.util.CodeThread

/**
 * Shows the image that SmartPanelState's drawer renders on the code thread, and the position mark
 * over it; without data a centred message.
 */
final class SmartPanel(codeThread: CodeThread) extends JPanel {
  setBackground(Color.BLACK)

  val textFont = getFont.deriveFont(12f)
  /**
   * The state gets the panel's size and repaint as functions, so it can render off the event
   * thread and ask for a repaint.
   */
  val state = new SmartPanelState(codeThread, textFont, () => getSize(), () => repaint())
  SmartPanelListeners.init(this, state)

  override def paintComponent(g: Graphics): Unit = {
    super.paintComponent(g)
    Drawer.aliasingSupport.setHints(g)
    g.setFont(textFont)
    state.drawerOpt match {
      // The graph appears only when there is both a drawer and data; otherwise the message branch
      // runs.
      case Some(drawer) if state.graphDataOpt.nonEmpty =>
        drawer.withImage(image => g.drawImage(image, 0, 0, this))
        // The crosshair lines span the whole graph area. A circle is added when the position hit a
        // point. The label is offset up and to the right by twice the circle size.
        for ((x, y, strX, strY, found) <- state.position) g match {
          case g2: Graphics2D =>
            g2.setColor(Drawer.positionColor)
            g2.draw(new Line2D.Double(drawer.graphX, y, drawer.graphX + drawer.graphWidth - 1, y))
            g2.draw(new Line2D.Double(x, drawer.graphY, x, drawer.graphY + drawer.graphHeight - 1))
            if (found) {
              g2.setColor(Drawer.positionMarkColor)
              g2.draw(new Ellipse2D.Double(x - Drawer.ellipseSize, y - Drawer.ellipseSize, Drawer.ellipseSize * 2, Drawer.ellipseSize * 2))
            }
            g2.setColor(Drawer.textColor)
            g2.drawString(strX + "; " + strY, (x + Drawer.ellipseSize * 2).toFloat, (y - Drawer.ellipseSize * 2).toFloat)
          case _ =>
        }
      case _ =>
        g.setColor(Color.WHITE)
        val noData = Msgs.v.historySmartNoValues
        val sizeX = getSize().getWidth
        val sizeY = getSize().getHeight
        // The message is centred horizontally from the font width, with its baseline at half the
        // panel height.
        g.drawString(noData, ((sizeX.toFloat - g.getFontMetrics(textFont).stringWidth(noData)) / 2).toInt, (sizeY.toFloat/2).toInt)
    }
  }

  def setData(gd: GraphData): Unit = state.setData(gd)
}
