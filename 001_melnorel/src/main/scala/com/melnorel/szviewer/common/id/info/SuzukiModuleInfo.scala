/*
 * Reads identification groups from a control module through a caller-supplied request function and
 * turns them into display text. Each read sends a ReadID body for one group byte and accepts only
 * a ReadIDAnswer echoing that group, so later steps work with an Option that is None when the
 * module does not answer as expected. create reads module and family numbers once, preferring the
 * newer group byte and falling back to the older one, and wraps them in a source id. The instance
 * methods issue fresh reads on every call and build bilingual lines: a short summary of VIN and
 * version, and a full listing of every group read here.
 */
package com.melnorel.szviewer.common.id.info

import com.melnorel.szviewer.common.id.{SourceId, SuzukiSourceId}
import com.melnorel.szviewer.common.id.suzuki.IDs
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.address.SuzukiAddress
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.sdlmod.body.impl.{ReadID, ReadIDAnswer}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.util.{Bytes, Str}

import scala.collection.mutable.ArrayBuffer

object SuzukiModuleInfo {
  val GROUP_MODULE_NEW: Byte = 0x8A.toByte
  val GROUP_MODULE_OLD: Byte = 0x91.toByte
  val GROUP_FAMILY_NEW: Byte = 0x8E.toByte
  val GROUP_FAMILY_OLD: Byte = 0x9A.toByte
  val GROUP_VIN: Byte = 0x90.toByte
  val GROUP_SOFTWARE_VERSION: Byte = 0x8D.toByte
  val GROUP_TESTER_SERIAL: Byte = 0x98.toByte
  val GROUP_REFLASH_DATE: Byte = 0x99.toByte
  val GROUP_OEM_01: Byte = 0x8B.toByte
  val GROUP_OEM_02: Byte = 0x8C.toByte
  val GROUP_OEM_FULL: Byte = 0x92.toByte
  val GROUP_CALIBRATION_ID_MAIN: Byte = 0x9F.toByte
  val GROUP_CALIBRATION_ID_AUX: Byte = 0x9E.toByte
  val GROUP_UNKNOWN_ID: Byte = 0x9C.toByte

  /**
   * Sends one request and returns the raw id bytes; a reply of another body type, or one whose
   * group differs from the requested byte, gives None rather than an error.
   */
  def readId(groupByte: Byte, request: Body => Body): Option[Array[Byte]] = {
    request(ReadID(groupByte)) match {
      case x: ReadIDAnswer if x.group == groupByte =>
        Some(x.id)
      case _ =>
        None
    }
  }

  /**
   * Bytes are decoded with Str.fromAsciiPrintableFF and trimmed; an id that is empty after
   * trimming counts as absent, so callers never get a blank string.
   */
  def readIdAsString(groupByte: Byte, request: Body => Body): Option[String] = {
    readId(groupByte, request).map(Str.fromAsciiPrintableFF(_).trim).filter(_.nonEmpty)
  }

  def readVin(request: Body => Body): Option[String] = readIdAsString(GROUP_VIN, request)
  def readVersion(request: Body => Body): Option[String] = readId(GROUP_SOFTWARE_VERSION, request).map(Bytes.bytes(_, ""))

  /**
   * None both when the group is not answered and when ModuleInfo.extractDate finds no date in the
   * bytes.
   */
  def readReflash(request: Body => Body) :Option[String] =
    readId(GROUP_REFLASH_DATE, request).flatMap(ModuleInfo.extractDate)

  def readTesterSerial(request: Body => Body): Option[String] =
    readIdAsString(GROUP_TESTER_SERIAL, request)

  /**
   * Makes two to four requests: for module and for family alike, the older group is queried only
   * when the newer one yields nothing.
   */
  def create(address: SuzukiAddress, request: Body => Body): SuzukiModuleInfo = {
    def readIdX(group: Byte): Option[String] =
      readId(group, request)
      .map(ModuleInfo.idTrim)

    val module =
      readIdX(SuzukiModuleInfo.GROUP_MODULE_NEW)
      .orElse(readIdX(SuzukiModuleInfo.GROUP_MODULE_OLD))
    val family =
      readIdX(SuzukiModuleInfo.GROUP_FAMILY_NEW)
      .orElse(readIdX(SuzukiModuleInfo.GROUP_FAMILY_OLD))
    new SuzukiModuleInfo(SuzukiSourceId(address, module, family))
  }
}

