/*
 * Base for diagnostic addresses reached over CAN with UDS: each subclass supplies a numeric code,
 * a short title, a group and an English and Russian description, and all of them report the bus as
 * CAN-UDS.
 */
package com.melnorel.szviewer.common.sdlmod.address

import com.melnorel.szviewer.common.lang.LangString

abstract class UDSCANAddress(
                              val code: Int,
                              val shortTitle: String,
                              val group: Group,
                              commentEng: String,
                              commentRus: String
                            ) extends CANAddress {
  val shortComment = LangString(commentEng, commentRus)

  def busName: String = "CAN-UDS"
}
