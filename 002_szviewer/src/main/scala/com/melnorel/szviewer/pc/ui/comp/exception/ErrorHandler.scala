package com.melnorel.szviewer.pc.ui.comp.exception

import java.awt.GraphicsEnvironment
import java.io.{PrintWriter, StringWriter}
import javax.swing.{JOptionPane, JScrollPane, JTextArea, SwingUtilities}

import com.melnorel.szviewer.pc.general.GlobalLog

/**
 * Logs an uncaught error with its stack trace and shows it in an error dialog.
 */
class ErrorHandler extends Thread.UncaughtExceptionHandler {
  override def uncaughtException(t: Thread, e: Throwable): Unit = handle(e)

  def handle(t: Throwable): Unit = {
    val sw = new StringWriter()
    t.printStackTrace(new PrintWriter(sw))
    val trace = sw.toString
    GlobalLog.nl("Error: " + trace)
    val show = new Runnable {
      override def run(): Unit = {
        val area = new JTextArea(trace, 15, 70)
        area.setEditable(false)
        area.setCaretPosition(0)
        JOptionPane.showMessageDialog(null, new JScrollPane(area), String.valueOf(t), JOptionPane.ERROR_MESSAGE)
      }
    }
    // Without a display the log is all there is.
    if (!GraphicsEnvironment.isHeadless) {
      if (SwingUtilities.isEventDispatchThread) show.run() else SwingUtilities.invokeLater(show)
    }
  }
}

object ErrorHandler {
  /**
   * Makes a new handler the default for every thread, the event dispatch thread included.
   */
  def installYourself(): Unit = Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler())
}
