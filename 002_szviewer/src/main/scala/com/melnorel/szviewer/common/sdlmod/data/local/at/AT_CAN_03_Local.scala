/*
 * Defines readings for LocalLocal 0x03, an automatic-transmission record with speeds, pulley
 * speeds, ratio, pressures, temperatures, solenoid currents and switch bits. Several values are
 * built once as fields and then shared: the anonymous ATData reuses them, and the As registrations
 * below reuse the same instances. Because object fields initialize top to bottom, every value the
 * ATData block reads must be declared above it, or it would still be null when read.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.at

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.{ATData, LocalLocal}
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.NoneIntValue

object AT_CAN_03_Local extends LocalLocal(0x03) {
  val primaryPulley = new WordToRealValue(8, Units.rpm, 0.25, 0)
  val secondaryPulley = new WordToRealValue(10, Units.rpm, 0.25, 0)
  val ratio = new WordToRealValue(29, LangString.empty, 3.906309605554284e-05, 0)

  /**
   * A def builds a new Map on every access. Only selector reads it, and its keys 3 to 7 are
   * distinct from the bits 0 to 2 read at the same position 95 further down.
   */
  def selectorMap = Map(
    3 -> "N",
    4 -> "L",
    5 -> "D",
    6 -> "R",
    7 -> "P"
  )

  val selector = BitMapValue.eng(95, selectorMap)

  /**
   * Key 0 gives "Deactivated", and 1 to 7 give the gear number as text.
   */
  val gear = new MapValue(75, LangString.mapEng(Map(
    0 -> "Deactivated",
    1 -> "1",
    2 -> "2",
    3 -> "3",
    4 -> "4",
    5 -> "5",
    6 -> "6",
    7 -> "7"
  )))

  /**
   * Draws on primaryPulley, secondaryPulley, ratio, selector and gear, all declared above for the
   * initialization-order reason.
   */
  val at = new ATData {
    override val speed = new ByteToIntValue(0, Units.kmh)
    override val engineRpm = new WordToRealValue(4, Units.rpm, 0.25, 0)
    // Combines its own signed byte with engineRpm and primaryPulley, so engineRpm has to stay
    // above this line.
    override val slip = slipValue(new ByteSignedToIntValue(14, Units.rpm), engineRpm, primaryPulley)
    override val atTemp = new ByteToIntValue(19, Units.celsius, 1, -50)
    override val engineTemp = new ByteToIntValue(20, Units.celsius, 1, -40)
    override val voltage = new WordToRealValue(21, Units.volt, 0.001, 0)
    // 100d / 255 keeps Double division, giving about 0.392, whereas 100 / 255 in Int would give 0.
    override val throttle = new ByteToRealValue(23, Units.percent, 100d / 255, 0)
    override val shafts = shaftsValue(primaryPulley, secondaryPulley, ratio)
    // Raw values 1 and 2 both show as "Slip".
    override val tc = new MapValue(74, LangString.mapEng(Map(
      0 -> "Release",
      1 -> "Slip",
      2 -> "Slip",
      3 -> "Connect"
    )))
    override val selectorGear = selectGearValueSimple(
      selector,
      gear
    )
    override val solenoids = NoneIntValue
  }

  override val atDataOpt = Some(at)

  As4(Values.Speed) as at.speed
  As4(Values.EngineRpm) as at.engineRpm
  As("Primary pulley speed") as primaryPulley
  As("Secondary pulley speed") as secondaryPulley
  As3(Titles.slip) as at.slip
  // The pressures are registered only here and are not part of ATData.
  As("Primary oil pressure") as new ByteToRealValue(15, Units.mpa, 0.025, 0)
  As("Secondary oil pressure") as new WordToRealValue(17, Units.mpa, 0.00039063096055542843, 0)
  As3(Titles.atTemp) as at.atTemp
  As3(Titles.engineTemp) as at.engineTemp
  As4(Values.BatteryVoltage) as at.voltage

  As3(Titles.throttlePosition) as at.throttle
  As3(Titles.acceleratorPosition) as new ByteToRealValue(24, Units.percent, 100d / 255, 0)
  As("Gear actual ratio")as ratio

  As("Lock up solenoid control") as new WordToRealValue(50, Units.mA, 1, 0)
  As("Lock up solenoid monitor") as new WordToRealValue(52, Units.mA, 1, 0)
  As("Line pressure solenoid control") as new WordToRealValue(54, Units.mA, 1, 0)
  As("Line pressure solenoid monitor") as new WordToRealValue(56, Units.mA, 1, 0)
  As("Secondary solenoid control") as new WordToRealValue(62, Units.mA, 1, 0)
  As("Secondary solenoid monitor") as new WordToRealValue(64, Units.mA, 1.171875028610666, 0)

  As3(Titles.tc) as at.tc

  As("Manual gear position") as gear
  As("Shift down switch") as new BitValue(95, 0)
  As("Shift up switch") as new BitValue(95, 1)
  As("Manual mode switch") as new BitValue(95, 2)
  As3(Titles.selectorRange) as selector

  As("ABS active") as new BitValue(96, 1)
  As("A/C clutch") as new BitValue(96, 2)
  As("Brake switch") as new BitValue(96, 3)
  As("Paddle up switch") as new BitValue(96, 6)
  As("Paddle down switch") as new BitValue(96, 7)
  As("Switching solenoid monitor") as new BitValue(97, 6)
  As("Switching solenoid control") as new BitValue(97, 7)

}
