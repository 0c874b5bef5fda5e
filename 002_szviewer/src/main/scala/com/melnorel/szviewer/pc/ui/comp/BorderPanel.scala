/*
 * A JPanel with a BorderLayout and one add method for each of the five regions. The companion
 * factory creates the panel, passes it to a setup function, then returns it.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.BorderLayout
import javax.swing.{JComponent, JPanel}

object BorderPanel {
  /**
   * The constructor has already set the layout when initFunc runs, so the add methods can be
   * called inside it.
   */
  def apply(initFunc: BorderPanel => Unit): BorderPanel = {
    val borderPanel = new BorderPanel
    initFunc(borderPanel)
    borderPanel
  }
}

final class BorderPanel extends JPanel {
  setLayout(new BorderLayout())

  def addNorth (comp: JComponent): Unit = add(comp, BorderLayout.NORTH)
  def addSouth (comp: JComponent): Unit = add(comp, BorderLayout.SOUTH)
  def addWest  (comp: JComponent): Unit = add(comp, BorderLayout.WEST)
  def addEast  (comp: JComponent): Unit = add(comp, BorderLayout.EAST)
  def addCenter(comp: JComponent): Unit = add(comp, BorderLayout.CENTER)

}
