/*
 * Runs a subclass's main() on a background thread behind a window that shows a scrolling text area
 * as a console. The constructor installs the error handler and the system look and feel before any
 * component exists. startup shows the frame first and only then starts the worker thread. Worker
 * code prints through line, which hands each update to the Swing event thread.
 */
package com.melnorel.szviewer.pc.ui.comp

import com.melnorel.szviewer.pc.ui.comp.exception.ErrorHandler

import javax.swing.UIManager
import scala.swing.{MainFrame, ScrollPane, SimpleSwingApplication, Swing}

abstract class SwingConsoleApp(title: String) extends SimpleSwingApplication {
  ErrorHandler.installYourself()
  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName)
  val text = new TArea("")
  /**
   * Lazy because prefClass is declared below; top is first read in startup, after construction, so
   * prefClass is set by then. A plain val would see it still null.
   */
  lazy val top: MainFrame = new MainFrame {
    title = SwingConsoleApp.this.title
    contents = new ScrollPane(SwingConsoleApp.this.text)
    new PositionSizeSaver(peer, prefClass, prefClass.getSimpleName).install()
  }
  val prefClass: Class[_ <: SwingConsoleApp] = getClass

  /**
   * Safe to call from any thread; moving the caret to the end of the text keeps the scroll pane
   * showing the newest line.
   */
  def line(str: String): Unit = {
    Swing.onEDT {
      text.append(str + "\n")
      text.caret.position = text.text.length()
    }
  }

  /**
   * Any Throwable from main() goes to ErrorHandler instead of ending the thread unreported.
   */
  val tr: Thread = new Thread {
    override def run(): Unit = {
      try {
        main()
      }
      catch {
        case t: Throwable => new ErrorHandler().handle(t)
      }
    }
  }
  override def startup(args: Array[String]): Unit = {
    // Builds and shows the frame before the worker starts, so early line calls have a visible
    // console.
    super.startup(args)
    tr.start()
  }

  protected def main(): Unit
}
