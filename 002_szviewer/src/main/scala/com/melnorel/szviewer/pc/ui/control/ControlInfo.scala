/*
 * Bold label showing a status text with the same tooltip, plain for idle states and bold for
 * warnings.
 */
package com.melnorel.szviewer.pc.ui.control

import com.melnorel.szviewer.pc.ui.comp.AbstractBoldLabel

final class ControlInfo extends AbstractBoldLabel {
  def idle(t: String): Unit = {
    setToolTipText(t)
    setText(t)
    bold = false
  }
  def warning(t: String): Unit = {
    setToolTipText(t)
    setText(t)
    bold = true
  }
}
