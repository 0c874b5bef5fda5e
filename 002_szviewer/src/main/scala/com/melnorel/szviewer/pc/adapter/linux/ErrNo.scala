/*
 * Raises an error whose message carries the last native error code and its strerror text.
 */
package com.melnorel.szviewer.pc.adapter.linux

import com.melnorel.szviewer.pc.adapter.linux.jna.CLib
import com.sun.jna.Native

object ErrNo {
  val EAGAIN = 11

  def error(msg: String) = {
    val errno = Native.getLastError()
    val strerror = CLib.strerror(errno)
    sys.error(s"$msg (errno $errno: $strerror)")
  }
}
