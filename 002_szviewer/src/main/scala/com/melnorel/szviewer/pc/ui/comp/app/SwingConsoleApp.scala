/*
 * Runs a console-style Swing app. main shows a scrolling text frame and starts a background thread
 * that calls the subclass's work. It passes work an AppSupport whose line appends text to that
 * frame. Any Throwable from work goes to ErrorHandler.
 */
package com.melnorel.szviewer.pc.ui.comp.app

import javax.swing._

import com.melnorel.szviewer.pc.ui.comp.exception.ErrorHandler
import com.melnorel.szviewer.pc.ui.comp.text.StaticBigFontText
import com.melnorel.szviewer.pc.ui.comp.{PositionSizeSaver, SwingHelper}

abstract class SwingConsoleApp(title: String) {
  def main(args: Array[String]): Unit = {
    val prefClass = getClass

    ErrorHandler.installYourself()

    val text = new StaticBigFontText("", false)
    val top = new JFrame()

    // This is queued before the worker starts, so the frame is set up on the event thread before
    // any text the worker sends through line.
    SwingUtilities.invokeLater(SwingHelper.runnable { () =>
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName)

      top.setTitle(title)
      top.setContentPane(new JScrollPane(text))

      PositionSizeSaver.install(top, prefClass, prefClass.getSimpleName)

      top.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE)
      top.setVisible(true)
    })

    val app = new AppSupport{
      override def frame: JFrame = top

      override def line(str: String): Unit = {
        SwingUtilities.invokeLater(SwingHelper.runnable { () =>
          text.append(str + "\n")
          // Moving the caret to the end keeps the scroll pane showing the newest line.
          text.setCaretPosition(text.getText.length)
        })
      }
    }

    val tr = new Thread() {
      override def run(): Unit = {
        try {
          work(app)
        } catch {
          case th: Throwable =>
            new ErrorHandler().handle(th)
        }
      }
    }
    tr.start()
  }

  def work(app: AppSupport)
}
