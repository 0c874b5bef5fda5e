/*
 * Each fixed K-Line address gets a code, title, group and English/Russian text, and its code byte
 * serves as both the request code and the expected answer code. The companion's apply looks a byte
 * up among the listed addresses. If no listed address matches, it builds an unknown address from
 * KWPAddress.infoByCode.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address.{AllAddresses, Group, SuzukiAddress}
import com.melnorel.szviewer.common.iso14230.PhysicalKLineAddressCode
import com.melnorel.szviewer.common.lang.LangString

abstract class SuzukiFastInitKWPAddress(
    codeInt: Int,
    val shortTitle: String,
    val group: Group,
    commentEng: String,
    commentRus: String
) extends FastInitKWPAddress with SuzukiAddress {
  val codeByte: Byte = codeInt.toByte
  val shortComment = new LangString(commentEng, commentRus)
  override val code: PhysicalKLineAddressCode = new PhysicalKLineAddressCode(codeByte)
  override val answerCodeOpt: Option[PhysicalKLineAddressCode] = Some(code)

  override def busName: String = "K-Line"

  /**
   * The %02X format prints the byte as two uppercase hex digits, so 0xd1 gives "KWP/D1".
   */
  val id: String = "%s%02X".format("KWP/", codeByte)
}

object SuzukiFastInitKWPAddress {
  /**
   * The map is built on first use, and when several addresses share a code byte only the head of
   * that group is kept.
   */
  lazy val map: Map[Byte, SuzukiFastInitKWPAddress] = AllAddresses.suzukiFIKwpAddresses.groupBy(_.codeByte).mapValues(_.head)
  def apply(code: Byte): SuzukiFastInitKWPAddress = {
    map.get(code) match {
      case Some(address) => address
      case None => UnknownSuzukiFastInitKWPAddress(code, KWPAddress.infoByCode(code))
    }
  }
}
