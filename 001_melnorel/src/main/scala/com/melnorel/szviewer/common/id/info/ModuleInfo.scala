/*
 * Describes a diagnosed module. Implementations supply the source and info text, and the bus name
 * and offline info come from the source's address. The companion object turns raw identifier bytes
 * into text, dates and VIN labels, and picks a concrete ModuleInfo factory by address type.
 */
package com.melnorel.szviewer.common.id.info

import com.melnorel.szviewer.common.address.{Address, RenaultAddress, SuzukiAddress}
import com.melnorel.szviewer.common.address.can.{OBDIICANAddress, UDSCANAddress}
import com.melnorel.szviewer.common.address.kline.OBDIIKWPAddress
import com.melnorel.szviewer.common.id.{AdapterType, SourceId}
import com.melnorel.szviewer.common.lang.{Infos, LangString}
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.util.{Bytes, Str}

import scala.util.Try

trait ModuleInfo {
  def sourceId: SourceId
  def info: String
  def infoWithBus: String = info + " (" + bus + ")"
  def bus: String = sourceId.address.busName

  def shortAdditionalInfo(request: Request): Seq[LangString]
  def allInfo            (request: Request): Seq[LangString]
  /**
   * Info known without asking the module.
   */
  def allInfoOffline(): Seq[LangString] = Seq(Infos.bus + ": " + bus)
}

object ModuleInfo {
  def idTrim(id: Array[Byte]): String = {
    // Arrays longer than two bytes whose second-to-last byte is zero lose their last two bytes
    // before the printable ASCII conversion and trim.
    val arr: Array[Byte] = if (id.size > 2 && id(id.size - 2) == 0x00) {
      id.dropRight(2)
    } else {
      id
    }
    Str.fromAsciiPrintable(arr).trim
  }

  /**
   * Reads four bytes as digit pairs: year from bytes 0 and 1, then month, then day. If hexByte
   * gives "20","15","07","31", the result is "2015-07-31". Wrong length, non-digit hex or
   * out-of-range values give None, and month or day 0 is accepted.
   */
  def extractDate(id: Array[Byte]): Option[String] = {
    if (id.size == 4) {
      import Bytes._
      def h(i:Int) = hexByte(id(i))
      val year = h(0) + h(1)
      val month = h(2)
      val day = h(3)

      def toIntOpt(v: String) = Try(v.toInt).toOption

      (toIntOpt(year), toIntOpt(month), toIntOpt(day)) match {
        case (Some(y), Some(m), Some(d)) if y > 1990 && y < 2100 && m >= 0 && m <= 12 && d >= 0 && d <= 31 =>
          Some(year + "-" + month + "-" + day)
        case _ => None
      }

    } else {
      None
    }
  }

  def convertVin(vinOpt: Option[String]): Option[LangString] = {
    vinOpt match {
      case Some(vin) if vin.nonEmpty =>
        val vinInfo =
          // A dash wins over length, so a 17-character value with a dash is labelled as a frame
          // number. None or an empty string yields None.
          if (vin.contains('-')) {
            "FrameNo: " + vin
          } else if (vin.length == 17) {
            "VIN: " + vin
          } else {
            "Vehicle: " + vin
          }
        Some(LangString(vinInfo))
      case _ =>
        None
    }
  }

  /**
   * Each case passes the address and request.request to the factory for that address type.
   */
  def get(adapterType: AdapterType, address: Address, request: Request): ModuleInfo = {
    // Renault first: the Renault diesel engine is a Suzuki fast-init address too.
    address match {
      case a: RenaultAddress  => RenaultModuleInfo.create     (a, request.request)
      case a: UDSCANAddress   => UDSModuleInfo.create         (a, request.request)
      case a: OBDIICANAddress => OBDIICANModuleInfo.create    (adapterType, a, request.request)
      case a: OBDIIKWPAddress => OBDIIKLineModuleInfo.create  (a, request.request)
      case a: SuzukiAddress   => SuzukiModuleInfo.create      (a, request.request)
    }
  }
}
