/*
 * Adds one engine KWP table's readings to the shared general data. Each As line pairs a title with
 * a decoder that reads a byte, a two-byte word or a single bit at a fixed offset of the response.
 * Numeric decoders give a unit, a factor and an optional shift, read as raw × factor + shift.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

object EngineKWP02Local extends Local with GeneralData {

  dtcBase(0)

  As( "Main throttle sensor")           as ByteToRealValue(0x08 ,volt   ,  1/51d)
  As( "Assist. throttle sensor")        as ByteToRealValue(0x09 ,volt   ,  1/51d)
  As( "Main accelerator sensor")        as ByteToRealValue(0x0A ,volt   ,  1/51d)
  As( "Assist. accelerator sensor")     as ByteToRealValue(0x0B ,volt   ,  1/51d)
  As( "Accelerator position")           as ByteToRealValue(0x0C ,percent,100/255d )
  As( "Throttle target position")       as ByteToRealValue(0x0D ,percent,100/255d )
  // The factor 90/255 with a shift of −45 spreads the byte over ±45°. Raw 0 reads −45°, raw 255
  // reads +45°, and raw 128 reads about +0.18°.
  As3(s("VVT diff") -> s("VVT difference (target-actual)")) as ByteToRealValue(0x13 ,degreeAngle, 90/255d, -45)
  // Each count is 40 kPa, less 2000. Raw 50 reads 0 kPa and raw 255 reads 8200 kPa.
  As( "Refrigerant pressure")           as ByteToRealValue(0x16 ,kpa    , 10000/250d,-2000)
  As( "Consumption current")            as ByteToRealValue(0x19 ,A      ,  0.5  ,    0 )
  As( "Generator control duty")         as ByteToRealValue(0x1A ,percent,100/255d    )
  As( "Generator field monitor duty")   as ByteToRealValue(0x1B ,percent,100/255d    )
  // A word in 1/256 mA steps with a shift of −128. Raw 32768 reads 0 mA and raw 0 reads −128 mA.
  As( "A/F sensor (Bank 1, Sensor 1)")  as WordToRealValue(0x1D ,mA     ,1/256d  ,-128)
  As( "Throttle motor power voltage")   as ByteToRealValue(0x20 ,volt   ,20/255d    )
  As( "A/F sensor (Bank 2, Sensor 1)")  as WordToRealValue(0x21 ,mA     ,1/256d  ,-128)
  As( "Throttle motor relay signal")    as BitValue(0x23, 3)
}
