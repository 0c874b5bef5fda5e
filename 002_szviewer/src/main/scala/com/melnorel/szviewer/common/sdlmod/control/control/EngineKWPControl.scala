/*
 * Defines the engine actuator tests the viewer can command. Each object pairs a bilingual title
 * and a control id byte with a method that builds the four-byte payload for that id, and `cases`
 * lists them in display order. Most on/off cases send a bit mask in the first byte, then repeat
 * that mask in the second byte to switch on or send zero to switch off, so several actuators can
 * share one id through different mask bits. The rpm case converts the user's value to a scaled
 * byte and wraps it in a Control body itself.
 */
package com.melnorel.szviewer.common.sdlmod.control.control

import com.melnorel.szviewer.common.lang.{LangString, Units}
import com.melnorel.szviewer.common.sdlmod.body.Body
import com.melnorel.szviewer.common.sdlmod.body.impl.Control
import com.melnorel.szviewer.common.sdlmod.control.ccase.{ControlCase, IntCase}
import com.melnorel.szviewer.common.sdlmod.control.ccase.general.{ControlBooleanCase, ControlGeneral, ControlOnCase, ControlPercentCase}
import com.melnorel.szviewer.common.util.Bytes

object EngineKWPControl {
  /**
   * Ids 0x04 and 0x07 each appear more than once here; the mask bit in the payload, not the id,
   * tells those entries apart.
   */
  val cases = IndexedSeq[ControlCase with ControlGeneral](
    IAC_RPM_00_80, IAC_00, FIX_ADVANCE_01, FUEL_PUMP_02_80, STEP_EGR_03_80, EVAP_04_80,
    CANISTER_AIR_04_40, TANK_PRESSURE_04_20,
    MI_LAMP_06_80,
    AC_FAN_07_40, RADIATOR_FAN_07_80
  )
}

object IAC_00 extends ControlBooleanCase(new LangString("IAC calibration", "IAC (калибровка)"), 0x00){
  override val id = caseId(1)

  def data(state: Boolean):Array[Byte] = {
    // Unlike the other on/off cases, the state bit goes in the first byte and the second byte
    // stays zero.
    val ctr = if (state) 0x40 else 0
    Bytes.byteArray(ctr, 0x00, 0x00, 0x00)
  }
}

case object FIX_ADVANCE_01 extends ControlOnCase(new LangString("Fix ignition advance", "Фиксация опережения зажигания"), 0x01) {
  override val id = caseId(2)

  def data: Array[Byte] = Bytes.byteArray(0x80, 0x00, 0x00, 0x00)
}

case object FUEL_PUMP_02_80 extends ControlBooleanCase(new LangString("Fuel pump", "Топливный насос"), 0x02) {
  override val id = caseId(3)

  def data(state: Boolean):Array[Byte] = {
    val ctr = if (state) 0x80 else 0
    Bytes.byteArray(0x80, ctr, 0x00, 0x00)
  }
}

case object STEP_EGR_03_80 extends ControlPercentCase(new LangString("Step EGR", "Шаговое управление EGR"), 0x03) {
  override val id = caseId(4)

  /**
   * The percent value travels in the third byte, after the 0x80 mask and a zero byte.
   */
  def data(v: Byte):Array[Byte] = Bytes.byteArray(0x80, 0, v, 0)
}

case object EVAP_04_80 extends ControlPercentCase(new LangString("EVAP (purge) valve", "Клапан EVAP (продувки/вентиляции)"), 0x04) {
  override val id = caseId(5)

  def data(v: Byte):Array[Byte] = Bytes.byteArray(0x80, 0, v, 0)
}

case object CANISTER_AIR_04_40 extends ControlBooleanCase(LangString("Canister air"), 0x04) {
  override val id = caseId(6)

  def data(state: Boolean):Array[Byte] = {
    val ctr = if (state) 0x40 else 0
    Bytes.byteArray(0x40, ctr, 0, 0)
  }
}

case object TANK_PRESSURE_04_20 extends ControlBooleanCase(new LangString("Tank pressure valve", "Клапан давления в баке"), 0x04) {
  override val id = caseId(7)

  def data(state: Boolean):Array[Byte] = {
    val ctr = if (state) 0x20 else 0
    Bytes.byteArray(0x20, ctr, 0, 0)
  }
}

case object MI_LAMP_06_80 extends ControlBooleanCase(new LangString("MI lamp", "Индикаторная лампа"), 0x06) {
  override val id = caseId(8)

  def data(state: Boolean):Array[Byte] = {
    val ctr = if (state) 0x80 else 0
    Bytes.byteArray(0x80, ctr, 0, 0)
  }
}

case object AC_FAN_07_40 extends ControlBooleanCase(new LangString("A/C fan", "Вентилятор кондиционера"), 0x07) {
  override val id = caseId(9)

  def data(state: Boolean):Array[Byte] = {
    val ctr = if (state) 0x40 else 0
    Bytes.byteArray(0x40, ctr, 0, 0)
  }
}

case object RADIATOR_FAN_07_80 extends ControlBooleanCase(new LangString("Radiator fan", "Вентилятор охлаждения"), 0x07) {
  override val id = caseId(10)

  def data(state: Boolean):Array[Byte] = {
    val ctr = if (state) 0x80 else 0
    Bytes.byteArray(0x80, ctr, 0, 0)
  }
}

case object IAC_RPM_00_80 extends IntCase with ControlGeneral {
  override val id = caseId(11)

  val title: LangString = new LangString("IAC rpm", "IAC (обороты)")
  val unit: LangString = Units.rpm

  val rpmByteMin = 64
  val rpmByteMax = 254

  /**
   * The byte limits 64 and 254 give 502 and 1992 rpm, for example 254*2000/255 = 1992.16, which
   * rounds to 1992.
   */
  val minValue = byteToRpmConvert(rpmByteMin.toByte)
  val maxValue = byteToRpmConvert(rpmByteMax.toByte)
  val startValue = 900

  // The unsigned control byte (0..255) maps linearly onto 0..2000 rpm
  def byteToRpmConvert(b: Byte): Int = math.round((b & 0xff) * 2000.0 / 255).toInt
  /**
   * Inverse of byteToRpmConvert: 900 rpm gives round(114.75) = 115. Across minValue..maxValue the
   * result stays in 64..254 before toByte stores it as a signed byte.
   */
  def rpmToByteConvert(i: Int): Byte = math.round(i * 255 / 2000.0).toInt.toByte
  val controlId = 0.toByte
  def onControl(value: Int): Body = {
    val rpmByte = rpmToByteConvert(value)
    // Same layout as the percent cases: the 0x80 mask first, then the rpm byte in third position.
    Control(controlId, Bytes.byteArray(0x80, 0x00, rpmByte, 0x00))
  }
}
