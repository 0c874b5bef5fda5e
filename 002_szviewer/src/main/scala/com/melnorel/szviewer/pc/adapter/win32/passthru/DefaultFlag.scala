/*
 * Singleton connect flag built by passing the number 0 to ConnectFlag.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

case object DefaultFlag extends ConnectFlag(0)
