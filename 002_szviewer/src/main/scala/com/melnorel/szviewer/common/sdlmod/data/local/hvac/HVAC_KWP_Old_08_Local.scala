/*
 * Declares, in its object body, a table of named HVAC readings, each pairing a label given to As
 * with a decoder from the byte1 value types and a numeric position. The statements run in order
 * when the object is first initialised. Temperatures and voltages use real-valued conversions,
 * switches use code-to-text maps, and lamps and signals use bit flags.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.hvac

import com.melnorel.szviewer.common.lang.{LangString, Units}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._

object HVAC_KWP_Old_08_Local extends LocalLocal(8) {
  dtcBase(0)

  As("Temperature switch") as ByteToRealValue(7, Units.celsius, 0.5, 19.5)
  // Reuses position 7 under the same label, read as a plain integer instead of the scaled real
  // above.
  As("Temperature switch") as ByteToIntValue(7, Units.celsius)
  As("Cabin temp.") as ByteToRealValue(8, Units.celsius, 0.3, -29)
  As("Outside air temp.") as ByteToRealValue(9, Units.celsius, 0.3, -29)
  As("Evaporator temp.") as ByteToRealValue(10, Units.celsius, 0.3, -29)
  As("Coolant temp.") as ByteToRealValue(11, Units.celsius, 0.6, -23)
  As("Sun load") as ByteToRealValue(12, Units.Wm2, 17.44235294117647, 0)

  As("Mode switch") as MapValue(15, LangString.mapEng(Map(
    0 -> "Auto",
    1 -> "Vent",
    2 -> "Bi-Level",
    3 -> "Foot",
    4 -> "Def/Foot",
    5 -> "Def")
  ))

  As("Fan speed switch") as MapValue(16, LangString.mapEng(Map(
    0 -> "Off",
    1 -> "Auto",
    2 -> "1",
    3 -> "2",
    4 -> "3",
    5 -> "4",
    6 -> "5",
    7 -> "6",
    8 -> "7",
    9 -> "8")
  ))

  As("Fan desired voltage") as new StringByteValue(17, Units.volt) {
    override def intToString(i: Int): LangString = LangString(
      i match {
        case 0x00 => "0"
        case 0x01 => "4"
        case 0x02 => "4.5"
        case 0x03 => "5.5"
        case 0x04 => "6.5"
        case 0x05 => "7.5"
        case 0x06 => "8.5"
        case 0x07 => "9.5"
        case 0x08 => "10.5"
        case 0x09 => "11.5"
        case 0x0A => "12.5"
        case 0x0B => "13.5"
        case 0x0C => "15.5"
        // Codes past 0x0C show the raw number, so 13 renders as "- [13]".
        case _ => "- [" + i + "]"
      }
    )
  }

  // 5d keeps the division in Double; integer 5 / 255 would give 0.
  As("Air mix position sensor") as ByteToRealValue(20, Units.volt, 5d / 255, 0)

  As("Mode position sensor") as ByteToRealValue(21, Units.volt, 5d / 255, 0)

  As("A/C cont. signal") as BitValue(25, 0)

  // Shares position 25 with the line above, told apart by the second argument.
  As("Blower fan load signal") as BitValue(25, 1)

  As("Air intake mode") as BitMapValue.eng(26, Map(
    1 -> "Fresh",
    2 -> "Rec"
  ))

  As("A/C indication lamp") as BitValue(27, 0)

  As("Fresh indication lamp") as BitValue(27, 1)

  As("Rec indication lamp") as BitValue(27, 2)

  As("Rear defogger indicator") as BitValue(27, 3)

  As("Illumination") as BitValue(27, 4)
}
