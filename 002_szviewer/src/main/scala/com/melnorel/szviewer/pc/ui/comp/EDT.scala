package com.melnorel.szviewer.pc.ui.comp

import javax.swing.SwingUtilities

sealed trait EDT

/**
  * Token that can only be obtained on the Event Dispatch Thread.
  */
object EDT {
  private final val edtValue: EDT = new EDT {}

  /**
   * Throws a RuntimeException off the EDT, so holding a token means code ran on it.
   */
  def edt(): EDT = {
    if (SwingUtilities.isEventDispatchThread)
      edtValue
    else
      sys.error("Not Event Dispatch Thread (EDT)")
  }
}
