/*
 * Base for the fixed CAN address objects: each holds an integer code, a title, a group and an
 * English/Russian comment pair, and derives from these its bus name and a "CAN/"-prefixed hex id.
 * The companion indexes the listed addresses by code and builds an unknown-device address for any
 * code it does not find.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.{AllAddresses, Group, SuzukiAddress}
import com.melnorel.szviewer.common.lang.LangString

abstract class SuzukiCANAddress(val code: Int,
                                val shortTitle: String,
                                val group: Group,
                                commentEng: String,
                                commentRus: String
                               ) extends CANAddress
  with SuzukiAddress {
  override val shortComment = new LangString(commentEng, commentRus)

  override def busName: String = "CAN"

  /**
   * Because addressCode is a def, each call to id builds a fresh CANAddressCode from code before
   * formatting it as hex.
   */
  override def id: String = "CAN/" + addressCode.hexString

  override def addressCode: CANAddressCode = new CANAddressCode(code)
}

object SuzukiCANAddress {
  /**
   * Where two listed addresses share a code, only the first one in AllAddresses order is kept.
   */
  val canMap: Map[Int, SuzukiCANAddress] = AllAddresses.suzukiCanAddresses.groupBy(_.code).mapValues(_.head)

  /**
   * An unlisted code gets a new UnknownSuzukiCANAddress on each call, so 0x123 yields the title
   * "123" in UnknownGroup.
   */
  def apply(code: Int): SuzukiCANAddress = canMap.getOrElse(code, new UnknownSuzukiCANAddress(code))
}
