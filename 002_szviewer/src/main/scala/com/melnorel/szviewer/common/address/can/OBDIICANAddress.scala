/*
 * Defines OBD-II addresses on the CAN bus, each with a numeric request code, a group and a comment
 * in two languages. The companion indexes the known addresses by id and maps two legacy ids to the
 * engine address. The engine address fixes its flow-control and answer codes instead of deriving
 * them.
 */
package com.melnorel.szviewer.common.address.can

import com.melnorel.szviewer.common.address.{AllAddresses, EngineGroup, Group, OBDIIAddress}
import com.melnorel.szviewer.common.lang.LangString

abstract class OBDIICANAddress(val code: Int, val shortTitle: String, val group: Group, commentEng: String, commentRus: String) extends CANAddress with OBDIIAddress {
  override def addressCode: CANAddressCode = CANAddressCode(code)
  override def busName: String = "CAN-OBDII"
  val shortComment = new LangString(commentEng, commentRus)
}

object OBDIICANAddress {
  final val LEGACY_ID_1 = "CAN-OBDII/7DF"
  final val LEGACY_ID_0 = "CAN-OBDII/7E0"

  /**
   * Keeps the first address for each id, so duplicate ids collapse to one entry.
   */
  val map = AllAddresses.obdIICanAddresses.groupBy(_.id).mapValues(_.head)

  // Older ids of the engine address still resolve to it
  def apply(id: String): Option[OBDIICANAddress] = {
    id match {
      case LEGACY_ID_0 => Some(EngineOBDIICANAddress)
      case LEGACY_ID_1 => Some(EngineOBDIICANAddress)
      case _ =>
        map.get(id)
    }
  }
}

case object EngineOBDIICANAddress extends OBDIICANAddress(0x7DF, "Engine OBD-II", EngineGroup, "OBD-II Engine", "OBD-II \u0414\u0432\u0438\u0433\u0430\u0442\u0435\u043b\u044c") {
  override def flowControlCode: CANAddressCode = CANAddressCode(0x7E0)
  override def answerAddressCode: CANAddressCode = CANAddressCode(0x7E8)

  /**
   * Yields "CAN-OBDII/7DF-7E0", which matches neither legacy id, so apply checks those ids before
   * the map.
   */
  override val id: String = "CAN-OBDII/" + addressCode.hexString + "-" + flowControlCode.hexString
}
