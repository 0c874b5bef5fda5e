// Stand-in for the maker's library class com.teacode.scala.swing.CompactToolBar (not available); only the members the project calls.
package com.teacode.scala.swing

import scala.swing.{Component, ToolBar}

/**
 * A tool bar that cannot be dragged off its window.
 */
class CompactToolBar extends ToolBar {
  peer.setFloatable(false)
  peer.setRollover(true)

  def add(c: Component): Unit = contents += c
}
