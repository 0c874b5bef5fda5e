/*
 * Exposes JNA's local-machine and current-user registry root handles under shorter names.
 */
package com.melnorel.szviewer.pc.adapter.win32

import com.sun.jna.platform.win32.WinReg

object Registry {
    val localMachine = WinReg.HKEY_LOCAL_MACHINE
    val currentUser = WinReg.HKEY_CURRENT_USER
}
