/*
 * Engine control cases, each pairing a title and controlId with a rule that builds four payload
 * bytes through byteArray. Boolean cases switch one byte between a mask and zero, percent cases
 * put the scaled value in the third byte, and ControlRpmCase converts an rpm target. Several cases
 * share a controlId and differ only in the first byte.
 */
package com.melnorel.szviewer.common.sdlmod.control

import com.melnorel.szviewer.common.lang.{LangString, Units}

object EngineKWPControl {
  /**
   * ControlSupport hands out this Seq for both engine and powertrain addresses.
   */
  val cases: Seq[ControlCase with ControlGeneral] = Seq(
    ControlRpmCase,
    new ControlBooleanCase(LangString("IAC calibration", "IAC (калибровка)"), controlId = (0x00: Byte)) {
      // Idle air control
      def data(state: Boolean): Array[Byte] = {
        val ctr: Int = if (state) 0x40 else 0x00
        // The flag sits in the first byte, so off sends four zero bytes.
        byteArray(ctr, 0x00, 0x00, 0x00)
      }
    },
    new ControlOnCase(LangString("Fix ignition advance", "Фиксация опережения зажигания"), controlId = (0x01: Byte)) {
      def data: Array[Byte] = byteArray(0x80, 0x00, 0x00, 0x00)
    },
    new ControlBooleanCase(LangString("Fuel pump", "Топливный насос"), controlId = (0x02: Byte)) {
      def data(state: Boolean): Array[Byte] = {
        val ctr: Int = if (state) 0x80 else 0x00
        // First byte stays 0x80; only the second follows the state, so on sends 80 80 00 00.
        byteArray(0x80, ctr, 0x00, 0x00)
      }
    },
    new ControlPercentCase(LangString("Step EGR", "Шаговое управление EGR"), controlId = (0x03: Byte)) {
      def data(v: Byte): Array[Byte] = byteArray(0x80, 0x00, v, 0x00)
    },
    new ControlPercentCase(LangString("EVAP (purge) valve", "Клапан EVAP (продувки/вентиляции)"), controlId = (0x04: Byte)) {
       // purge valve
      def data(v: Byte): Array[Byte] = byteArray(0x80, 0x00, v, 0x00)
    },
    new ControlBooleanCase(LangString("Canister air"), controlId = (0x04: Byte)) {
      // Shares controlId 0x04 with EVAP and the tank valve; only the first byte differs: 0x40
      // here, 0x80 and 0x20 there.
      def data(state: Boolean): Array[Byte] = {
        val ctr: Int = if (state) 0x40 else 0x00
        byteArray(0x40, ctr, 0x00, 0x00)
      }
    },
    new ControlBooleanCase(LangString("Tank pressure valve", "Клапан давления в баке"), controlId = (0x04: Byte)) {
      // Valve for pressure control in fuel tank
      def data(state: Boolean): Array[Byte] = {
        val ctr: Int = if (state) 0x20 else 0x00
        byteArray(0x20, ctr, 0x00, 0x00)
      }
    },
    new ControlBooleanCase(LangString("MI lamp", "Индикаторная лампа"), controlId = (0x06: Byte)) {
      def data(state: Boolean): Array[Byte] = {
        val ctr: Int = if (state) 0x80 else 0x00
        byteArray(0x80, ctr, 0x00, 0x00)
      }
    },
    new ControlBooleanCase(LangString("A/C fan", "Вентилятор кондиционера"), controlId = (0x07: Byte)) {
      def data(state: Boolean): Array[Byte] = {
        val ctr: Int = if (state) 0x40 else 0x00
        byteArray(0x40, ctr, 0x00, 0x00)
      }
    },
    new ControlBooleanCase(LangString("Radiator fan", "Вентилятор охлаждения"), controlId = (0x07: Byte)) {
      // Same controlId as the A/C fan; mask 0x80 instead of 0x40 is the only payload difference.
      def data(state: Boolean): Array[Byte] = {
        val ctr: Int = if (state) 0x80 else 0x00
        byteArray(0x80, ctr, 0x00, 0x00)
      }
    },
  )
}

/**
 * Idle rpm slider under controlId 0x00 like IAC calibration, but sent with 0x80 as first byte.
 */
object ControlRpmCase extends IntCase with ControlGeneral {
  override val title: LangString = LangString("IAC rpm", "IAC (обороты)")
  override val unit: LangString = Units.rpm
  val rpmByteMin = 0x40
  val rpmByteMax = 0xfe

  // One unsigned byte spans 0..2000 rpm
  def byteToRpmConvert(b: Byte): Int = math.round(((b: Int) & 0xff) * 2000d / 0xff).toInt

  /**
   * Rounded inverse: 900 rpm gives 114.75, so byte 115.
   */
  def rpmToByteConvert(i: Int): Byte = math.round(i * 0xff / 2000d).toInt.toByte

  /**
   * 0x40 maps to 502 rpm and 0xfe to 1992 rpm, so the slider stays inside those bytes.
   */
  override val minValue: Int = byteToRpmConvert(rpmByteMin.toByte)
  override val maxValue: Int = byteToRpmConvert(rpmByteMax.toByte)
  override val startValue: Int = 900

  override val controlId: Byte = 0x00
  // Idle air control
  def onControl(value: Int): com.melnorel.szviewer.common.sdlmod.body.impl.Control = {
    val rpmByte = rpmToByteConvert(value)
    com.melnorel.szviewer.common.sdlmod.body.impl.Control(controlId, byteArray(0x80, 0x00, rpmByte, 0x00))
  }
}
