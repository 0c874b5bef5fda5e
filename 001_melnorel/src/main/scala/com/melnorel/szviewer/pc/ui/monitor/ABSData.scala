/*
 * Holds the full-scale G value, 2.56, that sizes the G bar.
 */
package com.melnorel.szviewer.pc.ui.monitor

object ABSData {
  val maxAbs = Math.max(Math.abs(254 * 0.01), Math.abs(-256 * 0.01))
}
