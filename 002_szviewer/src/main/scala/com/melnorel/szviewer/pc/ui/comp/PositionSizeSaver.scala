package com.melnorel.szviewer.pc.ui.comp

import java.awt.event.{ComponentAdapter, ComponentEvent, WindowAdapter, WindowEvent}
import java.awt.{Frame, GraphicsEnvironment, Rectangle, Window}
import java.util.prefs.Preferences

/**
 * Keeps a window's bounds (and, for a frame, its maximised state) in the user preferences of
 * prefClass's package, under keys that start with name.
 */
final class PositionSizeSaver(w: Window, prefClass: Class[_], name: String) {
  private val prefs = Preferences.userNodeForPackage(prefClass)

  private def key(k: String) = name + "." + k

  /**
   * Restores the saved bounds when they still touch the screen (at first a size of DialogSize),
   * then saves on every move, resize and close.
   */
  def install(): Unit = {
    val width = prefs.getInt(key("width"), -1)
    val height = prefs.getInt(key("height"), -1)
    if (width > 0 && height > 0) {
      val bounds = new Rectangle(prefs.getInt(key("x"), 0), prefs.getInt(key("y"), 0), width, height)
      val screen = GraphicsEnvironment.getLocalGraphicsEnvironment.getMaximumWindowBounds
      if (screen.intersects(bounds)) w.setBounds(bounds)
      else {
        w.setSize(width min screen.width, height min screen.height)
        w.setLocationRelativeTo(null)
      }
    } else {
      w.setSize(DialogSize.calcViewSize())
      w.setLocationRelativeTo(null)
    }
    w match {
      case f: Frame if prefs.getBoolean(key("maximized"), false) => f.setExtendedState(Frame.MAXIMIZED_BOTH)
      case _ =>
    }
    w.addComponentListener(new ComponentAdapter {
      override def componentResized(e: ComponentEvent): Unit = save()
      override def componentMoved(e: ComponentEvent): Unit = save()
    })
    w.addWindowListener(new WindowAdapter {
      override def windowClosing(e: WindowEvent): Unit = save()
    })
    w.addWindowStateListener(new WindowAdapter {
      override def windowStateChanged(e: WindowEvent): Unit = save()
    })
  }

  /**
   * A maximised frame keeps the bounds it had before, so un-maximising at the next start restores
   * them.
   */
  def save(): Unit = {
    val maximized = w match {
      case f: Frame => (f.getExtendedState & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH
      case _ => false
    }
    prefs.putBoolean(key("maximized"), maximized)
    if (!maximized && w.isShowing) {
      val b = w.getBounds
      prefs.putInt(key("x"), b.x)
      prefs.putInt(key("y"), b.y)
      prefs.putInt(key("width"), b.width)
      prefs.putInt(key("height"), b.height)
    }
  }
}

object PositionSizeSaver {
  def install(w: Window, prefClass: Class[_], name: String): PositionSizeSaver = {
    val saver = new PositionSizeSaver(w, prefClass, name)
    saver.install()
    saver
  }
}
