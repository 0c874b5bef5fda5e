/*
 * Exposes one automatic transmission data record as titled readings for a viewer: it fills the
 * shared transmission fields of ATDataLocal, and `as` attaches each title to its reading while the
 * object initializes. Each reading's first argument rises from 0 to 97 down the object. Scaled
 * readings also take a unit, a factor and a shift. The derived values slip, shafts and
 * selectorGear are built from readings declared earlier. Order matters because Scala object vals
 * initialize top to bottom, and a val read before its turn is still null.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Units.mA
import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.value.{BitMapValue, BitValue, ByteSignedToIntValue, ByteToIntValue, ByteToRealValue, DoubleValue, MapValue, NoneIntValue, Value, WordToRealValue}
import com.melnorel.szviewer.common.sdlmod.local.{ATDataLocal, Local}

/**
 * Automatic transmission values locals
 */
object ATCAN03Local extends Local with ATDataLocal {
  override val speed: DoubleValue = new ByteToIntValue(0, Units.kmh)
  Values.Speed                                         as speed
  override val engineRpm   = new WordToRealValue   (4, Units.rpm, 1/4.0, 0)
  Values.EngineRpm                                     as engineRpm
  val primaryPulley        = new WordToRealValue   (8, Units.rpm, 1/4.0, 0)
  "Primary pulley speed"                               as primaryPulley
  val secondaryPulley      = new WordToRealValue   (10, Units.rpm, 1/4.0, 0)
  "Secondary pulley speed"                             as secondaryPulley
  /**
   * Slip combines a signed byte reading with engineRpm and primaryPulley, so both must already be
   * initialized above this line.
   */
  override val slip        = slipValue(
                             new ByteSignedToIntValue(14, Units.rpm),
                             engineRpm,
                             primaryPulley
                           )
  Titles.slip                                          as slip
  /**
   * Primary oil pressure
   */
  "Primary oil pressure"                               as new ByteToRealValue(15, Units.mpa, 1/40D, 0)
  "Secondary oil pressure"                             as new WordToRealValue(17, Units.mpa, 0.00039063096055542843, 0)
  override val atTemp      = new ByteToIntValue    (19, Units.celsius, 1, -50)
  Titles.atTemp                                        as atTemp
  override val engineTemp  = new ByteToIntValue    (20, Units.celsius, 1, -40)
  Titles.engineTemp                                    as engineTemp
  override val voltage     = new WordToRealValue   (21, Units.volt, 1/1000D, 0)
  Values.BatteryVoltage                                as voltage
  /**
   * If the reading is raw times factor plus shift, the factor 100/255 maps a full byte of 255 to
   * 100 percent and 51 to 20.
   */
  override val throttle: DoubleValue = new ByteToRealValue(23, Units.percent, 100/255D, 0)
  Titles.throttlePosition                              as throttle
  Titles.acceleratorPosition                           as new ByteToRealValue(24, Units.percent, 100/255D, 0)  //TODO: correct ?

  val ratio                = new WordToRealValue   (29, LangString.empty, 3.906309605554284e-05, 0)
  "Gear actual ratio"                                  as ratio
  /**
   * Takes both pulley speeds and the gear ratio, all of which are declared above.
   */
  override val shafts      = shaftsValue(primaryPulley, secondaryPulley, ratio)

  "Lock up solenoid control"                           as new WordToRealValue(50, mA, 1, 0)
  "Lock up solenoid monitor"                           as new WordToRealValue(52, mA, 1, 0)
  "Line pressure solenoid control"                     as new WordToRealValue(54, mA, 1, 0)
  "Line pressure solenoid monitor"                     as new WordToRealValue(56, mA, 1, 0)
  "Secondary solenoid control"                         as new WordToRealValue(62, mA, 1, 0)
  "Secondary solenoid monitor"                         as new WordToRealValue(64, mA, 1.171875028610666, 0)
  /**
   * Raw states 1 and 2 both show as Slip, and no state outside 0 to 3 has a label in this map.
   */
  override val tc          = new MapValue          (74, LangString.mapEng(Map[Any,String](0 -> "Release", 1 -> "Slip", 2 -> "Slip", 3 -> "Connect")))
  Titles.tc                                            as tc
  /**
   * A raw 0 reads Deactivated, and 1 to 7 show the gear number itself.
   */
  val gear                 = new MapValue          (75, LangString.mapEng(Map[Any,String](0 -> "Deactivated", 1 -> "1", 2 -> "2", 3 -> "3", 4 -> "4", 5 -> "5", 6 -> "6", 7 -> "7")))
  "Manual gear position"                               as gear

  "Shift down switch"                                  as new BitValue   (95, 0)
  "Shift up switch"                                    as new BitValue   (95, 1)
  "Manual mode switch"                                 as new BitValue   (95, 2)
  /**
   * Shares its first argument, 95, with the three switch bits above. selectorMap labels only codes
   * 3 to 7, so codes 0 to 2 have no text.
   */
  val selector             =BitMapValue.eng     (95, selectorMap)
  Titles.selectorRange                                 as selector
  /**
   * Needs both selector and gear initialized first, so it must stay below them.
   */
  override val selectorGear: Value = selectGearValueSimple(selector, gear)

  "ABS active"                                         as new BitValue   (96, 1)
  "A/C clutch"                                         as new BitValue   (96, 2)
  "Brake switch"                                       as new BitValue   (96, 3)
  "Paddle up switch"                                   as new BitValue   (96, 6)
  "Paddle down switch"                                 as new BitValue   (96, 7)
  "Switching solenoid monitor"                         as new BitValue   (97, 6)
  "Switching solenoid control"                         as new BitValue   (97, 7)


  /**
   * This is a def rather than a val, so the selector above can call it during initialization even
   * though it appears later. A val here would still be null when the selector is built.
   */
  def selectorMap: Map[Any,String] = Map[Any, String](3 -> "N", 4 -> "L", 5 -> "D", 6 -> "R", 7 -> "P")
  /**
   * No combined solenoid value is given here; solenoid readings appear only as separate titled
   * entries above.
   */
  override val solenoids = NoneIntValue
}
