/*
 * Scales a component's current font size by a factor; for example, size 12 with factor 1.5 becomes
 * 18.
 */
package com.melnorel.szviewer.pc.ui.comp

import javax.swing.JComponent

object FontHelper {
  def changeFontSize(jComponent: JComponent, coef: Float): Unit = {
    val f = jComponent.getFont
    jComponent.setFont(f.deriveFont(f.getSize2D * coef))
  }
}
