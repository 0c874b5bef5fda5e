/*
 * Maps one controller's live-data bytes to titled values: each statement pairs a title with a
 * decoder that reads a fixed byte offset, either scaling a whole byte or word or testing a single
 * bit. Bytes 28 to 34 are split into named bits, and the verbose entries at the end collect the
 * leftover bits of those same bytes.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

object BCM08Local extends Local with GeneralData {

  dtcBase(0)
  As4(Values.Speed)                         .as(new ByteToIntValue(7, Units.kmh))
  // With factor 100.0/255, a byte of 255 works out to 100.0 and 128 to about 50.2.
  As ("LED illumination contrast")          .as(new ByteToRealValue(8, Units.percent,100.0/255, 0))
  As ("Bulb illumination contrast")         .as(new ByteToRealValue(9, Units.percent,100.0/255, 0))
  // This temperature and engine temperature at byte 15 pass the same factor 1 and offset -40, so
  // they share one scale.
  As ("Outside air temperature")            .as(new ByteToIntValue(10, Units.celsius, 1, -40))
  As4(Values.BatteryVoltage)                .as(new ByteToRealValue(14, Units.volt,0.0784313725490196, 0))
  As3(Titles.engineTemp)                    .as(new ByteToIntValue(15, Units.celsius, 1, -40))
  // Engine speed is read as a word starting at byte 16; no entry here uses bytes 17 to 19.
  As4(Values.EngineRpm)                     .as(new WordToRealValue(16, Units.rpm, 0.25, 0))
  As ("Refrigerant pressure")               .as(new ByteToRealValue(20, Units.kpa,14, 0))
  As ("Fuel consumption")                   .as(new ByteToRealValue(21, Units.kmL,0.2, 0))
  // Only bit 2 of byte 28 gets a name; its other seven bits appear only in the verbose entry
  // below.
  As ("Security alarm state")               .as(new BitValue(28,2, States.activePassive))
  // Entries that pass no label pair fall back to whatever BitValue shows by default.
  As ("Ignition switch")                    .as(new BitValue(30,0))
  As ("ACC switch")                         .as(new BitValue(30,2))
  As ("Key reminder switch")                .as(new BitValue(30,4,LangString("Key in") -> LangString("Pulled out")))
  As ("Rear wiper ON switch")               .as(new BitValue(30,5))
  As ("Rear wiper INT switch")              .as(new BitValue(30,6))

  As ("Door key switch (lock)")             .as(new BitValue(31,1))
  As ("Door key switch (unlock)")           .as(new BitValue(31,2))
  As ("Door lock switch (lock)")            .as(new BitValue(31,3))
  As ("Door lock switch (unlock)")          .as(new BitValue(31,4))
  As ("Driver door switch")                 .as(new BitValue(31,5,   States.openClosed))
  As ("Passenger door switch")              .as(new BitValue(31,6,   States.openClosed))
  As ("Brake fluid level")                  .as(new BitValue(32,0, LangString("Low") -> LangString("Normal") ))
  As ("Parking brake switch")               .as(new BitValue(32,1))
  As ("Rear defogger switch")               .as(new BitValue(32,2))
  As ("Head light switch")                  .as(new BitValue(32,3))
  As ("Tail light switch")                  .as(new BitValue(32,4))
  As ("Driver seat belt switch")            .as(new BitValue(32,6,LangString("Fasten") -> LangString("Unfasten")))
  As ("Rear end door opener")               .as(new BitValue(33,2))
  As ("Deice switch")                       .as(new BitValue(33,3))
  As ("Charge light")                       .as(new BitValue(33,5))
  As ("Oil pressure switch")                .as(new BitValue(33,6))
  As ("A/C switch")                         .as(new BitValue(33,7))

  As ("Airbag signal error")                .as(new BitValue(34,0, LangString("Detected") -> LangString("Not detected")))
  As ("AT Mode")                            .as(new BitValue(34,4, LangString("Power") -> LangString("Normal")))

  // Each verbose entry lists, high to low, exactly the bits of its byte that no named entry uses.
  // The hex in each title is that byte's offset, from 0x1C for 28 through 0x22 for 34. When a bit
  // gets a name, remove it from the matching list.
  As ("Bits (1C) alarms")                   .asVerbose(new BitsValue(28,7,6,5,4,3,1,0))
  As ("Bits (1E)")                          .asVerbose(new BitsValue(30,7,3,1))
  As ("Bits (1F)")                          .asVerbose(new BitsValue(31,7,0))
  As ("Bits (20)")                          .asVerbose(new BitsValue(32,7,5))
  As ("Bits (21)")                          .asVerbose(new BitsValue(33,4,1,0))
  As ("Bits (22)")                          .asVerbose(new BitsValue(34,7,6,5,3,2,1))
}
