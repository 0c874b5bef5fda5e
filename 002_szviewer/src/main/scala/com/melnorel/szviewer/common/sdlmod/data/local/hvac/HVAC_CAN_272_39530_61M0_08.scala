/*
 * Declares the readings of HVAC block 8 for part "39530-61M0". Each label is paired with a decoder
 * for one byte position. Temperature dials are decoded through `switch`, and mode and intake
 * positions through lookup maps. The other readings are either numeric bytes or single bits of
 * byte 60. Bytes 14–26 repeat the `HVAC_CAN_08_Local` entries, except the numeric argument for sun
 * load at byte 24.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.hvac

import com.melnorel.szviewer.common.address.can.HVACCANAddress
import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.util.D

object HVAC_CAN_272_39530_61M0_08 extends SuzukiLocal(HVACCANAddress, "39530-61M0", "39530-61M0", 8) {

  /**
   * Builds a text decoder for the byte at `pos`; `intToString` turns that raw byte into a label.
   */
  def switch(pos: Int) = new StringByteValue(pos) {
    override def intToString(i: Int): LangString = {
      LangString(i match {
        case 0 => "Max cool"
        // Raw values 2..36 map linearly at half a degree per step. For example, 2 gives 15°C, 6
        // gives 17°C, 7 gives 17.5°C and 36 gives 32°C.
        case i if i >= 2 && i <= 36 =>
          s"${D.round2((i.toDouble - 6) / 2 + 17)}°C"
        case 40 => "Max heat"
        // Any raw value not matched above is passed to `unknown`, including 1 and 37–39.
        case _ => unknown(i)
      })
    }
  }

  // The driver dial is read from byte 7 and the passenger dial from byte 13, with identical
  // decoding.
  As("Temperature switch (driver)"   ).as(switch(7))
  As("Temperature switch (passenger)").as(switch(13))

  val modeMap = Map(
    0 -> "Face",
    2 -> "B/L",
    4 -> "Foot",
    6 -> "De-fogger, foot",
    8 -> "Def",
    32 -> "Auto"
  )
  As("Mode switch").as(new MapValue(8, LangString.mapEng(modeMap)))

  As("Fan switch"      ).as(new ByteToIntValue(9, LangString.empty))
  As("Air intake switch").as(new MapValue  (10, LangString.mapEng(
    Map(
      0  -> "Rec",
      2  -> "Fresh",
      32 -> "Auto"
    )
  )))

  As4(Values.EngineRpm).as(new ByteToRealValue(14, Units.rpm, 32, 0))
  As4(Values.Speed     ).as(new ByteToIntValue (15, Units.kmh))
  As3(Titles.engineTemp).as(new ByteToIntValue (16, Units.celsius, 1, -40))

  As("Outside air temperature" ).as(new ByteToRealValue (22, Units.celsius, 0.5,  -40))
  As("Cabin air temperature"   ).as(new ByteToRealValue (23, Units.celsius, 0.5,  -40))
  As("Sun load sensor"         ).as(new ByteToRealValue (24, new LangString("W/m²", "Вт/м²"), 5, 0))
  As("Evaporator temperature"  ).as(new ByteToRealValue (25, Units.celsius, 0.5,  -40))
  As("Refrigerant pressure"    ).as(new ByteToRealValue (26, Units.kpa,     14,  0))

  As("Air mix position sensor (Driver)"   ).as(new ByteToRealValue (33, Units.volt, 0.019999999999999997,  0)) // V
  As("Air mix position sensor (Passenger)").as(new ByteToRealValue (35, Units.volt, 0.019999999999999997,  0)) // V
  As("Mode position sensor"               ).as(new ByteToRealValue (39, Units.volt, 0.019999999999999997,  0)) // V
  As("Fresh air position sensor"          ).as(new ByteToRealValue (45, Units.volt, 0.019999999999999997,  0)) // V
  As("Fan desired voltage"                ).as(new ByteToRealValue (49, Units.volt, 0.1,       0))

  // Each entry reads one bit of byte 60, selected by the second argument. Bits 4, 5 and 7 are not
  // listed.
  As("A/C cont. signal"             ).as(new BitValue(60, 0))
  As("Blower load signal"           ).as(new BitValue(60, 1))
  As("Rear defogger indicator signal").as(new BitValue(60, 2))
  As("A/C compressor clutch"        ).as(new BitValue(60, 3))
  As("Engine run request"           ).as(new BitValue(60, 6))
}
