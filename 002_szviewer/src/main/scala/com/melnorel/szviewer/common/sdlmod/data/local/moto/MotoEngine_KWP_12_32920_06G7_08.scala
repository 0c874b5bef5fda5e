/*
 * Declares one engine data table as a singleton object whose body runs once at initialization and
 * registers one named reading per line. Each line pairs a label from Values, Titles or a literal
 * string with a decoder that holds a byte position, a unit and a scaling. The constructor receives
 * a KWP address, two strings in part-number form and 8, which matches the suffix of the object
 * name. Entries run in ascending position order. Bytes 24, 33, 34, 39 and 41 to 44 are not
 * decoded.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.moto

import com.melnorel.szviewer.common.address.kline.MotorEngineKWPAddress
import com.melnorel.szviewer.common.lang.LangString.empty
import com.melnorel.szviewer.common.lang.{Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object MotoEngine_KWP_12_32920_06G7_08 extends SuzukiLocal(MotorEngineKWPAddress, "32920-06G7", "32920-06G5", 8){
  // dtcBase is called with 0x00 before any reading is registered.
  dtcBase(0x00)

  As4     (Values.Speed  ) as ByteToIntValue (10, Units.kmh , 2)

  // This decoder spans two bytes, so the next entry starts at 13 rather than 12. With factor 0.25,
  // a raw word of 4000 scales to 1000 rpm.
  As4     (Values.EngineRpm)  as WordToRealValue(11, Units.rpm, 0.25, 0)
  // 0.39215686274509803 is 100/255, so a raw 255 scales to 100 percent and 128 to about 50.2.
  As3     (Titles.throttlePosition            )  as ByteToRealValue(13, Units.percent,   0.39215686274509803, 0)
  As3     (Titles.intakeAbsPressure           )  as ByteToRealValue(14, Units.kpa    ,   0.6537254901960784,   -20)
  // With factor 1 and offset -40, a raw 120 reads 80 and a raw 0 reads -40.
  As3     (Titles.engineTemp                  ) as ByteToIntValue (15, Units.celsius, 1, -40)
  As3     (Titles.intakeTemp                  ) as ByteToIntValue (16, Units.celsius, 1, -40)
  // Literal labels like this one are not taken from the shared Titles or Values tables, and with
  // the empty unit they show the raw integer.
  As      ("EAP/AP"                           ) as ByteToIntValue (17, empty)
  As4     (Values.BatteryVoltage        ) as ByteToRealValue(18, Units.volt   , 0.0784313725490196, 0)
  As3     (Titles.lambda(None)                )  as ByteToIntValue (19, empty)
  As3     (Titles.gear                        ) as ByteToIntValue (20, empty)
  As      ("Intake air pressure-2"            ) as ByteToIntValue (21, empty)
  As      ("Idle speed target"                ) as ByteToIntValue (22, empty)
  As      ("Idle speed control valve position") as ByteToIntValue (23, empty)
  // The four fuel words are two bytes apart, at 25, 27, 29 and 31. Factor 0.001 turns a raw 2500
  // into 2.5 msec.
  As      ("Fuel-1"                           ) as WordToRealValue(25, Units.msec, 0.001, 0)
  As      ("Fuel-2"                           ) as WordToRealValue(27, Units.msec, 0.001, 0)
  As      ("Fuel-3"                           ) as WordToRealValue(29, Units.msec, 0.001, 0)
  As      ("Fuel-4"                           ) as WordToRealValue(31, Units.msec, 0.001, 0)
  // With factor 0.5 and offset -64, a raw 148 gives 10 degrees and a raw 0 gives -64.
  As      ("Ignition-1"                       ) as ByteToRealValue(35, Units.degreeAngle, 0.5, -64)
  As      ("Ignition-2"                       ) as ByteToRealValue(36, Units.degreeAngle, 0.5, -64)
  As      ("Ignition-3"                       ) as ByteToRealValue(37, Units.degreeAngle, 0.5, -64)
  As      ("Ignition-4"                       ) as ByteToRealValue(38, Units.degreeAngle, 0.5, -64)
  // This entry reuses the throttle scaling from byte 13 on a separate byte.
  As      ("Second TPS"                       ) as ByteToRealValue(40, Units.percent, 0.39215686274509803, 0)
  As      ("PAIR/ECV"                         ) as ByteToIntValue (45, empty)
  As      ("Clutch"                           ) as ByteToIntValue (46, empty)
  As      ("Neutral"                          ) as ByteToIntValue (47, empty)
}
