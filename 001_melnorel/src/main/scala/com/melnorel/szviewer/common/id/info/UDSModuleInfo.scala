/*
 * Builds descriptive info for a module reached over UDS. It sends ReadDataByCommonIdentifier
 * requests through a caller-supplied request function and reads back the answers. The companion
 * drops any answer of another type or with a different identifier. create reads the part and
 * family numbers once into the source id. shortAdditionalInfo and allInfo request the VIN and
 * version again on every call.
 */
package com.melnorel.szviewer.common.id.info

import com.melnorel.szviewer.common.id.{SourceId, UDSSourceId}
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.address.can.UDSCANAddress
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.sdlmod.body._
import com.melnorel.szviewer.common.sdlmod.body.impl.{ReadDataByCommonIdentifierAnswer, ReadDataByCommonIdentifier}
import com.melnorel.szviewer.common.util.{Str, Bytes}

import scala.collection.mutable.ArrayBuffer

final class UDSModuleInfo(si: UDSSourceId) extends ModuleInfo{

  import ModuleInfo.convertVin
  import UDSModuleInfo._

  override def sourceId: SourceId = si

  /**
   * Missing numbers become empty strings, so a part number 123 with no family number yields
   * "123/".
   */
  override def info: String = {
      si.moduleNumber.getOrElse("") + "/" + si.familyNumber.getOrElse("")

  }

  override def shortAdditionalInfo(r: Request): Seq[LangString] = {
    val request: Body => Body = r.request
    val ret = ArrayBuffer[LangString]()

    val vin = readVin(request)
    convertVin(vin).foreach(ret += _)

    val version = readVersion(request)
    version.foreach(v => ret += LangString("Version: " + v, "Version: " + v))

    ret
  }

  /** List of additional info. Pairs are name-value.
   * Both are localized
   * @return list of additional info
   */
  override def allInfo(r: Request): Seq[LangString] = {
    val request: Body => Body = r.request
    val ret = ArrayBuffer[LangString]()
    // None values are skipped, so a line appears only for known fields, formatted as label, colon,
    // value.
    def add(eng:String,rus:String,value:Option[String]): Unit = {
      value.foreach(s => ret += LangString(eng, rus) + ": " + s)
    }
    add("Bus","Шина подключения", Some(bus))
    add("Module part number","Номер модуля управления", si.moduleNumber)
    add("Module family number","Семейство модуля управления", si.familyNumber)

    val vin = readVin(request)
    convertVin(vin).foreach(ret += _)

    val version = readVersion(request)
    add("Software version","Версия ПО", version)

    // Printable text, trimmed; a blank result counts as absent.
    val unknown = readId(UDS_UNKNOWN_ID, request).map(Str.fromAsciiPrintableFF(_).trim).filter(_.nonEmpty)
    add("Unknown ID","Неизвестный ID", unknown)

    ret
  }
}

object UDSModuleInfo{

  val UDS_FAMILY_ID  = 0xF101
  val UDS_PART_ID    = 0xF188
  val UDS_VERSION    = 0xF189
  val UDS_UNKNOWN_ID = 0xF18C //TODO What is that?
  val UDS_VIN        = 0xF190

  /**
   * Returns the raw payload only when the answer echoes the requested id; any other answer gives
   * None.
   */
  def readId(id:Int, request: Body => Body): Option[Array[Byte]] = {
    val answer = request(ReadDataByCommonIdentifier(id))
    answer match {
      case i:ReadDataByCommonIdentifierAnswer if i.id == id =>
        Some(i.data)
      case _ =>
        None
    }

  }

  def readIdAsString(id:Int, request:Body => Body):Option[String] = {
    val answer = request(ReadDataByCommonIdentifier(id))
    answer match {
      case i:ReadDataByCommonIdentifierAnswer if i.id == id =>
        val a = Str.fromAsciiPrintableFF(i.data).trim()
        // An all-blank payload is reported as None rather than an empty string.
        if(a.nonEmpty)
          Some(a)
        else
          None
      case _ =>
        None
    }
  }

  def readVin(request:Body => Body):Option[String] = {
      readIdAsString(UDS_VIN, request)
  }

  def readVersion(request:Body => Body):Option[String] = {
    val i = UDS_VERSION
    request(ReadDataByCommonIdentifier(i)) match {
      // The backquoted i matches only an answer for UDS_VERSION; its data goes through Bytes.bytes
      // instead of being decoded as text.
      case ReadDataByCommonIdentifierAnswer(`i`, data) =>
        Some(Bytes.bytes(data, ""))
      case _ =>
        None
    }
  }

  def create(address: UDSCANAddress, request:Body => Body): UDSModuleInfo = {

    def read(id:Int):Option[String] = {
      request(ReadDataByCommonIdentifier(id)) match {
        case ReadDataByCommonIdentifierAnswer(`id`, data) =>
          Some(ModuleInfo.idTrim(data))
        case _ =>
          None
      }
    }

    // Arguments are evaluated left to right, so the part number is requested before the family
    // number; either is None if unanswered.
    new UDSModuleInfo(new UDSSourceId(address, read(UDS_PART_ID), read(UDS_FAMILY_ID)))
  }
}
