/*
 * Mouse listener that shows a PopupClipboardMenu at the click point when the platform's popup
 * trigger fires, refreshing the items first. The companion's install methods attach a new listener
 * to the Copyable's component and return its menu, so callers can add further items to it.
 */
package com.melnorel.szviewer.pc.ui.comp.text

import java.awt.event.{MouseEvent, MouseListener}

import javax.swing._
import javax.swing.text.JTextComponent

final class SelectTextMouseListener(var copyable: Copyable) extends MouseListener {
  protected val menu = new PopupClipboardMenu(copyable)

  override def mouseClicked(e: MouseEvent): Unit = {}
  protected def popup(x: Int, y: Int): Unit = {
    menu.refresh()
    menu.show(copyable.getJComponent, x, y)
  }

  /**
   * Both press and release are checked because platforms differ on which of the two events is the
   * popup trigger.
   */
  override def mousePressed(e: MouseEvent): Unit = if (e.isPopupTrigger) popup(e.getX, e.getY)

  override def mouseReleased(e: MouseEvent): Unit = if (e.isPopupTrigger) popup(e.getX, e.getY)

  override def mouseEntered(e: MouseEvent): Unit = {}

  override def mouseExited(e: MouseEvent): Unit = {}
}

object SelectTextMouseListener {
  def install(textComponent: JTextComponent): JPopupMenu = {
    install(new JTextComponentCopyable(textComponent))
  }
  def install(copyable: Copyable): JPopupMenu = {
    val listener = new SelectTextMouseListener(copyable)
    copyable.getJComponent.addMouseListener(listener)
    listener.menu
  }
}
