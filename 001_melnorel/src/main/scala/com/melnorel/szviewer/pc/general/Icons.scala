/*
 * Holds the application's icon constants, each loaded once when the object is first used. Most
 * come from the Tango icon set by category-relative path; the application icon is loaded from a
 * resource found beside Dummy.
 */
package com.melnorel.szviewer.pc.general

import javax.swing.ImageIcon

import com.melnorel.szviewer.Dummy
import com.melnorel.szviewer.pc.tango.TangoManager

object Icons {

  def selfIcon(name: String) = {
    // A name without a leading slash resolves relative to Dummy's package.
    val imgURL = classOf[Dummy].getResource(name)
    // Yields null instead of throwing when the resource is absent, so callers must accept a null
    // icon.
    if (imgURL != null) new ImageIcon(imgURL) else null
  }

  import TangoManager.getIcon

  val offlineIcon = getIcon("status/network-offline.png")
  val onlineIcon = getIcon("status/network-idle.png")
  val transferIcon = getIcon("status/network-transmit-receive.png")
  val openTabIcon = getIcon("actions/tab-new.png")
  val clearIcon = getIcon("actions/edit-clear.png")
  val graphIcon = getIcon("apps/utilities-system-monitor.png")
  val refreshIcon = getIcon("actions/view-refresh.png")
  val helpIcon = getIcon("apps/help-browser.png")
  val plusIcon = getIcon("actions/list-add.png")
  val minusIcon = getIcon("actions/list-remove.png")
  val dataIcon = getIcon("actions/document-properties.png")
  val detectIcon = getIcon("places/start-here.png")
  /**
   * Uses the same image path as transferIcon.
   */
  val connectIcon = getIcon("status/network-transmit-receive.png")
  val stopIcon = getIcon("actions/process-stop.png")
  val copyIcon = getIcon("actions/edit-copy.png")
  val appIcon = selfIcon("sz-viewer.png")
}
