/*
 * Describes one serial port: its name, an optional serial, and display info with a hint.
 */
package com.melnorel.szviewer.pc.adapter.linux

final case class PortName(name: String, serial: Option[String], info: String, infoHint: String)
