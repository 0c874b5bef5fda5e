/*
 * Starts the FTDI logger. It reads the baud once from Config; LogFrame uses it for the title, the
 * file name and the port.
 */
package com.melnorel.szviewer.pc.tools

import com.melnorel.szviewer.pc.general.Config
import com.melnorel.szviewer.pc.ui.comp.PositionSizeSaver
import com.melnorel.szviewer.pc.ui.comp.exception.ErrorHandler

import scala.swing.SimpleSwingApplication

object SimpleLog extends SimpleSwingApplication {
  val baud = Config.KLine.baud

  /**
   * These hooks are installed only after LogFrame's constructor has already started the reading
   * thread.
   */
  def top = new LogFrame {

    ErrorHandler.installYourself()
    new PositionSizeSaver(peer, classOf[LogFrame], "Log").install()

  }

}
