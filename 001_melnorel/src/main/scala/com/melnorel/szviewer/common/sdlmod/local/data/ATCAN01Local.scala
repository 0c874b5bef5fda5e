/*
 * Decodes a flat block of raw data into named readings, each tied to a byte offset: two-byte words
 * for shaft speeds, engine speed and voltage, single bytes for temperatures, pressure and
 * percentages, and bits from offset 112 on for switches. Readings kept in vals also get shared
 * titles through As3 or As4.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.LangString.mapEng
import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

object ATCAN01Local extends Local with GeneralData {

  /**
   * Words sit at even offsets 0, 2, 4 and 6, two bytes apart; at 0.25 rpm per step a raw 4000
   * reads 1000 rpm.
   */
  val inShaft  = new WordToRealValue(0, Units.rpm  ,  0.25, 0    )
  val outShaft = new WordToRealValue(2, Units.rpm  ,  0.25, 0    )
  As("Input shaft" ).as(inShaft)
  As("Output shaft").as(outShaft)

  // The hex in each label is the byte offset: 04 is offset 4, 0B is 11 and 0F is 15.
  As("Unknown (04)").as(new WordToRealValue(4, Units.rpm  ,  0.25, 0    ))

  val voltage = new WordToRealValue(6, Units.volt ,  0.001, 0    )
  As4(Values.BatteryVoltage).as(voltage)
  /**
   * At 1 per step plus -40, raw 0 reads -40 °C and raw 130 reads 90 °C.
   */
  val atTemp  = new ByteToIntValue (8, Units.celsius,  1, -40  )
  As3(Titles.atTemp).as(atTemp)

  As("Secondary pressure").as(new ByteToRealValue(9, Units.mpa , 0.025490196078431372, -0.1))
  As("Unknown (0B)").as(new ByteToRealValue(11, s("m/s2")    , 0.039999999999999994  , -5.12))

  As("ABS operation mode").as(new MapValue(12, mapEng(
     0 -> "Off",
     1 -> "Sleep",
     2 -> "Abnormal",
     3 -> "On"
  )))

  As("Unknown (0F)").as(new ByteToRealValue(15, Units.percent, 0.5      ,  0   ))
  As("Unknown (10)").as(new ByteToRealValue(16, Units.percent, 0.5      ,  0   ))
  As("Unknown (11)").as(new ByteToRealValue(17, Units.percent, 0.5      ,  0   ))
  As("Unknown (12)").as(new ByteToRealValue(18, Units.percent, 0.5      ,  0   ))

  val speed = new ByteToIntValue(22, Units.kmh    )
  As4(Values.Speed).as(speed)

  // 100 / 255 percent per step
  val throttle  = new ByteToRealValue(25, Units.percent, 0.39215686274509803, 0)
  As3(Titles.throttlePosition).as(throttle)
  As3(Titles.acceleratorPosition).as(new ByteToRealValue(26, Units.percent, 0.39215686274509803, 0))

  val engineRpm = new WordToRealValue(27, Units.rpm    ,  0.25, 0 )
  As4(Values.EngineRpm).as(engineRpm)
  val engineTemp = new ByteToIntValue (29, Units.celsius,  1, -40 )
  As3(Titles.engineTemp).as(engineTemp)

  /**
   * Being a def, this builds a new map on each call.
   */
  def selectorMap = Map(
     0 -> "P",
     1 -> "R",
     2 -> "N",
     3 -> "D",
     4 -> "Ds"
  )
  val selector = BitMapValue.eng(112,selectorMap)
  As3(Titles.selectorRange).as(selector)

  As("L range switch").as(new BitValue(113,0))
  As("Unknown (72-0)").as(new BitValue(114, 0))
  As("Unknown (74-0)").as(new BitValue(116, 0))
  As("A/C signal switch").as(new BitValue(120, 0))
  // Offset 120 holds several independent flags, one per bit index from 0 to 3.
  As("Break switch").as(new BitValue(120, 1))

  As("Lockup clutch mode (inverse?)").as(new BitValue(120, 2,
    LangString("Connected") -> LangString("Disconnected")
  ))

  As("Unknown (78-3)").as(new BitValue(120, 3))
  As("ABS operation signal").as(new BitValue(122, 0))
  As("Unknown (7D-1)").as(new BitValue(125, 1))

  // These verbose groups leave out bits decoded one by one above, such as bit 0 of offset 113 and
  // bits 0 to 3 of offset 120.
  As("Bits (71)").asVerbose(new BitsValue(113, 7, 6, 5, 4, 3, 2, 1))
  As("Bits (72)").asVerbose(new BitsValue(114, 7, 6, 5, 4, 3, 2, 1))
  As("Bits (74)").asVerbose(new BitsValue(116, 7, 6, 5, 4, 3, 2, 1))
  As("Bits (78)").asVerbose(new BitsValue(120, 7, 6, 5, 4))
  As("Bits (7A)").asVerbose(new BitsValue(122, 7, 6, 5, 4, 3, 2))
  As("Bits (7D)").asVerbose(new BitsValue(125, 7, 6, 5, 4, 3, 2, 0))
}
