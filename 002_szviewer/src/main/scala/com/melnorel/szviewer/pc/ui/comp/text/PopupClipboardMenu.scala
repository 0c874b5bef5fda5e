/*
 * Popup menu with cut, copy, paste and select-all items whose actions call the given Copyable. The
 * items' enabled states change only in refresh, so it has to be called before the menu is shown,
 * as SelectTextMouseListener does.
 */
package com.melnorel.szviewer.pc.ui.comp.text

import java.awt.event.{ActionEvent, ActionListener}

import com.melnorel.szviewer.pc.general.Msgs
import javax.swing._

final class PopupClipboardMenu(var copyable: Copyable) extends JPopupMenu {
  val cut       = new JMenuItem(Msgs.v.uiMenuCut)
  val copy      = new JMenuItem(Msgs.v.uiMenuCopy)
  val paste     = new JMenuItem(Msgs.v.uiMenuPaste)
  val selectAll = new JMenuItem(Msgs.v.uiMenuSelectAll)

  addItem(cut, copyable.cut _)
  addItem(copy, copyable.copy _)
  addItem(paste, copyable.paste _)
  addSeparator()
  addItem(selectAll, copyable.selectAll _)

  private def addItem(item: JMenuItem, func: () => Unit): Unit = {
    add(item)
    item.addActionListener(new ActionListener {
      override def actionPerformed(e: ActionEvent): Unit = func()
    })
  }

  def refresh(): Unit = {
    cut.setEnabled(copyable.isEditable && copyable.isSelected)
    copy.setEnabled(copyable.isSelected)
    // Paste needs an editable target and some clipboard contents; the type of those contents is
    // not checked.
    paste.setEnabled(copyable.isEditable && getToolkit.getSystemClipboard.getContents(this) != null)
    selectAll.setEnabled(copyable.isSelectAllSupported)
  }
}
