/*
 * Collects titled values into titleValues for display. Subclasses register entries through
 * implicit conversions that wrap a String, LangString, pair of LangStrings or ValueInfo, and each
 * wrapper's as or asVerbose appends a TitleValue. as fills the short-title slot while asVerbose
 * leaves it None. dtcBase and monitor register fixed groups of entries relative to a byte offset,
 * so the buffer order follows the order of calls. The companion object holds mode labels and
 * builds a Value that maps one control byte to them, using a fuel pulse reading to split one case.
 */
package com.melnorel.szviewer.common.sdlmod.data.local

import com.melnorel.szviewer.common.lang.{LangString, ValueInfo, States, Titles}
import com.melnorel.szviewer.common.sdlmod.data.TitleValue
import com.melnorel.szviewer.common.sdlmod.data.decoder.{ByteDecoder, BytesDecoder}
import com.melnorel.szviewer.common.sdlmod.data.reader.DataReader
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, DTCStatusValue, StringByteValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.DTCCodeValue
import com.melnorel.szviewer.common.sdlmod.data.value.{DoubleValue, Value}
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

import scala.collection.mutable.ArrayBuffer

abstract class BaseLocal(val dataReader: DataReader) extends Local {

  import dataReader._
  import States._

  /**
   * Shared by every registration call; entries are only appended, so their order is the order in
   * which subclasses register them.
   */
  val titleValues = new ArrayBuffer[TitleValue]()

  protected def s(eng: String) = LangString(eng)
  protected def s(eng: String,rus:String) = LangString(eng,rus)

  /**
   * These conversions let a bare title be followed by .as or .asVerbose; each wrapper appends to
   * titleValues and returns Unit.
   */
  protected implicit def As(title: String) = new As(title)
  protected implicit def As2(title: LangString) = new As2(title)
  protected implicit def As3(title: (LangString, LangString)) = new As3(title)
  protected implicit def As4(valueInfo: ValueInfo) = new As4(valueInfo)

  /**
   * Registers five verbose entries: count at pos, first code at pos+1 (two bytes, through pos+2),
   * its status at pos+3, second code at pos+4 and its status at pos+6.
   */
  protected def dtcBase(pos: Int): Unit = {
    s("Number of DTC","Ошибки DTC").asVerbose(      (ByteToIntValue  (pos+0)))
    "DTC 1"                    .asVerbose((DTCCodeValue    (pos+1)))
    s("Status DTC 1","Статус DTC 1").asVerbose((DTCStatusValue  (pos+3)))
    "DTC 2"                    .asVerbose((DTCCodeValue    (pos+4)))
    s("Status DTC 2","Статус DTC 2").asVerbose((DTCStatusValue  (pos+6)))
  }

  // Decodes the monitor status bytes: MIL and DTC count at pos, test availability/completion at pos+1..pos+3
  protected def monitor(pos: Int): Unit = {
    // Bit 7 of the byte at pos picks onOff._1 when set and onOff._2 otherwise, e.g. 0x83 gives
    // onOff._1; onOff comes from the States import.
    s("A: MIL","A: Лампочка (индикатор ошибки)") as {
      new StringByteValue(pos + 0) {
        override def intToString(i: Int): LangString = {
          val v = (i & 128) == 128
          if (v) onOff._1
          else onOff._2
        }
      }
    }
    // Reads the same byte as the MIL entry and keeps its low seven bits, so 0x83 shows 3.
    s("A: Number of DTC","A: Ошибки DTC") as {
      new StringByteValue(pos + 0) {
        override def intToString(i: Int): LangString = LangString((i & 127).toString)
      }
    }
    // Reads three bytes from pos+1 as b, c and d, and lists each test whose availability and
    // incompleteness bits are both set.
    s("BCD: Incomplete tests","BCD: Непройденные тесты") as new Value {
      val decoder = new BytesDecoder(pos + 1, 3)

      override def unit: LangString = LangString.empty

      override def value(currentData: CurrentData): Option[LangString] = {
        decoder.mapValue(currentData) { a =>
          val buf = new ArrayBuffer[String]()
          def add(msg: String, availValue: Int, availMask: Int, incompValue: Int, incompMask: Int) = {
            if ((availValue & availMask) == availMask && (incompValue & incompMask) == incompMask) {
              buf += msg
            }
          }
          val b = a(0)
          val c = a(1)
          val d = a(2)
          // In b a low bit (1, 2, 4) and the bit four places higher (16, 32, 64) must both be set,
          // e.g. b = 0x11 lists Misfire only.
          if ((b & 1) == 1 && (b & 16) == 16) buf += "Misfire"
          if ((b & 2) == 2 && (b & 32) == 32) buf += "Fuel system"
          if ((b & 4) == 4 && (b & 64) == 64) buf += "Components"
          // Bit 3 of b chooses the diesel names for c and d, else the petrol names; each name
          // needs the same bit in both c and d, e.g. petrol c = 0x21, d = 0x01 lists only
          // Catalyst.
          if ((b & 8) == 8) {
            //diesel
            if ((c & 1)   == 1   && (d & 1)   == 1)   buf += "NMHC Catalyst"
            if ((c & 2)   == 2   && (d & 2)   == 2)   buf += "NOx/SCR Monitor"
            if ((c & 8)   == 8   && (d & 8)   == 8)   buf += "Boost Pressure"
            if ((c & 32)  == 32  && (d & 32)  == 32)  buf += "Exhaust Gas Sensor"
            if ((c & 64)  == 64  && (d & 64)  == 64)  buf += "PM filter monitoring"
            if ((c & 128) == 128 && (d & 128) == 128) buf += "EGR and/or VVT System"
          } else {
            //petrol
            if ((c & 1)   == 1   && (d & 1)   == 1)   buf += "Catalyst"
            if ((c & 2)   == 2   && (d & 2)   == 2)   buf += "Heated Catalyst"
            if ((c & 4)   == 4   && (d & 4)   == 4)   buf += "Evaporative System"
            if ((c & 8)   == 8   && (d & 8)   == 8)   buf += "Secondary Air System"
            if ((c & 16)  == 16  && (d & 16)  == 16)  buf += "A/C Refrigerant"
            if ((c & 32)  == 32  && (d & 32)  == 32)  buf += "Oxygen Sensor"
            if ((c & 64)  == 64  && (d & 64)  == 64)  buf += "Oxygen Sensor Heater"
            if ((c & 128) == 128 && (d & 128) == 128) buf += "EGR System"
          }
          // With no names listed the result is a dash; otherwise names are joined with commas in
          // the order checked.
          if (buf.isEmpty) LangString.dash
          else LangString(buf.mkString(", "))
        }
      }
    }
  }

