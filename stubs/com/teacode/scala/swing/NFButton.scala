// Stand-in for the maker's library class com.teacode.scala.swing.NFButton (not available); only the members the project calls.
package com.teacode.scala.swing

import scala.swing.{Action, Button}

/**
 * A button that does not take the keyboard focus when clicked.
 */
class NFButton(a: Action) extends Button(a) {
  focusable = false
}
