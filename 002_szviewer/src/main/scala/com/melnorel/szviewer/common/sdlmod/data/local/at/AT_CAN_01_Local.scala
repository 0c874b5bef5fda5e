/*
 * Describes the numbered local data block 0x01 of an automatic-transmission record as a set of
 * field decoders, each reading a byte, word or bit at a fixed payload offset with a unit and,
 * where given, a factor and addend. The named vals at the top are shared with the As, As3 and As4
 * label pairings below; the others are built inline. The asVerbose entries at the end pair labels
 * with the leftover bits of the flag bytes.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.at

import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2._

object AT_CAN_01_Local extends LocalLocal(0x01) {

  /**
   * Arguments are byte offset, unit, factor and addend, so a raw word of 4000 here reads as 1000
   * rpm.
   */
  val inShaft   : WordToRealValue = new WordToRealValue( 0,Units.rpm,0.25,0.0)
  val outShaft  : WordToRealValue = new WordToRealValue( 2,Units.rpm,0.25,0.0)
  val voltage   : WordToRealValue = new WordToRealValue( 6,Units.volt,0.001,0.0)
  /**
   * Factor 1 with addend -40 shifts the raw byte, so raw 130 gives 90 °C.
   */
  val atTemp    : ByteToIntValue  = ByteToIntValue(  8,Units.celsius,1,-40)
  /**
   * The two-argument form leaves out factor and addend.
   */
  val speed     : ByteToIntValue  = ByteToIntValue(22,Units.kmh)
  /**
   * The factor is 100/255, so raw 255 gives 100 % and raw 0 gives 0 %.
   */
  val throttle  : ByteToRealValue = new ByteToRealValue(25,Units.percent,0.39215686274509803,0.0)
  val engineRpm : WordToRealValue = new WordToRealValue(27,Units.rpm,0.25,0.0)
  val engineTemp: ByteToIntValue  = ByteToIntValue( 29,Units.celsius,1,-40)

  /**
   * Being a def, this builds a fresh map on each call; only the raw values 0 to 4 have a selector
   * letter.
   */
  def selectorMap: Map[Int, String] = Map(0x0 → "P",0x1 → "R",0x2 → "N",0x3 → "D",0x4 → "Ds")
  val selector  : BitMapValue      = BitMapValue.eng(112,selectorMap)

  As("Input shaft").                                        as(inShaft)
  As("Output shaft").                                       as(outShaft)
  // Labels for unnamed fields carry the hex byte offset, so "(04)" is offset 4 and "(72-0)" is
  // byte 114, bit 0.
  As("Unknown (04)").                                       as(new WordToRealValue(4,Units.rpm,0.25,0.0))
  As4(Values.BatteryVoltage).                               as(voltage)
  As3(Titles.atTemp).                                       as(atTemp)
  // Raw 0 gives -0.1 MPa and raw 255 gives 6.4 MPa.
  As("Secondary pressure").                                 as(new ByteToRealValue(9,Units.mpa,0.025490196078431372,-0.1))
  // The addend centres the range on raw 128, which reads as 0; raw 0 gives -5.12.
  As("Unknown (0B)").                                       as(new ByteToRealValue(11,s("m/s2"),0.039999999999999994,-5.12))

  As("ABS operation mode").                                 as(new MapValue(12,LangString.mapEng(Map(0 → "Off",1 → "Sleep",2 → "Abnormal",3 → "On"))))
  As("Unknown (0F)").                                       as(new ByteToRealValue(15,Units.percent,0.5,0.0))
  As("Unknown (10)").                                       as(new ByteToRealValue(16,Units.percent,0.5,0.0))
  As("Unknown (11)").                                       as(new ByteToRealValue(17,Units.percent,0.5,0.0))
  As("Unknown (12)").                                       as(new ByteToRealValue(18,Units.percent,0.5,0.0))
  As4(Values.Speed).                                        as(speed)
  As3(Titles.throttlePosition).                             as(throttle)
  As3(Titles.acceleratorPosition).                          as(new ByteToRealValue(26,Units.percent,0.39215686274509803,0.0))
  As4(Values.EngineRpm).                                    as(engineRpm)
  As3(Titles.engineTemp).                                   as(engineTemp)

  As3(Titles.selectorRange).                                as(selector)
  As("L range switch").                                     as(BitValue(113,0))
  As("Unknown (72-0)").                                     as(BitValue(114,0))
  As("Unknown (74-0)").                                     as(BitValue(116,0))

  As("A/C signal switch").                                  as(BitValue(120,0))
  As("Break switch").                                       as(BitValue(120,1))
  // The label pair replaces the default state names of this bit.
  As("Lockup clutch mode (inverse?)").                      as(BitValue(120,2,LangString("Connected")→LangString("Disconnected")))

  As("Unknown (78-3)").                                     as(BitValue(120,3))
  As("ABS operation signal").                               as(BitValue(122,0))
  As("Unknown (7D-1)").                                     as(BitValue(125,1))
  //Other
  As("Bits (71)").asVerbose(                                new BitsValue(113,7,6,5,4,3,2,1))
  As("Bits (72)").asVerbose(                                new BitsValue(114,7,6,5,4,3,2,1))
  As("Bits (74)").asVerbose(                                new BitsValue(116,7,6,5,4,3,2,1))
  As("Bits (78)").asVerbose(                                new BitsValue(120,7,6,5,4))
  As("Bits (7A)").asVerbose(                                new BitsValue(122,7,6,5,4,3,2))
  // Bit 1 is left out because the "Unknown (7D-1)" entry already reads it.
  As("Bits (7D)").asVerbose(                                new BitsValue(125,7,6,5,4,3,2,0))

}
