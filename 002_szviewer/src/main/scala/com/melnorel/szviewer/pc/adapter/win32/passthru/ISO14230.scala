/*
 * Singleton ISO14230 protocol value, built by passing the number 4 to Protocol.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

case object ISO14230 extends Protocol(4)
