/*
 * Serves emulator data from per-unit text files, one file per unit named by its hex address inside
 * a car directory. Parsed RawTextData is cached in a shared mutable map keyed by (car, hex
 * address) together with the file's modification time. raw parses the file again whenever there is
 * no entry or the stored time differs, and every getter goes through raw before picking one table
 * from the parsed data.
 */
package com.melnorel.szviewer.pc.tools.emu.data

import java.io.File

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.can.CANAddress
import com.melnorel.szviewer.common.address.kline.KWPAddress
import com.melnorel.szviewer.common.sdlmod.body.impl.Code4Bytes

import scala.collection.mutable
import scala.util.Try

object CarData {
  val rawTextData = mutable.HashMap[(String,String),(RawTextData,Long)]()
  /**
   * KWP addresses give two hex digits and CAN addresses give three, so CAN code 0x7E0 becomes
   * "7E0" and the file read is 7E0.txt; any other address type throws.
   */
  def hexAddress(address:Address): String = address match {
    case k:KWPAddress => f"${k.code.codeByte}%02X"
    case c:CANAddress => f"${c.addressCode.code}%03X"
    case _ => sys.error("wrong address")
  }

  def raw(car:String,addr:Address): Option[RawTextData] = {
    val a = hexAddress(addr)
    val f = new File(car,a + ".txt")
    val modified = f.lastModified()
    val t = car -> a
    // Loads the file again and refreshes the cache entry
    def reread(): Option[RawTextData] = {
      val r = Try{new RawTextData(f)}
      println(s"$f: $r")
      r.toOption match {
        case None =>
          // A failed parse, including a missing file, drops the cached entry so the next call
          // tries again.
          rawTextData.remove(t)
          None
        case Some(x) =>
          rawTextData(t) = x -> modified
          Some(x)
      }
    }
    rawTextData.get(t) match {
      case None =>
        reread()
      case Some((_,m)) if m != modified =>
        reread()
      case Some((r,_)) =>
        Some(r)
    }
  }

  /** Returns status and DTCs */
  def getDTCByStatus(car:String, address:Address):Option[(Byte,Seq[Code4Bytes])] = {
    raw(car, address).flatMap(_.udsDtc)
  }

  def getDataByCommonId(car: String, address: Address, id:Int):Option[Array[Byte]] = raw(car,address).flatMap(_.datas.get(id))
  def getLocal(car: String, address: Address, localId: Byte): Option[Array[Byte]] = raw(car,address).flatMap(_.locals.get(localId))
  def getId(car: String, address: Address, id: Byte): Option[Array[Byte]] = raw(car,address).flatMap(_.ids.get(id))
  def getDTC(car: String, address: Address, status: Byte, group: Int): Option[Seq[(String, Int)]] = raw(car,address).flatMap(_.dtcs.get(status -> group))

  def isDefined(car: String, address: Address): Boolean = {
    raw(car,address).isDefined
  }
}