final class SuzukiModuleInfo(val ssi: SuzukiSourceId) extends ModuleInfo {
  import SuzukiModuleInfo._
  override def sourceId: SourceId = ssi

  /**
   * Missing numbers become empty strings, so a source id with neither number gives just "/".
   */
  override def info: String = ssi.moduleNumber.getOrElse("") + "/" + ssi.familyNumber.getOrElse("")

  override def shortAdditionalInfo(r: Request): Seq[LangString] = {
    val request: Body => Body = r.request
    val ret = ArrayBuffer[LangString]()
    val vin =
      ModuleInfo.convertVin(readVin(request))
    vin.foreach(ret += _)

    val version = readVersion(request)
    val reflash: Option[String] = readReflash(request)
    val tester: Option[String] = readTesterSerial(request)
    // The bracketed part appears when either value exists, with "-" for the missing one; with no
    // version, no reflash date and tester "12", the line reads "Version: - [-, Tester #12]".
    val reflashInfo =
      if (reflash.isEmpty && tester.isEmpty) None
      else Some(s"[${reflash.getOrElse("-")}, Tester #${tester.getOrElse("-")}]")
    // No version line is added when version, reflash date and tester serial are all absent.
    if (version.isDefined || reflashInfo.isDefined) {
      val text = "Version: " + version.getOrElse("-") + reflashInfo.fold("")(" " + _)
      ret += LangString(text, text)
    }
    ret
  }

  override def allInfo(r: Request): Seq[LangString] = {
    val request: Body => Body = r.request
    val ret = ArrayBuffer[LangString]()
    // None values add nothing, so the listing shows only groups the module answered.
    def add(eng: String, rus: String, value: Option[String]): Unit = {
      value.foreach(value => {
        ret += LangString(eng, rus) + ": " + value
      })
    }
    add("Bus", "Шина подключения", Some(bus))
    add("Module part number", "Номер модуля управления", ssi.moduleNumber)
    add("Module family number", "Семейство модуля управления", ssi.familyNumber)
    add("Module info", "Использование модуля управления", IDs.info(ssi))

    val oem = readIdAsString(GROUP_OEM_01, request)
    val oem02 = readIdAsString(GROUP_OEM_02, request)
    add("OEM number", "OEM-номер", oem)
    // The second OEM number is shown only when it differs from the first, which includes the first
    // being absent and the second present; two identical answers give one line.
    if (oem02 != oem) {
      add("OEM number", "OEM-номер", oem02)
    }

    val oemFull = readIdAsString(GROUP_OEM_FULL, request)
    add("OEM number", "OEM-номер", oemFull)
    // A full OEM number starts with a three-letter manufacturer code followed by a space
    oemFull.foreach(oem =>
      if (oem.length > 4 && oem(3) == ' ') {
        // Codes map to display names; a code missing from this table is shown as its raw three
        // letters, so "ABC 123" yields "ABC".
        val manufacturers: PartialFunction[String, String] = {
          case "DEN" => "Denso"
          case "HIT" => "Hitachi"
          case "AAW" => "Aisin AW"
          case "MIT" => "Mitsubishi"
          case "MAG" => "Magneti Marelli"
        }
        val man = oem.take(3)
        val manufacturer = manufacturers.lift(man).getOrElse(man)
        ret += LangString("OEM manufacturer", "OEM производитель") + ": " + manufacturer
      }
    )

    val vin =
      ModuleInfo.convertVin(readVin(request))
    vin.foreach(ret += _)

    val version = readVersion(request)
    add("Software version", "Версия ПО", version)

    val reflash: Option[String] = readReflash(request)
    add("Update date", "Дата обновления", reflash)

    val tester: Option[String] = readTesterSerial(request)
    add("Tester serial number", "Серийный номер адаптера", tester)

    // Every read costs one request per call, and output lines follow the order of these reads.
    val calibrationMain = readIdAsString(GROUP_CALIBRATION_ID_MAIN, request)
    val calibrationAux = readIdAsString(GROUP_CALIBRATION_ID_AUX, request)
    add("Calibration ID", "ID калибровки", calibrationMain)
    add("Calibration ID (aux)", "ID калибровки (доп)", calibrationAux)

    val unknownId: Option[String] = readIdAsString(GROUP_UNKNOWN_ID, request)
    add("Unknown ID", "Неизвестный ID", unknownId)

    ret
  }
}
