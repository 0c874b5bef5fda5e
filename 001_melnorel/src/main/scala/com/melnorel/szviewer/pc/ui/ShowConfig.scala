/*
 * Tells DataTable whether to show only changed values.
 */
package com.melnorel.szviewer.pc.ui

trait ShowConfig {
  def showActiveValues: Boolean
}
