/*
 * Checks how Scaler maps between values and pixels on plain and inverted axles, and checks its
 * range padding and grid labels. It then paints a SmartPanel into an image to find the point its
 * code thread draws and the hover mark near that point.
 */
package com.melnorel.szviewer.pc.ui.history.smart

import java.awt.GraphicsEnvironment
import java.awt.image.BufferedImage

import com.melnorel.szviewer.pc.util.CodeThread
import org.junit.Assert._
import org.junit.Assume.assumeFalse
import org.junit.Test

final class SmartGraphTest {
  @Test def scalerMapsValuesAndPixels(): Unit = {
    val padded = Scaler.fromRange(0, 100)
    // Padding adds 3% of the span on each side, while an empty span widens by 1 instead.
    assertEquals((-3.0, 103.0), (padded.min, padded.max))
    val flat = Scaler.fromRange(5, 5)
    assertEquals((4.0, 6.0), (flat.min, flat.max))

    val s = new Scaler(0, 100)
    val x = Axle(10, 200, inverse = false)
    val y = Axle(10, 200, inverse = true)
    // With start 10 and length 200, value 50 is halfway at pixel 110; on the inverted axle, value
    // 0 sits at the far end 210 and pixel 10 reads 100.
    assertEquals(110.0, s.convertToPixel(x, 50), 1e-9)
    assertEquals(210.0, s.convertToPixel(y, 0), 1e-9)
    assertEquals(100.0, s.convertFromPixel(y, 10), 1e-9)
    // Pixel 60 is 50 past the start, a quarter of 200, so it reads 25.
    assertEquals(25.0, s.convertFromPixel(x, 60), 1e-9)
    // A drag follows the screen direction on both axles.
    assertEquals(10.0, s.diff(x, 20), 1e-9)
    assertEquals(-10.0, s.diff(y, 20), 1e-9)

    assertEquals((0 to 100 by 10).map(_.toString), padded.grid().map(_._2))
    assertEquals(Seq("0", "0.1", "0.2", "0.3", "0.4", "0.5"), new Scaler(0, 0.5).grid().map(_._2))
  }

  @Test def panelDrawsPointsOnItsCodeThread(): Unit = {
    assumeFalse("needs a display (xvfb-run)", GraphicsEnvironment.isHeadless)
    val codeThread = CodeThread.start()
    try {
      val panel = new SmartPanel(codeThread)
      panel.setSize(400, 300)
      def shot(): BufferedImage = {
        val img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        panel.paint(g)
        g.dispose()
        img
      }
      // Reads the low byte of the RGB value, which is the blue channel.
      def brightness(img: BufferedImage, px: Double, py: Double) = img.getRGB(px.toInt, py.toInt) & 0xff
      // Without data only the message is shown.
      assertTrue((0 until 400).exists(i => brightness(shot(), i, 149) > 0x80 || brightness(shot(), i, 145) > 0x80))

      val scaler = new Scaler(0, 100)
      panel.setData(GraphData(IndexedSeq(55.0), IndexedSeq(45.0), scaler, scaler, "x", "y", "", ""))
      val drawer = panel.state.drawerOpt.get
      val (px, py) = (scaler.convertToPixel(drawer.axleX, 55), scaler.convertToPixel(drawer.axleY, 45))
      // Drawing is done on the code thread, so the test polls for up to 5 seconds for the point to
      // appear.
      val deadline = System.currentTimeMillis() + 5000
      while (brightness(shot(), px, py) < 0x40 && System.currentTimeMillis() < deadline) Thread.sleep(20)
      val img = shot()
      assertTrue(brightness(img, px, py) >= 0x40)
      // A pixel 20 away from the point in both directions stays black.
      assertEquals(0, brightness(img, px + 20, py + 20))

      // The mark of a point near the mouse shows its values.
      assertTrue(panel.state.showPosition(px.toInt + 2, py.toInt))
      assertEquals(Some((px, py, "55", "45", true)), panel.state.position.map(p => (p._1, p._2, p._3, p._4, p._5)))
    } finally codeThread.thread.interrupt()
  }
}
