/*
 * Short aliases for the Windows registry root keys from JNA.
 */
package com.melnorel.szviewer.pc.adapter.win32.util

import com.sun.jna.platform.win32.WinReg

object Registry {
  final val localMachine = WinReg.HKEY_LOCAL_MACHINE
  final val currentUser  = WinReg.HKEY_CURRENT_USER
}
