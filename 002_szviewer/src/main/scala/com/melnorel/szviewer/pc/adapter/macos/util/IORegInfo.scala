/*
 * One USB registry entry as collected by IOReg.extractInfo.
 */
package com.melnorel.szviewer.pc.adapter.macos.util

final case class IORegInfo(name:String, serialNumber:Option[String], location:Option[String])
