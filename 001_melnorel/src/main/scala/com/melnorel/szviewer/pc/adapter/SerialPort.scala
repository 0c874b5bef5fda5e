/*
 * Extends the byte link with serial-line controls: baud rate, DTR and RTS lines, break signalling,
 * purge, and optional fast-init support.
 */
package com.melnorel.szviewer.pc.adapter

import com.melnorel.szviewer.pc.adapter.init.FastInitSupported

trait SerialPort extends Port {
  def fastInitSupported:          Option[FastInitSupported]
  def setBaud    (x: Int)            : Unit
  def setDtr     (x: Boolean)        : Unit
  def setRts     (x: Boolean)        : Unit
  def setBreak   ()                  : Unit
  def clearBreak ()                  : Unit
  def purge      ()                  : Unit
  /**
   * By default, the post-init step drops both DTR and RTS.
   */
  def postInit   ()                  : Unit = {
    setDtr(false)
    setRts(false)
  }
}
