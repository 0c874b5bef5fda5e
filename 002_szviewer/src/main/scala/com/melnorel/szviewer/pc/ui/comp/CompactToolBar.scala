/*
 * Makes toolbars that cannot be dragged out and that highlight buttons on hover, either through a
 * factory with a setup function or by subclassing.
 */
package com.melnorel.szviewer.pc.ui.comp

import javax.swing.JToolBar

object CompactToolBar {
  def apply(initBody: JToolBar => Unit): JToolBar = {
    val bar = new JToolBar
    bar.setFloatable(false)
    bar.setRollover(true)
    initBody(bar)
    bar
  }
}

abstract class CompactToolBar extends JToolBar {
  setFloatable(false)
  setRollover(true)
}
