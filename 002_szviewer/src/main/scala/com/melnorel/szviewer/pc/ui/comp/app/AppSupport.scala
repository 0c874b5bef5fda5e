package com.melnorel.szviewer.pc.ui.comp.app

import javax.swing._

trait AppSupport {
  /**
   * The SwingConsoleApp implementation queues each line onto the Swing event thread.
   */
  def frame: JFrame

  /** To write some text to the GUI */
  def line(str: String)
}
