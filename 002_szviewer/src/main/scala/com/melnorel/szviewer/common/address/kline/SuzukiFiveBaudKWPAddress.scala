/*
 * Models Suzuki K-Line addresses reached by five-baud KWP initialisation, with one singleton
 * object for each known module. The companion's apply looks a code byte up in a lazily built map
 * of known addresses. Any byte not found there gets a new unknown address, which takes its group
 * and comments from KWPAddress.infoByCode.
 */
package com.melnorel.szviewer.common.address.kline

import com.melnorel.szviewer.common.address._
import com.melnorel.szviewer.common.iso14230.PhysicalKLineAddressCode
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.util.Bytes

abstract class SuzukiFiveBaudKWPAddress(c: Int, val shortTitle: String, val group: Group, commentEng: String, commentRus: String)
  extends FiveBaudKWPAddress
    with SuzukiAddress
{
  /**
   * Only the low eight bits of c are kept, so 0x59 becomes the byte 89.
   */
  override val codeByte: Byte = c.toByte
  override val shortComment: LangString = new LangString(commentEng, commentRus)
  override def busName: String = "K-Line 5Baud"
  override val code = PhysicalKLineAddressCode(codeByte)
  /**
   * Replies are expected from the same physical address the request goes to.
   */
  override val answerCodeOpt: Option[PhysicalKLineAddressCode] = Some(code)
  /**
   * The code is printed as two hex digits, so code 0x29 yields "KWP5B/29".
   */
  override val id: String = f"KWP5B/$codeByte%02X"

  def relatedKWPAddress = SuzukiFastInitKWPAddress(codeByte)
}

object SuzukiFiveBaudKWPAddress {
  /**
   * If two addresses share a code byte, only the first one in its group is kept.
   */
  final lazy val map: Map[Byte, SuzukiFiveBaudKWPAddress] = AllAddresses.suzuki5BaudKwpAddresses.groupBy(_.codeByte).mapValues(_.head)
  def apply(code: Byte):SuzukiFiveBaudKWPAddress = {
    map.get(code) match {
      case Some(address) => address
      // Unknown bytes are not cached, so each call makes a new instance.
      case None => new UnknownSuzukiFiveBaudKWPAddress(code, KWPAddress.infoByCode(code))
    }
  }
}

/**
 * The & 0xFF widens the signed byte to the range 0 to 255 before it goes to the Int parameter.
 */
final class UnknownSuzukiFiveBaudKWPAddress(c: Byte, info: KWPCodeInfo) extends SuzukiFiveBaudKWPAddress(c & 0xFF, Bytes.hexByte(c) + " K-Line 5Baud", info.group, info.commentEng, info.commentRus)

object PowertrainFiveBaudKWPAddress extends SuzukiFiveBaudKWPAddress(0x01, "Powertrain", PowertrainGroup, "Engine and automatic transmission", "Силовая установка (двигатель и трансмиссия)")
object    EngineFiveBaudKWPAddress extends SuzukiFiveBaudKWPAddress(0x11, "Engine", EngineGroup, "Engine", "Двигатель")
object        ATFiveBaudKWPAddress extends SuzukiFiveBaudKWPAddress(0x19, "AT", TransmissionGroup, "Automatic transmission", "Автоматическая трансмиссия")
object       ABSFiveBaudKWPAddress extends SuzukiFiveBaudKWPAddress(0x29, "ABS/ESP", ChassisGroup, "Anti-lock braking system/ESP", "Антиблокировочная система/Система стабилизации")
object     SRS58FiveBaudKWPAddress extends SuzukiFiveBaudKWPAddress(0x58, "SRS-H", BodyGroup, "Supplemental restraint system", "Пассивная безопасность")
object      SRSFiveBaudKWPAddress extends SuzukiFiveBaudKWPAddress(0x59, "SRS", BodyGroup, "Supplemental restraint system", "Пассивная безопасность")
