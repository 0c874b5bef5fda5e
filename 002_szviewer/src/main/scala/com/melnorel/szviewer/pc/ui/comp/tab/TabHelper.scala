/*
 * Installs a custom tab header made of a label and a TabButton. The label reads its icon and title
 * from the pane on every paint, so setIcon and title changes still show. The button or a middle
 * click runs the action. The header forwards other left-button or buttonless mouse events to the
 * pane, so tab selection and hover keep working.
 */
package com.melnorel.szviewer.pc.ui.comp.tab

import java.awt.FlowLayout
import java.awt.event.{MouseEvent, MouseListener, ActionEvent, ActionListener, MouseMotionListener}

import javax.swing.{JLabel, Icon, SwingUtilities, BorderFactory, JPanel, JTabbedPane}

object TabHelper {
  def setIcon(tabbedPane: JTabbedPane, index: Int, icon: Icon): Unit = {
    tabbedPane.setIconAt(index, icon)
    tabbedPane.invalidate()
  }
  
  /**
   * action is by-name, so it is evaluated on each close or middle click, not when this method is
   * called.
   */
  def addCloseButton(tabbedPane: JTabbedPane, index: Int, action: => Unit): Unit = {
    // Forwards events of no button or the left button to the tabbed pane
    def pass(e: MouseEvent): Unit = {
      if(e.getButton == MouseEvent.NOBUTTON || e.getButton == MouseEvent.BUTTON1) {
        tabbedPane.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent, e, tabbedPane))
      }
    }

    val panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))
    panel.setOpaque(false)
    val label = new JLabel() {
      override def getIcon: Icon = {
        // The index is looked up on every call so the label stays right after tabs move; -1 means
        // the panel is not a tab component, so the label shows nothing.
        val i = tabbedPane.indexOfTabComponent(panel)
        if (i != -1) {
          tabbedPane.getIconAt(i)
        } else {
          null
        }
      }

      override def getText: String = {
        val i = tabbedPane.indexOfTabComponent(panel)
        if (i != -1) {
          tabbedPane.getTitleAt(i)
        } else {
          null
        }
      }
    }
    panel.add(label)
    label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5))
    val button: TabButton = new TabButton()
    panel.add(button)
    panel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0))
    tabbedPane.setTabComponentAt(index, panel)
    button.addActionListener(new ActionListener() {
      override def actionPerformed(e: ActionEvent): Unit = action
    })
    panel.addMouseListener(new MouseListener {
      // Right-button clicks are neither forwarded nor acted on, because pass drops them.
      override def mouseClicked(e: MouseEvent): Unit = if (SwingUtilities.isMiddleMouseButton(e)) action else pass(e)

      override def mousePressed(e: MouseEvent): Unit = pass(e)

      override def mouseReleased(e: MouseEvent): Unit = pass(e)

      override def mouseEntered(e: MouseEvent): Unit = pass(e)

      override def mouseExited(e: MouseEvent): Unit = pass(e)
    })
    panel.addMouseMotionListener(new MouseMotionListener {
      override def mouseDragged(e: MouseEvent): Unit = pass(e)

      override def mouseMoved(e: MouseEvent): Unit = pass(e)
    })
  }
}
