/*
 * Wires Swing listeners on a SmartPanel so that resizes, wheel zoom, left-button drags and pointer
 * motion are forwarded to a SmartPanelState, with a repaint only when the state call returns true.
 * A local drag-start point is shared by the mouse handlers: a press records it, each drag moves
 * from it without saving, and a release moves with save enabled and clears it.
 */
package com.melnorel.szviewer.pc.ui.history.smart

import java.awt.event.{ComponentEvent, ComponentListener, MouseEvent, MouseListener, MouseMotionListener, MouseWheelEvent, MouseWheelListener}
import java.awt.Cursor

import javax.swing.SwingUtilities

object SmartPanelListeners {
  def init(smartPanel: SmartPanel, state: SmartPanelState): Unit = {
    // Holds the press point, or None when no left-button drag is in progress, so drag and release
    // events without a press are ignored.
    var dragStartOpt: Option[(Int, Int)] = None
    def isButton(e: MouseEvent) = {
      SwingUtilities.isLeftMouseButton(e)
    }
    smartPanel.addComponentListener(new ComponentListener {
      override def componentResized(e: ComponentEvent): Unit = {
        state.resize()
      }
      override def componentMoved(e: ComponentEvent): Unit = {}
      override def componentShown(e: ComponentEvent): Unit = {}
      override def componentHidden(e: ComponentEvent): Unit = {}
    })

    smartPanel.addMouseWheelListener(new MouseWheelListener {
      override def mouseWheelMoved(e: MouseWheelEvent): Unit = {
        // Zooms around the pointer's position.
        if (state.zoom(e.getWheelRotation, Some((e.getX, e.getY))))
          smartPanel.repaint()
      }
    })

    smartPanel.addMouseListener(new MouseListener{
      override def mouseClicked(e: MouseEvent): Unit = {}

      override def mousePressed(e: MouseEvent): Unit = {
        if (isButton(e)) {
          val x = e.getX
          val y = e.getY
          dragStartOpt = Some((x, y))
          smartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR))
        }
      }

      override def mouseReleased(e: MouseEvent): Unit = {
        if (SwingUtilities.isLeftMouseButton(e)) {
          dragStartOpt foreach {
            case (x,y) =>
              // Cleared before the move, so the drag ends even when the move reports no change.
              dragStartOpt = None
              val toX = e.getX
              val toY = e.getY
              if (state.move(x, y, toX, toY, save = true))
                smartPanel.repaint()
              // Drops the move cursor that the press set.
              smartPanel.setCursor(null)
          }
        }
      }

      override def mouseEntered(e: MouseEvent): Unit = {}

      override def mouseExited(e: MouseEvent): Unit = {
        if (state.hidePosition())
          smartPanel.repaint()
      }
    })

    smartPanel.addMouseMotionListener(new MouseMotionListener {
      override def mouseDragged(e: MouseEvent): Unit = {
        if (SwingUtilities.isLeftMouseButton(e)) {
          dragStartOpt foreach {
            case (x, y) =>
              val toX = e.getX
              val toY = e.getY
              // Each drag event is measured from the press point, not from the previous event. For
              // example, a press at (10,10) followed by drags at (15,10) and then (20,10) calls
              // move from (10,10) to each of those points.
              if (state.move(x, y, toX, toY, save = false))
                smartPanel.repaint()
          }
        }
      }

      override def mouseMoved(e: MouseEvent): Unit = {
        // Returns true when the shown position changed, so plain motion repaints only when needed.
        if (state.showPosition(e.getX, e.getY))
          smartPanel.repaint()
      }
    })
  }
}