  class As(title: String) {
    /**
     * A plain String serves as both the long and the short title.
     */
    def as(value: Value): Unit = titleValues += TitleValue(LangString(title), Some(LangString(title)), value)
    def asVerbose(value: Value): Unit = titleValues += TitleValue(LangString(title), None, value)
  }

  class As2(title: LangString) {
    def as(value: Value): Unit = titleValues += TitleValue(title, Some(title), value)
    def asVerbose(value: Value): Unit = titleValues += TitleValue(title, None, value)
  }

  class As3(title: (LangString, LangString)) {
    /**
     * The pair's second element becomes the long title and the first the short one.
     */
    def as(value: Value): Unit = titleValues += TitleValue(title._2, Some(title._1), value)
    def asVerbose(value: Value): Unit = titleValues += TitleValue(title._2, None, value)
  }

  class As4(valueInfo: ValueInfo) {
    def as(value: Value): Unit = titleValues += TitleValue(valueInfo.longTitle, Some(valueInfo.shortTitle), value)
    def asVerbose(value: Value): Unit = titleValues += TitleValue(valueInfo.longTitle, None, value)
  }

}

object BaseLocal {
  final val state0              = LangString("Open ???", "Без обр.связи ???")
  final val openLoop            = LangString("Open loop (Tables)",    "Без обр.связи (табл)")
  final val closedLoop          = LangString("Closed loop (Sensor)",  "Обр.связь (датчик)")
  final val fuelCut             = LangString("Fuel cut (Deceleration)", "Отсечка")
  final val load                = LangString("Eng. load (Tables)",    "Нагрузка (табл)")
  final val fuelCutOrLoad       = LangString("Fuel cut/Load",         "Отсечка/Нагрузка")
  final val openLoopFailure     = LangString("Failure: Open loop",    "Неисправность: без обр.связи")
  final val closedLoopFailure   = LangString("Failure: Closed loop",  "Неисправность: обр.связь")
  def controlByteTitle(number: Int) = Titles.control(Some(number))
  /**
   * Maps the single byte at pos to a label; only the values 0, 1, 2, 4, 8 and 16 are named, so any
   * other value, e.g. 3 or 6, shows as "? [3]" or "? [6]".
   */
  def controlByteValue(pos: Int, fuelPulse: DoubleValue) = new Value {
    val decoder = new ByteDecoder(pos)
    override def unit: LangString = LangString.empty

    override def value(currentData: CurrentData): Option[LangString] = {
      decoder.mapValue(currentData) {
        case 0 => state0
        case 1 => openLoop
        case 2 => closedLoop
        // For code 4 the fuel pulse decides: exactly zero gives fuelCut, any other reading gives
        // load, and no reading gives the combined label.
        case 4 => fuelPulse.doubleValue(currentData) match {
          case Some(v) if v == 0 => fuelCut
          case Some(v) => load
          case _ => fuelCutOrLoad
        }

        case 8 => openLoopFailure
        case 16 => closedLoopFailure
        case x => LangString(s"? [$x]")
      }
    }
  }
}
