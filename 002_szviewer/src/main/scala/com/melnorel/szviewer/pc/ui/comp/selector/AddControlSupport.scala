/*
 * Lets an optional add-control reach the selector's dialog and renew its table.
 */
package com.melnorel.szviewer.pc.ui.comp.selector

import javax.swing.JDialog

trait AddControlSupport {
  def dialog: JDialog
  def renew(): Unit
}
