/*
 * Runs DialogSize.main on its own thread and finds the Close dialog titled 1111 that it shows. The
 * dialog's size is checked against the maximum window bounds, then its close button is clicked.
 * main must end within 5 s after that.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.{Dimension, GraphicsEnvironment, Window}

import com.melnorel.szviewer.pc.module.ModuleTabJobsTest.{onEDT, waitFor}
import com.melnorel.szviewer.pc.ui.comp.dialog.CloseButtonDialog
import org.junit.Assert._
import org.junit.Assume.assumeFalse
import org.junit.Test

final class DialogSizeTest {
  @Test def mainShowsACloseDialogAtEightyPercentOfTheScreen(): Unit = {
    assumeFalse(GraphicsEnvironment.isHeadless)
    val main = new Thread(() => DialogSize.main(Array()))
    main.start()
    def dialog = Window.getWindows.toSeq.collectFirst { case d: CloseButtonDialog if d.isShowing && d.getTitle == "1111" => d }
    waitFor("dialog", 10)(dialog.nonEmpty)
    val screen = GraphicsEnvironment.getLocalGraphicsEnvironment.getMaximumWindowBounds
    // 80 %, but not below 1024 x 768 unless the screen is smaller
    def size(s: Int, min: Int) = if (s <= min) s else math.max(s * 8 / 10, min)
    // Example: a 1920 x 1080 area gives 1536 x 864, while a width of 1000, below the 1024 minimum,
    // stays 1000.
    assertEquals(new Dimension(size(screen.width, 1024), size(screen.height, 768)), dialog.get.getSize)
    onEDT(dialog.get.close.doClick())
    main.join(5000)
    assertFalse(main.isAlive)
  }
}
