// Stand-in for the maker's library class com.teacode.scala.swing.JComp (not available); only the members the project calls.
package com.teacode.scala.swing

import javax.swing.JComponent

/**
 * Wraps a plain Swing component as a scala.swing component.
 */
class JComp(c: JComponent) extends scala.swing.Component {
  override lazy val peer: JComponent = c
}
