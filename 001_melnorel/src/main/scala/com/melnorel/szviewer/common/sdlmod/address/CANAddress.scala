/*
 * Models CAN bus device addresses as integer codes and maps each request address to the address
 * its reply arrives on. Equality and hashing look only at the code. The companion resolves a code
 * to a known device singleton from AllAddresses.canAddresses, or else builds an UnknownCANAddress.
 * Because answer goes through that lookup, an answer code that belongs to a listed device yields
 * that device object.
 */
package com.melnorel.szviewer.common.sdlmod.address

import com.melnorel.szviewer.common.lang.LangString

/**
 * CAN address. It contains numerous special cases inside answer.
 * It is required to simplify answer/request recognition.
 */
trait CANAddress extends Address {
  def code      : Int
  /**
   * Appends the code as at least three uppercase hex digits, so 0x7E0 adds "7E0" and 0x12 adds
   * "012".
   */
  def id: String = Address.canStart + ("%03X" format code)
  /**
   * Ranges are tested top to bottom and the first match wins: ABS 0x261 answers on 0x661, RBS
   * 0x776 on 0x786, and TPMS 0x798 on 0x7A8.
   */
  def answer: CANAddress = {
    code match {
      case x if x >= 0x200 && x <= 0x2FF => CANAddress(code + 0x400)
      case x if x >= 0x710 && x <= 0x71F => CANAddress(code + 0x10)
      case x if x >= 0x750 && x <= 0x75F => CANAddress(code + 0x10)
      case x if x >= 0x770 && x <= 0x77F => CANAddress(code + 0x10)
      case x if x >= 0x790 && x <= 0x79F => CANAddress(code + 0x10)
      // Adding 8 maps 0x7E0 to 0x7E8 and 0x7EA to 0x7F2.
      case x if x >= 0x7E0 => CANAddress(code + 0x8)
      // Codes outside every range get 0x20 added, so 0x600 answers on 0x620.
      case _ => CANAddress(code + 32)
    }
    }

  /**
   * Not symmetric: a 0x7E8 address is an answer on Engine 0x7E0, but Engine is not an answer on
   * 0x7E8.
   */
  def isAnswerOn(requestAddress: CANAddress): Boolean = code == requestAddress.answer.code

  override def isCANAddress: Boolean = true

  def busName = "CAN"

  /**
   * Only the code is compared, so UnknownCANAddress(0x7E0) equals EngineCANAddress; hashCode
   * matches this by hashing the code alone.
   */
  override def equals(obj: scala.Any): Boolean = {
    obj match {
      case that: CANAddress =>
        that.code == code
      case _ => false
    }
  }

  override def hashCode(): Int = code.hashCode()
}


object CANAddress {
  /**
   * Where several listed addresses share a code, only the first in each group is kept.
   */
  val canMap: Map[Int, CANAddress] = AllAddresses.canAddresses.groupBy(_.code).mapValues(_.head)
  def apply(code: Int): CANAddress = {
    // Codes not in the map get a fresh UnknownCANAddress on every call, and these compare equal by
    // code.
    canMap.getOrElse(code, UnknownCANAddress(code))
  }
}

/**
 * The short title is just the code in hex, and every such address falls into UnknownGroup.
 */
final case class UnknownCANAddress(code: Int) extends CANAddress {
  val shortTitle = "%03X" format code
  val shortComment = new LangString("Unknown device", "Неизвестное устройство")
  def group: Group = UnknownGroup
}

/**
 * The two description strings are stored in one LangString, English first and Russian second.
 */
abstract class DeviceCANAddress(override val code : Int,
                                override val shortTitle   : String,
                                val group         : Group,
                                commentEng: String,
                                commentRus: String
                               ) extends CANAddress {
  val shortComment = new LangString(commentEng, commentRus)
}

/**
 * Matches the 0x7E0-and-above case, so Engine answers on 0x7E8.
 */
object EngineCANAddress extends DeviceCANAddress(0x7E0, "Engine", EngineGroup,
  "Engine",
  "Двигатель")

object ATCANAddress extends DeviceCANAddress(0x7E1, "AT/CVT", TransmissionGroup,
  "Automatic/CV transmission",
  "Автоматическая трансмиссия/вариатор")

object BMUCANAddress extends DeviceCANAddress(0x7E4, "BMU/AuxPower", EngineGroup,
  "Battery/Hybrid (Auxiliary Power)",
  "Батарея/Гибрид (Вспомогательная силовая установка)")

object RBSCANAddress extends DeviceCANAddress(0x776, "RBS", ChassisGroup,
  "Radar brake support",
  "Система автоторможения")

object ABSCANAddress extends DeviceCANAddress(0x261, "ABS/ESP", ChassisGroup,
  "Anti-lock braking system/ESP",
  "Антиблокировочная система/Система стабилизации")

object FWDCANAddress extends DeviceCANAddress(0x262, "4WD", ChassisGroup,
  "4WD control system",
  "Управление полным приводом")

object PsCANAddress extends DeviceCANAddress(0x263, "PS", ChassisGroup,
  "Power steering",
  "Рулевое управление")

object ACCMCANAddress extends DeviceCANAddress(0x264, "CCM", ChassisGroup,
  "Cruise control module",
  "Круиз-контроль")

object BCMCANAddress extends DeviceCANAddress(0x271, "BCM", BodyGroup,
  "Body electrical control module",
  "Кузовная электроника")

object HVACCANAddress extends DeviceCANAddress(0x272, "HVAC", BodyGroup,
  "Heating, ventilation, air conditioning",
  "Отопление, вентиляция, кондиционер")

object SRSCANAddress extends DeviceCANAddress(0x273, "SRS", BodyGroup,
  "Supplemental restraint system",
  "Пассивная безопасность")

object IpcCANAddress extends DeviceCANAddress(0x274, "IPC", BodyGroup,
  "Combination meter",
  "Комбинация приборов")

object KLSCANAddress extends DeviceCANAddress(0x275, "KLS", BodyGroup,
  "Keyless start system",
  "Система безключевого старта")

object AlcCANAddress extends DeviceCANAddress(0x276, "ALC", BodyGroup,
  "Headlight auto leveling",
  "Автовыравнивание фар")

object ICMCANAddress extends DeviceCANAddress(0x277, "ICM", BodyGroup,
  "Engine auto stop/start system",
  "Система автостоп")

/**
 * Falls in 0x710–0x71F, so ISG answers on 0x725.
 */
object IsgCANAddress extends DeviceCANAddress(0x715, "ISG", EngineGroup,
  "Integrated starter-generator",
  "Интегрированный стартер-генератор")

object DcbsCANAddress extends DeviceCANAddress(0x777, "DCBS", BodyGroup,
  "Dual camera brake support",
  "Система автоматического торможения (DCBS) с двойной камерой")

object MflCANAddress extends DeviceCANAddress(0x778, "DSBS/MFL", BodyGroup,
  "Dual sensor brake support/Monocular camera and laser radar",
  "Систама автоматического торможения (DSBS) с камерой и лидаром (MFL)")

object TpmsCANAddress extends DeviceCANAddress(0x798, "TPMS", BodyGroup,
  "Tire-pressure monitoring system",
  "Система контроля давления в шинах")

object CswCANAddress extends DeviceCANAddress(0x79A, "CSW", BodyGroup,
  "Lighting and turn signal switch",
  "Переключатель света и сигналов поворота")

/**
 * Falls in 0x790–0x79F, so ADM answers on 0x7AB.
 */
object AdmCANAdress extends DeviceCANAddress(0x79B, "ADM", BodyGroup,
  "Omnidirectional monitor camera",
  "Система кругового обзора")
