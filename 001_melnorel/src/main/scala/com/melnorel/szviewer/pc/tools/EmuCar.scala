/*
 * Runs a console program that prints a few fault-code lookups, then builds module info for one
 * recorded car and CAN address and prints each local data block it has recorded, decoded into
 * rows. Recorded answers come from CarData, keyed by car name and address. requestEmu turns a
 * request body into the matching answer or an error answer, and requestOf wraps that as a Request
 * so ModuleInfo and the local readers can query it like a live module. showInfo walks the car's
 * directory and prints module info for each address file.
 */
package com.melnorel.szviewer.pc.tools

import java.io.File

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can.{ATCANAddress, SuzukiCANAddress}
import com.melnorel.szviewer.common.address.kline.SuzukiFastInitKWPAddress
import com.melnorel.szviewer.common.dtc.code.{CodeTextUDS, CodeText}
import com.melnorel.szviewer.common.id.DummyAdapterType
import com.melnorel.szviewer.common.id.info.ModuleInfo
import com.melnorel.szviewer.common.sdlmod.Request
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.error.ErrorText
import com.melnorel.szviewer.common.sdlmod.body.impl.{ReadDataByCommonIdentifierAnswer, ReadDataByCommonIdentifier, ReadIDAnswer, ReadLocalAnswer, ErrorAnswer, ReadID, ReadLocal}
import com.melnorel.szviewer.common.sdlmod.data.Locals
import com.melnorel.szviewer.common.sdlmod.data.reader.LocalDataReader
import com.melnorel.szviewer.common.sdlmod.data.row.{LocalRow, LocalRows}
import com.melnorel.szviewer.common.sdlmod.data.value.data.{CurrentData, ChangeHistory}
import com.melnorel.szviewer.pc.tools.emu.data.CarData

import scala.util.Try

object EmuCar extends App {

  // Prints the results of three CodeText lookups and one CodeTextUDS lookup before the emulation
  // starts.
  println(CodeText.find("abc"))
  println(CodeText.find("P0123"))
  println(CodeText.find("P0000"))
  println(CodeTextUDS.get("abc"))

  /**
   * CarData uses car as its lookup key, and showInfo also opens it as a directory path.
   */
  val car = "sx4-new-2012"
  val addr = ATCANAddress
  showLocal(car,addr)

  // Answers requests to the module at addr from the recorded data of the car
  def requestEmu(car: String, addr: Address): Body => Body = {
    body =>
      // The error answer is built only when CarData has no entry, and it keeps the mode of the
      // incoming body.
      def wrongAnswer = ErrorAnswer(body.mode, ErrorText.subFunctionNotSupported_12)
      // Some(x) goes to process(x) and None goes to wrongAnswer, so a group that CarData.getId
      // lacks yields an ErrorAnswer instead of a ReadIDAnswer.
      def fold[A](value: Option[A], process: A => Body) = {
        if (!value.isEmpty) {
          process(value.get)
        } else wrongAnswer
      }
      body match {
        case orig: ReadID =>
          fold[Array[Byte]](
            CarData.getId(car,addr,orig.group),
            (id: Array[Byte]) => ReadIDAnswer(orig.group,id)
          )
        case orig: ReadLocal =>
          fold[Array[Byte]](
            CarData.getLocal(car,addr,orig.local),
            (local: Array[Byte]) => ReadLocalAnswer(orig.local,local)
          )
        case orig: ReadDataByCommonIdentifier =>
          fold[Array[Byte]](
            CarData.getDataByCommonId(car,addr,orig.id),
            (data: Array[Byte]) => ReadDataByCommonIdentifierAnswer(orig.id,data)
          )
        // Any other kind of body throws instead of returning an error answer, so callers may send
        // only these three kinds.
        case _ =>
          sys.error("Unsupported body: " + body)
      }
  }

  // The recorded answers as the Request that ModuleInfo asks
  def requestOf(car: String, addr: Address): Request = new Request {
    // The function is built once per Request, and all three methods route through it, so
    // requestOpt never returns None and requestSeq returns exactly one body whatever maxAnswers
    // is.
    private val emu = requestEmu(car, addr)
    override def request(body: Body): Body = emu(body)
    override def requestOpt(body: Body): Option[Body] = Some(emu(body))
    override def requestSeq(body: Body, maxAnswers: Option[Int]): Seq[Body] = Seq(emu(body))
  }

  // File names are hex addresses: 3 digits for CAN, 2 digits for KWP
  def showInfo(car: String): Unit = new File(car).listFiles().foreach{
    f =>
      val name = f.getName
      if (f.isFile && name.endsWith(".txt")) {
        // Strips ".txt", so "7E0.txt" becomes "7E0", which parses to 0x7E0 = 2016 for
        // SuzukiCANAddress.
        val addrStr = name.dropRight(4)
        val addrOpt: Option[Address] = if (addrStr.length == 3) {
          val option = Try(Integer.parseInt(addrStr,16)).toOption
          if (!option.isEmpty) {
            Some(SuzukiCANAddress(option.get))
          } else None
        } else if (addrStr.length == 2) {
          // toByte wraps values above 127, so "F1" parses to 241 and becomes -15.
          val option = Try(Integer.parseInt(addrStr,16).toByte).toOption
          if (!option.isEmpty) {
            Some(SuzukiFastInitKWPAddress(option.get))
          } else None
        } else {
          // Names of any other length are printed with a marker and skipped.
          println("============ " + addrStr)
          None
        }
        if (!addrOpt.isEmpty) {
          val addr = addrOpt.get
          println("=== " + addr)
          val req = requestOf(car,addr)

          // The same req also serves shortAdditionalInfo and allInfo below.
          val info = ModuleInfo.get(DummyAdapterType, addr, req)
          println(info.info)
          println("-")
          info.shortAdditionalInfo(req).foreach(l => println("  " + l.eng))
          println("-")
          info.allInfo(req).foreach(l => println("  " + l.eng))
        }
      }
  }

  def showLocal(car: String, addr: Address): Unit = {
    val unitInfo = ModuleInfo.get(DummyAdapterType, addr, requestOf(car,addr))
    println(unitInfo.info)
    // sourceId selects which locals Locals.allSorted lists.
    val sourceId = unitInfo.sourceId
    println(sourceId)

    for (loc <- Locals.allSorted(sourceId)) {
      // Only locals read by a LocalDataReader are looked up; those with other readers give None
      // and are skipped.
      val local = loc.dataReader match {
        case LocalDataReader(b) => CarData.getLocal(car,addr,b)
        case _ => None
      }
      if (!local.isEmpty) {
        val d = local.get
        val buffer = new scala.collection.mutable.ArrayBuffer[LocalRow]()
        // The history holds only this one recorded block.
        val history = new ChangeHistory()
        history.update(d)
        // rows appends the decoded rows to buffer, which is printed with position, title, value
        // and raw data.
        LocalRows.create(loc).rows(CurrentData(history,d),buffer)

        println("===== %s %s".format(loc.dataReader,loc))
        buffer.foreach{r=>
          println(r.posInfo + ": " + r.title.eng + ": " + r.fullValue.eng + " ("+  r.raw+")")
        }
      }
    }
  }

}
