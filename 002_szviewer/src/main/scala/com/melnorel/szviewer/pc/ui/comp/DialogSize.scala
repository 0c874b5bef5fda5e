/*
 * Picks a dialog size from the usable screen area: each side shrinks to 80 percent but not below
 * 1024 by 768, and a side that is already smaller keeps its full length. main shows a test dialog
 * at that size.
 */
package com.melnorel.szviewer.pc.ui.comp

import java.awt.{Dimension, GraphicsEnvironment}
import javax.swing.JLabel

import com.melnorel.szviewer.pc.ui.comp.dialog.CloseButtonDialog

object DialogSize {
  protected def calcSize(size: Int, minNormal: Int): Int = {
    if (size <= minNormal)
      size
    else {
      // Multiplying before dividing keeps integer precision; for example, 1920 gives 1536, and
      // 1200 gives 960, which is raised to 1024.
      val ret = size * 8 / 10
      Math.max(ret, minNormal)
    }
  }

  def calcViewSize(): Dimension = {
    val localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment
    val bounds = localGraphicsEnvironment.getMaximumWindowBounds
    val w = bounds.width
    val h = bounds.height

    new Dimension(calcSize(w,1024), calcSize(h, 768))
  }

  def main(args: Array[String]): Unit = {
    val d = new CloseButtonDialog(null, "1111", new JLabel("1111"))
    d.setSize(calcViewSize())
    d.setLocationRelativeTo(null)
    d.setVisible(true)
  }

}
