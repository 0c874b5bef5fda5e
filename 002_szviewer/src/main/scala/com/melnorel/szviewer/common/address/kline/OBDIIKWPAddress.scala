/*
 * Defines OBD-II K-Line addresses, a lookup of them by id, and two addresses that differ only in
 * bus initialisation (fast init or five-baud). Both use functional code 0x33 in the OBD-II group
 * and poll trouble codes every 6000 ms.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.{AllAddresses, Group, OBDIIAddress, OBDIIGroup}
import com.melnorel.szviewer.common.iso14230.{FunctionalKLineAddressCode, KLineAddressCode, PhysicalKLineAddressCode}
import com.melnorel.szviewer.common.lang.LangString

trait OBDIIKWPAddress extends KWPAddress with OBDIIAddress {
  def orderKey: Int

  /**
   * By default no physical answer code is set.
   */
  override def answerCodeOpt: Option[PhysicalKLineAddressCode] = None

  override val dtcRefreshPeriodMs: Int = 6000
}

object OBDIIKWPAddress {
  /**
   * If several addresses share an id, head keeps the first one, and apply returns None for an
   * unknown id.
   */
  final val map = AllAddresses.obdIIKwpAddresses.groupBy(_.id).mapValues(_.head)
  def apply(id:String):Option[OBDIIKWPAddress] = map.get(id)
}

object OBDIIFastInitKWPAddress extends FastInitKWPAddress with OBDIIKWPAddress {
  override def codeByte: Byte = 0x33
  override def group: Group = OBDIIGroup
  override def busName = "K-Line-OBDII"
  override val code: KLineAddressCode = FunctionalKLineAddressCode(codeByte)
  override def shortTitle: String = "OBD-II"
  override val shortComment: LangString =
    new LangString(
      "OBD-II Engine/Powertrain",
      "OBD-II Двигатель/Силовая установка"
    )
  /**
   * The FI and 5B parts keep the two ids distinct although both addresses share one code, so
   * neither hides the other in the map.
   */
  override val id: String = "KWP-OBDII/FI-" + code.infoString
}

object OBDIIFiveBaudKWPAddress extends FiveBaudKWPAddress with OBDIIKWPAddress {
  override def codeByte: Byte = 0x33
  override def group: Group = OBDIIGroup
  override def busName = "K-Line 5Baud-OBDII"
  override val code: KLineAddressCode = FunctionalKLineAddressCode(codeByte)
  override def shortTitle: String = "OBD-II"
  override val shortComment: LangString =
    new LangString(
      "OBD-II Engine/Powertrain",
      "OBD-II Двигатель/Силовая установка"
    )
  override val id: String = "KWP-OBDII/5B-" + code.infoString
}
