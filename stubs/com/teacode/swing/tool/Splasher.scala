// Stand-in for the maker's library object com.teacode.swing.tool.Splasher (not available); only the members the project calls.
package com.teacode.swing.tool

import java.awt.event.{AWTEventListener, WindowEvent}
import java.awt.{AWTEvent, Toolkit}
import javax.swing.{BorderFactory, JLabel, JWindow, SwingConstants}

/**
 * A small undecorated window with a text, shown while the program starts. It goes away as soon as
 * another window of the program is shown.
 */
object Splasher {
  def showSplash(text: String): Unit = {
    val splash = new JWindow()
    val label = new JLabel(text, SwingConstants.CENTER)
    label.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(20, 40, 20, 40)))
    splash.getContentPane.add(label)
    splash.pack()
    splash.setLocationRelativeTo(null)
    Toolkit.getDefaultToolkit.addAWTEventListener(new AWTEventListener {
      override def eventDispatched(e: AWTEvent): Unit = e match {
        case we: WindowEvent if we.getID == WindowEvent.WINDOW_OPENED && (we.getWindow ne splash) =>
          Toolkit.getDefaultToolkit.removeAWTEventListener(this)
          splash.dispose()
        case _ =>
      }
    }, AWTEvent.WINDOW_EVENT_MASK)
    splash.setVisible(true)
    // Called on the event thread, which then builds the main window: paint now, not later.
    label.paintImmediately(0, 0, label.getWidth, label.getHeight)
    Toolkit.getDefaultToolkit.sync()
  }
}
