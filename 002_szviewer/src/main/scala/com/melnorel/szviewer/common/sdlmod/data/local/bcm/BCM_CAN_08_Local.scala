/*
 * Declares the named readings for local data 0x08 by passing 0x08 to LocalLocal and pairing each
 * title with a decoder. Analog readings come first, as byte or word decoders between positions 0
 * and 22. Switch states follow as BitValue entries, each naming a byte from 39 to 57 and a bit
 * within it.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.bcm

import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Values.{BatteryVoltage, Speed, EngineRpm}
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object BCM_CAN_08_Local extends LocalLocal(0x08){
  As("Outside temperature") as new ByteToIntValue(        0,celsius,1,-40)
  // This factor equals 20/255, so 255 times it is 20.0, against a 0.0 offset.
  As4(BatteryVoltage) as new ByteToRealValue(        1,volt  , 0.0784313725490196, 0.0)
  // With only a position and a unit, scale and offset fall to ByteToIntValue's defaults, and no
  // entry reads byte 3.
  As("LED illumination contrast") as new ByteToIntValue(        2,percent)
  As("Auto light sensor") as new ByteToRealValue(        4,volt  , 0.0196078431372549, 0.0)
  As4(Speed)             as new ByteToIntValue(        20,kmh   )
  As4(EngineRpm)         as new WordToRealValue(    21,rpm   , 0.25, 0.0)

  // The pattern of arguments shows BitValue takes a byte position and then a bit number, so these
  // two read bits 0 and 1 of byte 39.
  As("Driver door switch"                        ) as new BitValue(        39,0)
  As("Passenger door switch"                        ) as new BitValue(        39,1)
  As("Auto light switch"                        ) as new BitValue(        41,0)
  As("Front fog light switch"                        ) as new BitValue(        41,1)
  As("Door key switch (Lock)"                        ) as new BitValue(        44,0)
  As("Door key switch (Unlock)"                        ) as new BitValue(        44,1)
  As("Door lock switch"                        ) as new BitValue(        44,2)
  As("Door unlock switch"                        ) as new BitValue(        44,3)
  // A third argument supplies a pair of labels for the bit's two states, here KeyIn and Pulled.
  // Entries without it leave their labels to BitValue.
  As("Key remainder switch"                        ) as new BitValue(        45,7,LangString("KeyIn") -> LangString("Pulled"))
  As("Headlight switch"                        ) as new BitValue(        46,0)
  As("Tail light switch"                        ) as new BitValue(        46,1)
  As("Driver seatbelt switch") as new BitValue(47,0,LangString("Fasten") -> LangString("Unfasten"))
  As("Brake fluid level") as new BitValue(48,0,LangString("Low") -> LangString("Normal"))
  As("Parking brake switch"                        ) as new BitValue(        48,1)
  As("Charge light"                        ) as new BitValue(        48,2)
  As("Oil pressure switch"                        ) as new BitValue(        48,3)
  As("A/C switch"                        ) as new BitValue(        48,4)
  As("Ignition (1) switch"                        ) as new BitValue(        49,0)
  As("ACC switch"                        ) as new BitValue(        49,2)
  As("Rear wiper ON switch"                        ) as new BitValue(        50,0)
  As("Rear wiper INT switch"                        ) as new BitValue(        50,1)
  As("Rear washer switch"                        ) as new BitValue(        50,7)
  // The last reading sits at byte 57, past the switch bytes 39 to 50, with Active and Disabled as
  // its labels.
  As("Security alarm") as new BitValue(57,5,LangString("Active")->LangString("Disabled"))
}
