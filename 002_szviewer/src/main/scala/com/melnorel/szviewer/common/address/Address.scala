/*
 * Defines what every diagnostic ECU address provides and turns saved string ids back into address
 * objects. Each concrete address supplies a short title, short comment, id, group and bus name.
 * The trait builds the display title and comment from these by appending the bus name in
 * parentheses. Address.byIdOpt tries each known id prefix in turn, reads a hex number after the
 * Suzuki and UDS prefixes, and hands OBD-II ids to their own lookups.
 */
package com.melnorel.szviewer.common.address

import com.melnorel.szviewer.common.address.can._
import com.melnorel.szviewer.common.address.kline._
import com.melnorel.szviewer.common.lang.LangString

import scala.util.control.NonFatal

trait Address {

  /**
    * Short title of ECU
    */
  def shortTitle: String

  /**
    * Short comment about ECU
    */
  def shortComment: LangString

  /**
    * Unique id of the address, parsed back by Address.byIdOpt
    */
  def id: String

  def group: Group

  /**
    * Bus name used in building title and comment
    */
  def busName: String

  /**
   * For a busName of "CAN" this gives "(CAN)", which title and comment append after the short
   * text.
   */
  def busSuffix = s"($busName)"

  def title = s"$shortTitle $busSuffix"

  def comment: LangString = shortComment + " " + busSuffix

  def isCANBus: Boolean = false

  val dtcRefreshPeriodMs = 3000

  override def toString = s"$title [$id]"
}

object Address {
  final val suzukiFIKwpStart = "KWP/"
  final val suzuki5BaudKwpStart = "KWP5B/"
  final val suzukiCanStart = "CAN/"
  final val udsCanStart = "CAN-UDS/"
  final val obdIICanStart = "CAN-OBDII/"
  final val obdIIKwpStart = "KWP-OBDII/"

  def byIdOpt(id: String): Option[Address] = {
    // Parses the hex code that follows the prefix, if the id starts with it
    def hexStartedWith(prefix: String): Option[Int] = {
      if (id.startsWith(prefix)) {
        try {
          val hex = id.substring(prefix.length)
          Some(Integer.parseInt(hex, 16))
        } catch {
          case NonFatal(_) => None
        }
      } else None
    }

    hexStartedWith(suzukiFIKwpStart) match {
      // toByte keeps only the low eight bits, so "KWP/12" becomes SuzukiFastInitKWPAddress(0x12).
      case Some(v) => Some(SuzukiFastInitKWPAddress(v.toByte))
      case None =>
        hexStartedWith(suzuki5BaudKwpStart) match {
          case Some(v) => Some(SuzukiFiveBaudKWPAddress(v.toByte))
          case None =>
            // The number may use the whole Int range, so "CAN/7E0" becomes SuzukiCANAddress(2016).
            hexStartedWith(suzukiCanStart) match {
              case Some(v) => Some(SuzukiCANAddress(v))
              case None =>
                hexStartedWith(udsCanStart) match {
                  case Some(v) => Some(UDSCANAddress(v))
                  case None =>
                    // OBD-II ids are not read as hex. The whole id goes to the CAN factory and
                    // then to the KWP lookup map, and an id that neither knows yields None.
                    val canObd =
                      if (id.startsWith(obdIICanStart))
                        OBDIICANAddress(id)
                      else None
                    if(canObd.isDefined) canObd
                    else {
                      if (id.startsWith(obdIIKwpStart)) OBDIIKWPAddress.map.get(id)
                      else None
                    }
                }
            }
        }
    }
  }
}
