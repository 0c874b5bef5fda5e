/*
 * Titles and decodes an HVAC unit's data block from byte 7 to byte 27, binding each entry to one
 * byte position. Temperatures and voltages use ByteToRealValue with a factor and offset, switch
 * codes use lookup maps, and bytes 25 to 27 are read bit by bit.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.lang.Units._

object HVAC08OldLocal extends Local with GeneralData {
  dtcBase(0)

  // Byte 7 is registered twice under one title, once with factor 0.5 and offset 19.5 and once as a
  // plain integer.
  As("Temperature switch").as(ByteToRealValue(7, celsius, 0.5, 19.5))
  As("Temperature switch").as(ByteToIntValue(7, celsius))
  As("Cabin temp.").as(ByteToRealValue(8, celsius, 0.3, -29.0))
  As("Outside air temp.").as(ByteToRealValue(9, celsius, 0.3, -29.0))
  As("Evaporator temp.").as(ByteToRealValue(10, celsius, 0.3, -29.0))
  As("Coolant temp.").as(ByteToRealValue(11, celsius, 0.6, -23.0))
  As("Sun load").as(ByteToRealValue(12, Wm2, 17.44235294117647, 0))
  As("Mode switch").as(MapValue(15, LangString.mapEng(Map(
    0x00 -> "Auto",
    0x01 -> "Vent",
    0x02 -> "Bi-Level",
    0x03 -> "Foot",
    0x04 -> "Def/Foot",
    0x05 -> "Def"
  ))))
  As("Fan speed switch").as(MapValue(16, LangString.mapEng(Map(
    0x00 -> "Off",
    0x01 -> "Auto",
    0x02 -> "1",
    0x03 -> "2",
    0x04 -> "3",
    0x05 -> "4",
    0x06 -> "5",
    0x07 -> "6",
    0x08 -> "7",
    0x09 -> "8"
  ))))
  // Fan voltage per code rises by 1 from 0x02 (4.5), except at 0x0C, which jumps by 2 to 15.5; any
  // other code prints "- [" followed by its decimal value.
  As("Fan desired voltage").as(new StringByteValue(17, volt) {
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
        case x => s"- [$x]"
      }
    )
  })
  // 5/255D keeps the division in Double, whereas 5/255 in Int would be 0.
  As("Air mix position sensor").as(ByteToRealValue(20, volt, 5/255D, 0))
  As("Mode position sensor").as(ByteToRealValue(21, volt, 5/255D, 0))
  As("A/C cont. signal").as(BitValue(25, 0))
  As("Blower fan load signal").as(BitValue(25, 1))
  // Only codes 0x01 and 0x02 have names for byte 26.
  As("Air intake mode").as(BitMapValue.eng(26, Map(
    0x01 -> "Fresh",
    0x02 -> "Rec"
  )))
  As("A/C indication lamp").as(BitValue(27, 0))
  As("Fresh indication lamp").as(BitValue(27, 1))
  As("Rec indication lamp").as(BitValue(27, 2))
  As("Rear defogger indicator").as(BitValue(27, 3))
  As("Illumination").as(BitValue(27, 4))
}
