/*
 * Builds plain JPanels whose BoxLayout stacks the given components top to bottom or left to right,
 * in argument order; with no arguments the panel is empty.
 */
package com.melnorel.szviewer.pc.ui.comp

import javax.swing.{BoxLayout, JComponent, JPanel}

object BoxPanel {
  def verticalBoxPanel(comps: JComponent*): JPanel = {
    val p = new JPanel
    p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS))
    comps.foreach(comp => p.add(comp))
    p
  }

  def horizontalBoxPanel(comps: JComponent*): JPanel = {
    val p = new JPanel
    p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS))
    comps.foreach(comp => p.add(comp))
    p
  }

}
