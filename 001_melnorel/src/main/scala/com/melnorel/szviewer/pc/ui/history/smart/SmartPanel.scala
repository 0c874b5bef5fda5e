/*
 * Swing panel that shows the most recent GraphData as a pre-rendered image. It shows a centred
 * message when no data is set. setData and resize events both go through renewState, which renders
 * at the current size and then repaints. paintComponent only copies the cached image.
 */
package com.melnorel.szviewer.pc.ui.history.smart

import java.awt.event.{ComponentEvent, ComponentListener}
import java.awt.{Color, Graphics, Image}
import javax.swing.JPanel

import com.melnorel.szviewer.pc.general.Msgs

final class SmartPanel extends JPanel {
  /**
   * Pairs the data with the image rendered from it, so a resize can re-render the same data. None
   * means nothing has been set.
   */
  var state: Option[(GraphData, Image)] = None

  setBackground(Color.BLACK)

  val graphicSupport: GraphicSupport = new GraphicSupport(getFont.deriveFont(12f))

  addComponentListener(new ComponentListener {
    override def componentShown(e: ComponentEvent): Unit = {}
    override def componentHidden(e: ComponentEvent): Unit = {}
    override def componentMoved(e: ComponentEvent): Unit = {}
    override def componentResized(e: ComponentEvent): Unit =
      // Re-renders only when data exists; without data, the message is placed from the size at
      // paint time.
      for((gd, _) <- state) renewState(gd)
  })

  override def paintComponent(g: Graphics): Unit = {
    super.paintComponent(g)
    graphicSupport.init(g)
    state match {
      case Some((_, image)) =>
        g.drawImage(image, 0, 0, this)
      case None =>
        g.setColor(Color.WHITE)
        val noData = Msgs.v.historySmartNoValues
        val sizeX = getSize.getWidth
        val sizeY = getSize.getHeight
        // Centres the text horizontally using its measured width. The baseline sits at half the
        // panel height.
        g.drawString(noData, ((sizeX.toFloat - graphicSupport.getFontMetrics(g).stringWidth(noData)) / 2).toInt, (sizeY.toFloat/2).toInt)
    }
  }

  def renewState(gd: GraphData): Unit = {
    val sizeX = getSize.getWidth
    val sizeY = getSize.getHeight
    // The image is rendered at the current panel size and replaces the cached state before
    // repainting.
    state = graphicSupport.redraw(gd, sizeX, sizeY)
    repaint()
  }

  def setData(gd: GraphData): Unit = {
    renewState(gd)
  }
}
