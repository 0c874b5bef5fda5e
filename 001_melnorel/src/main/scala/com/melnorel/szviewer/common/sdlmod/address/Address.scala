/*
 * Defines diagnostic addresses tagged with a bus name, and parses them from string ids. Titles and
 * comments join a short form with the bus name in parentheses. Address.byId maps a prefixed hex id
 * such as "CAN/7E0" to a KWP, 5-baud KWP or CAN address. It falls back to UnknownTypeAddress when
 * the prefix is unknown or the hex part fails to parse, for example when it is empty.
 */
package com.melnorel.szviewer.common.sdlmod.address

import com.melnorel.szviewer.common.lang.LangString

import scala.util.control.NonFatal

trait Address {
  def shortTitle:String
  def shortComment:LangString
  def id:String
  def group:Group

  def busName:String
  def busSuffix:String = s"($busName)"

  def title:String = s"$shortTitle $busSuffix"
  def comment:LangString = shortComment + " " + busSuffix

  def isCANAddress = false

  override def toString: String = s"$title [$id]"
}

final case class UnknownTypeAddress(id:String) extends Address {
  override def shortTitle: String = id
  override val shortComment: LangString = LangString(id)

  override def group: Group = UnknownGroup

  override def busName: String = "?"
}

object Address {
  val kwpStart = "KWP/"
  val kwp5BaudStart = "KWP5B/"
  val canStart = "CAN/"
  def byId(id:String):Address = {
    def parseHex(hex:String):Option[Int] = {
      try {
        Some(Integer.parseInt(hex,16))
      } catch {
        case NonFatal(_) =>
          None
      }
    }

    if (id.startsWith(kwpStart)) parseHex(id.substring(kwpStart.length)) match {
      // KWP ids keep only the low byte, so "KWP/1FF" parses to 0x1FF and becomes 0xFF.
      case Some(x) => KWPAddress(x.toByte)
      case None => UnknownTypeAddress(id)
    } else if (id.startsWith(kwp5BaudStart)) parseHex(id.substring(kwp5BaudStart.length)) match {
      case Some(x) => KWP5BaudAddress(x.toByte)
      case None => UnknownTypeAddress(id)
    } else if (id.startsWith(canStart)) parseHex(id.substring(canStart.length)) match {
      case Some(x) => CANAddress(x)
      case None => UnknownTypeAddress(id)
    } else {
      UnknownTypeAddress(id)
    }
  }
}
