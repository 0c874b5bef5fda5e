/*
 * Clipboard actions and selection queries that a popup clipboard menu needs from a Swing
 * component.
 */
package com.melnorel.szviewer.pc.ui.comp.text

import javax.swing._

trait Copyable {
  def getJComponent: JComponent
  def isEditable: Boolean
  def isSelectAllSupported: Boolean
  def isSelected: Boolean
  def copy(): Unit
  def cut():  Unit
  def paste():  Unit
  def selectAll(): Unit
}
