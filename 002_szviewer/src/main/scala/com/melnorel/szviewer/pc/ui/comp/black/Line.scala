package com.melnorel.szviewer.pc.ui.comp.black

/**
 * One line of a BlackTextPanel: text and value are drawn joined; changed lines are strong (white),
 * others light gray.
 */
case class Line(text: String, value: String = "", changed: Boolean) {
  def strong: Boolean = changed
}
