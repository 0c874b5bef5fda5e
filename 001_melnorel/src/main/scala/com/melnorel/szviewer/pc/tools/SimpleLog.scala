package com.melnorel.szviewer.pc.tools

import com.melnorel.szviewer.pc.general.Config
import com.teacode.swing.exception.ErrorHandler
import com.teacode.swing.tool.PositionSizeSaver

import scala.swing.SimpleSwingApplication

object SimpleLog extends SimpleSwingApplication {
  /**
   * Read once at startup; LogFrame uses it for the window title, the log file name and the port
   * speed.
   */
  val baud = Config.KLine.baud

  def top = new LogFrame {

    ErrorHandler.installYourself()
    new PositionSizeSaver(peer, classOf[LogFrame], "Log").install()

  }

}
