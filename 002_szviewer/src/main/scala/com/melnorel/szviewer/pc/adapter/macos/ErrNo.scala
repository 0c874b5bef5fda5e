/*
 * Throws a RuntimeException carrying the message, the last native error code and its strerror
 * text.
 */
package com.melnorel.szviewer.pc.adapter.macos

import com.melnorel.szviewer.pc.adapter.macos.jna.CLib
import com.sun.jna.Native

object ErrNo {

  val EAGAIN = 35

  def error(msg: String): Nothing = {
    val errno = Native.getLastError
    val strerror = CLib.strerror(errno)
    sys.error(s"$msg (errno $errno: $strerror)")
  }

}
