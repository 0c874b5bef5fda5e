/*
 * One boolean setting, passed by the info displays into setText.
 */
package com.melnorel.szviewer.pc.ui.data

trait ShowConfig {
  def showChangedOnly: Boolean
}
