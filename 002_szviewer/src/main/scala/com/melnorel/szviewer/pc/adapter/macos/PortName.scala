/*
 * Holds a port path, its optional serial and its display labels.
 */
package com.melnorel.szviewer.pc.adapter.macos

final case class PortName(name: String, serial:Option[String], info:String, infoHint:String)
