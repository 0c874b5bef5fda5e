/*
 * Builds display values for a diagnostic data view from raw bytes: a fuel-control status byte, a
 * four-byte monitor-status block and two trouble codes with their statuses. GeneralData must be
 * mixed into Local and uses its registration calls; each method takes a starting byte offset and
 * reads at fixed distances from it. The companion object holds the bilingual labels for the
 * fuel-control states, built once and shared. ABSDataLocal lists the wheel, g-sensor and braking
 * values that an ABS view must supply.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, States, Titles}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.decoder.{ByteDecoder, ChainDecoder}
import com.melnorel.szviewer.common.sdlmod.local.value._

trait GeneralData {
  _: Local =>
  def controlByteTitle(number: Int): (LangString, LangString) = Titles.control(Some(number))

  /**
   * Maps the byte at pos to a fuel-control label. Code 4 uses fuelPulse to choose between labels:
   * fuel cut when the pulse is exactly 0.0, load otherwise, and the combined label when the pulse
   * can't be read. An unlisted code such as 3 shows as "? [3]".
   */
  def controlByteValue(pos: Int,fuelPulse: DoubleValue): Value = new Value {
    val decoder = new ByteDecoder(pos)
    import GeneralData._
    override def unit: LangString = LangString.empty

    override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData){
      case 0 => state0
      case 1 => openLoop
      case 2 => closedLoop
      case 4 =>
        fuelPulse.doubleValue(currentData) match {
          case Some(0.0) => fuelCut
          case Some(_) => load
          case None => fuelCutOrLoad
        }
      case 8 => openLoopFailure
      case 16 => closedLoopFailure
      case x => LangString("? ["+x+"]")
    }
  }

  def monitor(pos:Int): Unit = {
    import States._
    import scala.collection.mutable.ArrayBuffer
    s("A: MIL","A: Лампочка (индикатор ошибки)").as(new StringByteValue(pos+0) {
      // Bit 7 of byte A set selects the first of the onOff pair, clear selects the second.
      override def intToString(i: Int): LangString = if ((i&0x80) == 0x80) onOff._1 else onOff._2
    })

    s("A: Number of DTC","A: Ошибки DTC").as(new StringByteValue(pos+0) {
      // Only the low seven bits form the count, so 0x83 reads as 3.
      override def intToString(i: Int): LangString = LangString((i & 0x7f).toString)
    })

    s("BCD: Incomplete tests","BCD: Непройденные тесты").as(new Value {

      // Reads the three bytes after A, used below as b, c and d.
      val decoder = new ChainDecoder(pos+1,3)

      override def unit: LangString = LangString.empty

      override def value(currentData: CurrentData): Option[LangString] = decoder.mapValue(currentData){a =>
        val buf = new ArrayBuffer[String]
        val b = a(0)
        val c = a(1)
        val d = a(2)
        // A test is listed only when all its availability bits and all its incomplete bits are
        // set; with b = 0x11 "Misfire" is listed, with b = 0x01 it is not.
        def add(msg: String, availValue: Int, availMask: Int, incompValue: Int, incompMask: Int): Unit = {
          if ((availValue & availMask) == availMask && (incompValue & incompMask) == incompMask) buf += msg
        }

        //Always available:
        add("Misfire",b,0x01,b,0x10)
        add("Fuel system",b,0x02,b,0x20)
        add("Components",b,0x04,b,0x40)

        // Bit 3 of b selects which set of meanings the bits of c and d carry.
        if ((b & 0x08) == 0x08) {
          add("NMHC Catalyst",c,0x01,d,0x01)
          add("NOx/SCR Monitor",c,0x02,d,0x02)
          add("Boost Pressure",c,0x08,d,0x08)
          add("Exhaust Gas Sensor",c,0x20,d,0x20)
          add("PM filter monitoring",c,0x40,d,0x40)
          add("EGR and/or VVT System",c,0x80,d,0x80)
        } else
        {
          add("Catalyst",c,0x01,d,0x01)
          add("Heated Catalyst",c,0x02,d,0x02)
          add("Evaporative System",c,0x04,d,0x04)
          add("Secondary Air System",c,0x08,d,0x08)
          add("A/C Refrigerant",c,0x10,d,0x10)
          add("Oxygen Sensor",c,0x20,d,0x20)
          add("Oxygen Sensor Heater",c,0x40,d,0x40)
          add("EGR System",c,0x80,d,0x80)
        }
        // When no test is incomplete a dash is shown instead of an empty text.
        if (buf.isEmpty) {
          LangString.dash
        } else {
          LangString(buf.mkString(", "))
        }
      }
    })
  }

  /**
   * After the count byte at pos, each DTC takes three bytes: a two-byte code, then its status
   * byte.
   */
  def dtcBase(pos: Int) {
    s("Number of DTC","Ошибки DTC").asVerbose(new ByteToIntValue(pos+0))
    "DTC 1".asVerbose(new DTCCodeValue(pos+1))
    s("Status DTC 1","Статус DTC 1").asVerbose(new DTCStatusValue(pos+3))
    "DTC 2".asVerbose(new DTCCodeValue(pos+4))
    s("Status DTC 2","Статус DTC 2").asVerbose(new DTCStatusValue(pos+6))
  }
}

object GeneralData {
  val state0            = LangString("Open ???","Без обр.связи ???")
  val openLoop          = LangString("Open loop (Tables)","Без обр.связи (табл)")
  val closedLoop        = LangString("Closed loop (Sensor)","Обр.связь (датчик)")
  val fuelCut           = LangString("Fuel cut (Deceleration)","Отсечка")
  val load              = LangString("Eng. load (Tables)","Нагрузка (табл)")
  val fuelCutOrLoad     = LangString("Fuel cut/Load","Отсечка/Нагрузка")
  val openLoopFailure   = LangString("Failure: Open loop","Неисправность: без обр.связи")
  val closedLoopFailure = LangString("Failure: Closed loop","Неисправность: обр.связь")
}

trait ABSDataLocal extends Local  {
  def frontRight: DoubleValue
  def frontLeft: DoubleValue
  def rearRight: DoubleValue
  def rearLeft: DoubleValue
  def gSensor: DoubleValue
  def braking: BooleanValue
}
