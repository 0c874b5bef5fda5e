/*
 * Describes a module at a Renault address. create sends one ReadLocal request through the caller's
 * function, cuts the answer into fixed byte fields and wraps them in a RenaultModuleInfo. Its info
 * and allInfo then render those fields as a one-line summary and as labelled English/Russian
 * lines.
 */
package com.melnorel.szviewer.common.id.info

import com.melnorel.szviewer.common.id.{RenaultSourceId, SourceId}
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.address.RenaultAddress
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.{ReadLocal, ReadLocalAnswer}
import com.melnorel.szviewer.common.util.{Bytes, Str}

import scala.collection.mutable.ArrayBuffer

final class RenaultModuleInfo(val rsi: RenaultSourceId, diagCode: Option[String], supplierCode: Option[String], software: Option[String]) extends ModuleInfo {

  override def sourceId: SourceId = rsi

  /**
   * Unknown codes pass through unchanged, so "999" stays "999" while "037" becomes "Bosch EDC".
   */
  val supplier: Option[String] = supplierCode.map(RenaultModuleInfo.supplier)

  /**
   * Missing numbers become empty strings, so a part number "12345" with nothing else gives
   * "12345/".
   */
  override def info: String = s"${rsi.partNumber.getOrElse("")}/${rsi.hardwareNumber.getOrElse("")}${supplier.map(" " + _).getOrElse("")}${software.map(", " + _).getOrElse("")}"

  override def shortAdditionalInfo(request: Request): Seq[LangString] = Seq()

  override def allInfo(request: Request): Seq[LangString] = {
    val ret = ArrayBuffer[LangString]()
    // Fields that are None add no line, so allInfo lists only what was read; the bus line always
    // appears.
    def add(eng: String, rus: String, value: Option[String]): Unit = value.foreach(s => ret += LangString(eng, rus) + ": " + s)
    add("Bus", "Шина подключения", Some(bus))

    add("Module part number", "Каталожный номер", rsi.partNumber)
    add("Hardware number", "Номер модуля", rsi.hardwareNumber)
    add("Supplier code", "Код поставщика", supplierCode)
    add("Supplier", "Поставщик", supplier)
    add("Software version", "Версия ПО", software)
    add("Diagnostic code", "Код диагностики", diagCode)
    ret
  }
}

object RenaultModuleInfo {
  val suppliersMap: Map[String, String] = Map(
    "213" -> "Sagem S3000",
    "037" -> "Bosch EDC",
    "4BE" -> "Siemens SID",
    "153" -> "Delphi DCM"
  )
  def supplier(code: String): String = suppliersMap.getOrElse(code, code)

  val LOCAL_RENAULT_ID: Byte = 0x80.toByte
  def create(address: RenaultAddress, request: Body => Body) : RenaultModuleInfo = {
    val g = LOCAL_RENAULT_ID
    // Part of the answer data, or None when the answer is too short
    def slice(start: Int, size: Int)(implicit x2: ReadLocalAnswer) =
        if (x2.data.length >= start + size) Some(x2.data.slice(start, start + size))
        else None

    request(new ReadLocal(g)) match {
      // Only an answer echoing the requested local is parsed; any other reply gives an info with
      // every field None.
      case id: ReadLocalAnswer if id.local == g =>
        def toBytes(b: Array[Byte]) = Bytes.bytes(b, "")
        implicit val answer: ReadLocalAnswer = id
        val p        = slice(0, 5).map(toBytes)
        val diagCode = slice(5, 1).map(toBytes)
        // Only the supplier bytes are read as ASCII text; the other fields go through Bytes.bytes
        // with an empty separator.
        val sup      = slice(6, 3).map(Str.fromAsciiPrintable)
        val harw     = slice(9, 5).map(toBytes)
        val softw    = slice(14, 2).map(toBytes)
        new RenaultModuleInfo(new RenaultSourceId(address, p, harw), diagCode, sup, softw)
      case _ => new RenaultModuleInfo(new RenaultSourceId(address, None, None), None, None, None)
    }
  }
}
