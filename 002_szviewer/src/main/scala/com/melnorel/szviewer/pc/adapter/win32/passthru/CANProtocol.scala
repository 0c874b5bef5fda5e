/*
 * Singleton CAN protocol value, built by passing the number 5 to Protocol.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru

case object CANProtocol extends Protocol(5)
