/*
 * Describes the HVAC data block with identifier 0x08 by attaching a label and a decoder, at a
 * fixed byte offset, to each field. Each As(...) as ... line registers one field in turn on the
 * LocalLocal base. Entries using asVerbose show raw bits. The two temperature decoders read the
 * same byte, 7, giving Celsius and Fahrenheit views of it.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.hvac

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.util.D

object HVAC_KWP_08_Local extends LocalLocal(0x08){
  dtcBase(0x00)

  As("Temperature switch") as new StringByteValue(7){
    override def intToString(i: Int): LangString = LangString(
      {
        i match {
          case 0x00 => "Max cool"
          // Codes 0x02..0x21 give (i - 6) / 2 + 17 in 0.5 °C steps, so 0x02 shows 15°C and 0x21
          // (33) shows 30.5°C. Any code outside the matched cases falls to unknown.
          case x if 0x02 to 0x21 contains x => s"${D.round2((i.toDouble - 6) / 2 + 17)}°C"
          case 0x28 => "Max heat"
          case _ => unknown(i)
        }
      }
    )
  }
  As("Temperature switch") as new StringByteValue(7){
    override def intToString(i: Int): LangString = LangString(
      i match {
        case 0x00 => "Max cool"
        // Each code is a 1 °F step from 59°F, so 0x06 shows 59°F and 0x21 shows 86°F.
        case x if 0x06 to 0x21 contains x => s"${x - 0x06 + 59}°F"
        case _ => unknown(i)
      }
    )
  }

  /**
   * Both the mode switch (byte 8) and the outlet target position (byte 40) use this map. Editing
   * it changes how both fields read. Codes 4 and 5 both show as Foot.
   */
  val modeMap = Map(
    0 -> "Face",
    2 -> "Face, Foot",
    4 -> "Foot",
    5 -> "Foot",
    6 -> "De-fogger, foot",
    8 -> "Def",
    0x20 -> "Auto"
  )

  As("Mode switch") as MapValue(8, LangString.mapEng(modeMap))

  As("Fan speed switch") as MapValue(9, LangString.mapEng(Map(
    0 -> "0",
    1 -> "1",
    2 -> "2",
    3 -> "3",
    4 -> "4",
    5 -> "5",
    6 -> "6",
    7 -> "7",
    8 -> "8",
    0x20 -> "Auto"
  )))

  As("Air intake switch") as MapValue(10, LangString.mapEng(Map(
    0 -> "Rec",
    2 -> "Fresh",
    0x20 -> "Auto"
  )))

  As4(EngineRpm) as ByteToRealValue(14, rpm, 32, 0)
  As4(Speed) as ByteToIntValue(15, kmh)
  As3(engineTemp) as ByteToIntValue(16, celsius, 1, -40)

  As("Outside air temperature") as ByteToRealValue(22, celsius, 0.5, -40)
  As("Cabin air temperature") as ByteToRealValue(23, celsius, 0.5, -40)
  As("Sun load sensor") as ByteToRealValue(24, new LangString("W/m²","Вт/м²"), 17.44235294117647, 0)
  As("Evaporator temperature") as ByteToRealValue(25, celsius, 0.5, -40)
  As("Refrigerant pressure") as ByteToRealValue(26, kpa, 14, 0)

  As("Air mix target position") as ByteToRealValue(32, volt, 0.02007843137254902, 0)
  As("Air mix position sensor") as ByteToRealValue(33, volt, 0.02007843137254902, 0)

  As("Mode target position") as ByteToRealValue(38, volt, 0.02007843137254902, 0)
  As("Mode position sensor") as ByteToRealValue(39, volt, 0.02007843137254902, 0)

  As("Outlet target position") as MapValue(40, LangString.mapEng(modeMap))

  As("Fresh air target position") as ByteToRealValue(44, volt, 0.02007843137254902, 0)
  As("Fresh air position sensor") as ByteToRealValue(45, volt, 0.02007843137254902, 0)

  As("Intake target position") as MapValue(10, LangString.mapEng(Map(
    0 -> "Rec",
    1 -> "Rec/Fresh",
    2 -> "Fresh"
  )))

  As("Fan desired voltage") as ByteToRealValue(49, volt, 0.1, 0)

  // BitValue takes a byte offset and then a bit index, so each of these lines names one bit of
  // bytes 0x3C to 0x3E.
  As("A/C cont. signal") as BitValue(0x3c, 0)
  As("Blower load signal") as BitValue(0x3c, 1)
  As("Rear defogger in. signal") as BitValue(0x3c, 3)
  As("A/C compressor clutch") as BitValue(0x3c, 7)

  As("A/C indicator lamp") as BitValue(0x3d, 0)
  As("Fresh air indicator lamp") as BitValue(0x3d, 1)
  As("Rec. indicator lamp") as BitValue(0x3d, 2)

  As("Automatic fan control") as BitValue(0x3e, 0)
  As("Automatic mode control") as BitValue(0x3e, 1)
  As("Automatic air refresh control") as BitValue(0x3e, 2)

  // These list the bits that the named BitValue entries above leave out. For example, 0x3C names
  // bits 0, 1, 3 and 7, so 6, 5, 4 and 2 remain here.
  As("Bits (3C)") asVerbose BitsValue(0x3C, 6,5,4,2)
  As("Bits (3D)") asVerbose BitsValue(0x3D, 7,6,5,4,3)
  As("Bits (3E)") asVerbose BitsValue(0x3E, 7,6,5,4,3)
}
