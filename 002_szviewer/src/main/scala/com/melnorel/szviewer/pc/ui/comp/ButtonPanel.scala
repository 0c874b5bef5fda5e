/*
 * Lays out a centred row of components, with glue on both sides, 10-pixel struts between
 * neighbours and a 4-pixel empty border.
 */
package com.melnorel.szviewer.pc.ui.comp

import javax.swing._

final class ButtonPanel(comps: JComponent*) extends JPanel {
  setLayout(new BoxLayout(this, BoxLayout.X_AXIS))

  add(Box.createHorizontalGlue)
  var first = true
  // Spacer between buttons, none before the first one
  comps.foreach { comp =>
    if (first) first = false
    else add(Box.createHorizontalStrut(10))
    add(comp)
  }
  add(Box.createHorizontalGlue)

  setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4))
}
