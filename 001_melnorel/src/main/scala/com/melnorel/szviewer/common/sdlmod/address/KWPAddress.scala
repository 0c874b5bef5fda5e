/*
 * Models devices on the K-Line bus: each address carries a one-byte code, a short title, a group
 * and a comment in English and Russian. A byte is resolved to an address first through a lookup
 * table built from AllAddresses.kwpAddresses, then by checking for the tester byte, and otherwise
 * by building an UnknownKWPAddress whose group and comments come from KWPBaseAddress.infoByCode.
 * Equality and hashing look only at the code byte, so an unknown address built for a byte equals a
 * known address with that byte.
 */
package com.melnorel.szviewer.common.sdlmod.address

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.util.Bytes

trait KWPAddress extends KWPBaseAddress {
  override def busName: String = "K-Line"

  /**
   * The code byte is formatted as two uppercase hex digits after the Address.kwpStart prefix; for
   * a Byte argument the formatter prints it unsigned, so 0x99 gives "99" rather than a negative
   * value.
   */
  override def id = f"${Address.kwpStart}$codeByte%02X"

  /**
   * Title, group and comments are ignored: two KWP addresses are equal exactly when their code
   * bytes match.
   */
  override def equals(obj: scala.Any): Boolean = obj match {
    case other: KWPAddress => other.codeByte == codeByte
    case _                 => false
  }

  /**
   * Hashes the same single field that equals compares, so equal addresses share a hash code in
   * maps and sets.
   */
  override def hashCode(): Int = codeByte.hashCode()
}

object KWPAddress {
  /**
   * Built on first use; if several addresses share a code byte, only the first one in its group is
   * kept.
   */
  lazy val map: Map[Byte, KWPAddress] = AllAddresses.kwpAddresses.groupBy(_.codeByte).mapValues(_.head)
  /**
   * The table is checked before the tester, and the tester before any unknown address, so an
   * unknown address is only created for a byte that matches nothing else.
   */
  def apply(code: Byte): KWPAddress = map.get(code) match {
    case Some(address)                               => address
    case None if code == TesterKWPAddress.codeByte   => TesterKWPAddress
    case None                                        => new UnknownKWPAddress(code, KWPBaseAddress.infoByCode(code))
  }
}

/**
 * The code is taken as an Int so that literals above 0x7F can be written as they are; toByte wraps
 * them into signed bytes, so 0xF1 becomes -15.
 */
abstract class DeviceKWPAddress(c: Int, val shortTitle: String, val group: Group, commentEng: String, commentRus: String) extends KWPAddress {
  override val codeByte: Byte = c.toByte
  override val shortComment   = LangString(commentEng, commentRus)
}

/**
 * Masking with 0xff turns the signed byte back into 0..255, so the parent's toByte restores the
 * same byte; the short title is just the byte's hex text.
 */
final class UnknownKWPAddress(codeByte: Byte, info: KWPCodeInfo) extends DeviceKWPAddress(codeByte & 0xff, Bytes.hexByte(codeByte), info.group, info.commentEng, info.commentRus)

/**
 * The tester has code 0xF1; apply returns this object for that byte when the table has no entry
 * for it.
 */
object TesterKWPAddress     extends DeviceKWPAddress(0xF1, "Tester"     , TesterGroup   , "Diagnostic device"                        , "Диагностическое устройство"               )
object PowertrainKWPAddress extends DeviceKWPAddress(0x01, "Powertrain" , PowertrainGroup,"Engine and automatic transmission"          , "Силовая установка (двигатель и трансмиссия)")

object ACKWPAddress extends DeviceKWPAddress(          0x09, "AC", BodyGroup, "Air conditioning"                   ,"Кондиционер"                   )
object EMCDKWPAddress               extends DeviceKWPAddress(0x0A, "EMCD", ChassisGroup, "Electro magnetic control device"   , "Электромагнитный привод")
object DieselEngineKWPAddress       extends DeviceKWPAddress(0x10, "Diesel Engine", EngineGroup, "Diesel engine"             , "Дизельный двигатель")
object EngineKWPAddress             extends DeviceKWPAddress(0x11, "Engine", EngineGroup, "Engine"                           , "Двигатель")
object MotoEngineKWPAddress         extends DeviceKWPAddress(0x12, "Moto Engine", EngineGroup, "Motorcycle engine"           , "Мотоциклетный двигатель")
object ATKWPAddress                 extends DeviceKWPAddress(0x19, "AT", TransmissionGroup, "Automatic transmission"         , "Автоматическая трансмиссия")
object FWDKWPAddress                extends DeviceKWPAddress(0x21, "4WD", ChassisGroup, "4WD control system"                 , "Управление полным приводом")
object SccKWPAddress                extends DeviceKWPAddress(0x27, "SCC", ChassisGroup, "SCC"                                , "SCC")
object ABSKWPAddress                extends DeviceKWPAddress(0x29, "ABS/ESP", ChassisGroup , "Anti-lock braking system/ESP"  , "Антиблокировочная система/Система стабилизации")
object PSKWPAddress                 extends DeviceKWPAddress(0x31, "PS", ChassisGroup, "Power steering"                      , "Рулевое управление")

object SRS58KWPAddress              extends DeviceKWPAddress(0x58, "SRS-H", BodyGroup, "Supplemental restraint system", "Пассивная безопасность")
object SRSKWPAddress                extends DeviceKWPAddress(0x59, "SRS", BodyGroup, "Supplemental restraint system", "Пассивная безопасность")
object BCMKWPAddress                extends DeviceKWPAddress(0x5A, "BCM", BodyGroup, "Body electrical control module", "Кузовная электроника")
object OCMKWPAddress                extends DeviceKWPAddress(0x5B, "OCM", BodyGroup, "Occupant classification module", "Модуль определения пассажиров (для системы пассивной безопасности)")
object TPMSKWPAddress               extends DeviceKWPAddress(0x5C, "TPMS", BodyGroup, "Tire-pressure monitoring system", "Контроль давления в шинах")
object ImmoKWPAddress               extends DeviceKWPAddress(0x5D, "Immo", BodyGroup, "Immobiliser", "Иммобилайзер")
object MeterKWPAddress              extends DeviceKWPAddress(0x61, "Meter", BodyGroup, "Combination Meter", "Комбинация приборов")
object DieselEngine7AKWPAddress     extends DeviceKWPAddress(0x7A, "Diesel-R Engine", EngineGroup, "Diesel Renault engine", "Дизельный двигатель Renault")
/**
 * 0x99 and 0x98 lie above 0x7F, so their stored code bytes are negative, while their ids still
 * show "99" and "98".
 */
object HvacKWPAddress               extends DeviceKWPAddress(0x99, "HVAC", BodyGroup, "Heating, ventilation, air conditioning", "Отопление, вентиляция, кондиционер")
object Hvac2KWPAddress              extends DeviceKWPAddress(0x98, "HVAC-2", BodyGroup, "Heating, ventilation, air conditioning (2)", "Отопление, вентиляция, кондиционер (2)")
