/*
 * Describes a UDS device on CAN from its code, title, group and a comment in two languages, and
 * the companion object maps codes back to the known singletons.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address._
import com.melnorel.szviewer.common.lang.LangString

abstract class UDSCANAddress(val code: Int, val shortTitle: String, val group: Group, commentEng: String, commentRus: String) extends CANAddress {
  override def addressCode = new CANAddressCode(code)

  override val shortComment = new LangString(commentEng, commentRus)

  override def busName = "CAN-UDS"

  override def id: String = "CAN-UDS/" + addressCode.hexString
}

object UDSCANAddress {
  /**
   * If two entries share a code, only the first one listed is kept.
   */
  final val map = AllAddresses.udsCanAddresses.groupBy(_.code).mapValues(_.head)

  def apply(code: Int): UDSCANAddress =
    // A code missing from the table gets a new unknown-device address on each call.
    map.getOrElse(code, new UnknownUDSCANAddress(code))
}
