/*
 * Callbacks for changes to the port name, status text, link status and demo mode.
 */
package com.melnorel.szviewer.pc.comm.link

trait LinkListener {
  def portChanged(portName: Option[String]): Unit
  def statusTextChanged(statusText: String)
  def linkStatusChanged(linkStatus: LinkStatus)
  def demoMode(demoMode: Boolean)
}
