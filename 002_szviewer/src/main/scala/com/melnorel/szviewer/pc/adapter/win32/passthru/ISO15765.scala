/*
 * Singleton ISO15765 protocol value, built by passing the number 6 to Protocol.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

case object ISO15765 extends Protocol(6)
