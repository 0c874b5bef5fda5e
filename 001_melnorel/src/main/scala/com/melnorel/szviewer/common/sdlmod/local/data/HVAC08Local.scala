/*
 * Sets out how each field of one HVAC unit's data block is titled and decoded, binding every entry
 * to a byte position. Numeric entries pass a unit, factor and offset to ByteToRealValue or
 * ByteToIntValue, and switch entries use lookup maps or a custom intToString. modeMap is the only
 * value that two entries share. Bytes 60 to 62 are split into named single bits, plus one
 * leftover-bits entry for each byte.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, Units, Values}
import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.util.D

object HVAC08Local extends Local with GeneralData {

  dtcBase(0)

  As ("Temperature switch").as {
    new StringByteValue(7) {
      override def intToString(i: Int): LangString = LangString(
        if (0 == i) {
          "Max cool"
        } else if (i>=0x02 && i<=0x21) {
          D.round2((i-6).toDouble/2 + 17)+"°C"
        } else if (0x28 == i) {
          "Max heat"
        } else {
          unknown(i)
        }
      )
    }
  }
  // This is a second entry on byte 7 with the same title, decoding the code in Fahrenheit.
  As ("Temperature switch").as {
    new StringByteValue(7) {
      override def intToString(i: Int): LangString = LangString(
        i match {
          case 0 => "Max cool"
          // Each code is one degree, starting from 59 at 0x06, so 0x21 (33) gives 86°F; 0x02 to
          // 0x05 and 0x28 fall to unknown here.
          case x if x >= 0x06 && x <= 0x21 => ((i-6)+59)+"°F"
          case _ => unknown(i)
        }
      )
    }
  }
  /**
   * Shared by the mode switch (byte 8) and the outlet target position (byte 40), so any edit
   * changes both.
   */
  val modeMap = Map(
    0x00 -> "Face",
    0x02 -> "Face, Foot",
    0x04 -> "Foot",
    0x05 -> "Foot",
    0x06 -> "De-fogger, foot",
    0x08 -> "Def",
    0x20 -> "Auto"
  )
  As ("Mode switch").as {MapValue(8, LangString.mapEng(modeMap))}
  As ("Fan speed switch").as {
    MapValue(9, LangString.mapEng(Map(
      0x00 -> "0",
      0x01 -> "1",
      0x02 -> "2",
      0x03 -> "3",
      0x04 -> "4",
      0x05 -> "5",
      0x06 -> "6",
      0x07 -> "7",
      0x08 -> "8",
      0x20 -> "Auto")))
  }
  As ("Air intake switch").as {MapValue(10, LangString.mapEng(Map(
    0x00 -> "Rec",
    0x02 -> "Fresh",
    0x20 -> "Auto"
  )))}

  As4 (Values.EngineRpm).as {
    ByteToRealValue(14, Units.rpm, 32, 0)
  }

  As4 (Values.Speed) .as {
    ByteToIntValue(15, Units.kmh)
  }

  As3 (engineTemp).as {
    ByteToIntValue(16, Units.celsius, a = 1, b = -40)
  }

  As ("Outside air temperature").as {
    // 1/2D is the Double 0.5, whereas 1/2 in Int would be 0.
    ByteToRealValue(22, Units.celsius, 1/2D, -40)
  }

  As ("Cabin air temperature").as {
    ByteToRealValue(23, Units.celsius, 1/2D, -40)
  }

  As ("Sun load sensor").as {
    ByteToRealValue(24, LangString("W/m²", "Вт/м²"), 17.44235294117647, 0)
  }

  As ("Evaporator temperature").as {
    ByteToRealValue(25, Units.celsius, 1/2D, -40)
  }

  As ("Refrigerant pressure").as {
    ByteToRealValue(26, Units.kpa,14, 0)
  }

  As ("Air mix target position").as {
    ByteToRealValue(32, Units.volt,0.02007843137254902, 0)
  }

  As ("Air mix position sensor").as {
    ByteToRealValue(33, Units.volt,0.02007843137254902, 0)
  }

  As ("Mode target position").as {
    ByteToRealValue(38, Units.volt,0.02007843137254902, 0)
  }

  As ("Mode position sensor").as {
    ByteToRealValue(39, Units.volt,0.02007843137254902, 0)
  }

  As ("Outlet target position").as {
    MapValue(40, LangString.mapEng(modeMap))
  }

  As ("Fresh air target position").as {
    ByteToRealValue(44, Units.volt,0.02007843137254902, 0)
  }

  As ("Fresh air position sensor").as {
    ByteToRealValue(45, Units.volt,0.02007843137254902, 0)
  }

  // Reads byte 10, the same byte as the air intake switch above, but with a map in which 0x01 is
  // Rec/Fresh.
  As ("Intake target position").as {
    MapValue(10, LangString.mapEng(Map(
      0x00 -> "Rec",
      0x01 -> "Rec/Fresh",
      0x02 -> "Fresh"
    )))
  }

  As ("Fan desired voltage").as {
    ByteToRealValue(49, Units.volt, 1/10D, 0)
  }

  As ("A/C cont. signal").as {BitValue(60, 0)}
  As ("Blower load signal").as {BitValue(60, 1)}
  As ("Rear defogger in. signal").as {BitValue(60, 3)}
  As ("A/C compressor clutch").as {BitValue(60, 7)}
  As ("A/C indicator lamp").as {BitValue(61, 0)}
  As ("Fresh air indicator lamp").as {BitValue(61, 1)}
  As ("Rec. indicator lamp").as {BitValue(61, 2)}
  As ("Automatic fan control").as {BitValue(62, 0)}
  As ("Automatic mode control").as {BitValue(62, 1)}
  As ("Automatic air refresh control").as {BitValue(62, 2)}
  // Each leftover entry lists exactly the bits with no named BitValue: byte 60 (0x3C) names bits
  // 0, 1, 3 and 7, leaving 6, 5, 4 and 2, while bytes 61 and 62 name bits 0 to 2, leaving 7 to 3.
  As ("Bits (3C)").asVerbose {BitsValue(60, 6,5,4,2)}
  As ("Bits (3D)").asVerbose {BitsValue(61, 7,6,5,4,3)}
  As ("Bits (3E)").asVerbose {BitsValue(62, 7,6,5,4,3)}

}
