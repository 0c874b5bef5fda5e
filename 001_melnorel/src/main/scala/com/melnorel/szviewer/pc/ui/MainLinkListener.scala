/*
 * Mirrors connection-link events into two Swing labels: the status bar shows the port name and the
 * status text, along with an icon and tooltip, and the second label shows the demo-mode banner.
 * The port and status callbacks each store their part and rebuild the text through refresh on the
 * event thread. Label setters are skipped when the value is unchanged.
 */
package com.melnorel.szviewer.pc.ui

import com.melnorel.szviewer.pc.comm.link.{LinkListener, LinkStatus}
import com.melnorel.szviewer.pc.general.Msgs

import javax.swing.JLabel

import scala.swing.Swing

class MainLinkListener(statusBar: JLabel, demo: JLabel) extends LinkListener {
  var portName: Option[String] = None
  var status: String = ""
  /**
   * Uses the no-adapter message while portName is None, so a port "A" with status "B" shows "A:
   * B".
   */
  def refresh(): Unit = {
    val pn: String = portName.getOrElse(Msgs.v.linkNoAdapter)
    val newText: String = pn + ": " + status
    if (statusBar.getText != newText) statusBar.setText(newText)
  }
  override def statusTextChanged(statusText: String): Unit = Swing.onEDT {
    status = statusText
    refresh()
  }
  override def linkStatusChanged(linkStatus: LinkStatus): Unit = Swing.onEDT {
    val newIcon = linkStatus.icon.orNull
    if (statusBar.getIcon != newIcon) statusBar.setIcon(newIcon)
    val newHint = linkStatus.title
    if (statusBar.getToolTipText != newHint) statusBar.setToolTipText(newHint)
  }
  override def portChanged(portName: Option[String]): Unit = Swing.onEDT {
    this.portName = portName
    refresh()
  }
  /**
   * Demo mode shows the formatted demo banner, and leaving it clears the label to an empty string.
   */
  override def demoMode(demoMode: Boolean): Unit = {
    if (demoMode) demo.setText(Msgs.v.selectorDemoText(Msgs.v.selectorDemo))
    else demo.setText("")
  }
}
