/*
 * Adds icons and close buttons to tabs of a scala.swing TabbedPane through its Java peer. The
 * close button sits in a custom tab component next to a label. The label reads the title and icon
 * live from the pane, so it follows renames and moves.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.FlowLayout
import java.awt.event.{ActionEvent, ActionListener}
import javax.swing.{BorderFactory, Icon, JLabel, JPanel}
import scala.swing.TabbedPane

object TabHelper {
  def setIcon(tabbedPane: TabbedPane, index: Int, icon: Icon): Unit = {
    tabbedPane.peer.setIconAt(index, icon)
    tabbedPane.peer.invalidate()
  }

  /**
   * The button only calls action; removing the tab is left to the caller.
   */
  def addCloseButton(tabbedPane: TabbedPane, index: Int, action: () => Unit): Unit = {
    val panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0))
    panel.setOpaque(false)
    val label = new JLabel {
      override def getIcon: Icon = {
        // Looks up its own tab each time it paints, so it stays correct after reordering; -1 means
        // the panel is not in a tab, and then nothing is shown.
        tabbedPane.peer.indexOfTabComponent(panel) match {
          case -1 => null
          case i => tabbedPane.peer.getIconAt(i)
        }
      }

      override def getText: String = {
        tabbedPane.peer.indexOfTabComponent(panel) match {
          case -1 => null
          case i => tabbedPane.peer.getTitleAt(i)
        }
      }
    }
    panel.add(label)
    // A 5-pixel right gap separates the title from the close button.
    label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5))
    val button = new TabButton

    panel.add(button)

    panel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0))

    tabbedPane.peer.setTabComponentAt(index, panel)
    button.addActionListener(new ActionListener {
      override def actionPerformed(e: ActionEvent): Unit = {
        action()
      }
    })
  }

}
