/*
 * Gives an ABS layout for LocalLocal with argument 0x00 that maps byte offsets to speed,
 * acceleration, pressure, voltage and rpm readings. One ABSData instance holds the wheel speeds, G
 * sensor and brake bit. It is published through absDataOpt and its fields are reused as rows.
 * Later rows take their titles as short and long pairs, each given in two languages through s.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.abs

import com.melnorel.szviewer.common.lang.{Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.{ABSData, LocalLocal}
import com.melnorel.szviewer.common.sdlmod.data.value.{BooleanValue, DoubleValue}
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object ABS_KWP_00_Local extends LocalLocal(0x00) {
  /**
   * This is declared before the rows that read its fields because object vals initialise in source
   * order. Otherwise abs would still be null when those rows run.
   */
  val abs: ABSData = new ABSData {
    override val frontRight: DoubleValue = ByteToIntValue(7,  Units.kmh)
    override val frontLeft:  DoubleValue = ByteToIntValue(8,  Units.kmh)
    override val rearRight:  DoubleValue = ByteToIntValue(9,  Units.kmh)
    override val rearLeft:   DoubleValue = ByteToIntValue(10, Units.kmh)
    override val gSensor:    DoubleValue = new ByteToRealValue(11, Units.G,      0.02,  -2.56)
    override val braking:  BooleanValue  = new BitValue(15, 0)
  }
  override val absDataOpt: Option[ABSData] = Some(abs)

  dtcBase (  0)

  As3(Titles.frontRight).as(abs.frontRight)
  As3(Titles.frontLeft  ).as(abs.frontLeft)
  As3(Titles.rearRight  ).as(abs.rearRight)
  As3(Titles.rearLeft   ).as(abs.rearLeft)
  As3(Titles.gSensor    ).as(abs.gSensor)

  As4(Values.BatteryVoltage).as(new ByteToRealValue(12, Units.volt, 20/255.0, 0))
  As3(s("Braking", "Торможение") -> s("Brake switch", "Датчик педали тормоза"))
    .as(abs.braking)
  As3(s("Cyl. pressure", "Давление цил.") -> s("Master cylinder pressure", "Давление в главном цилиндре"))
    .as(new ByteToRealValue(17, Units.mpa, 0.1, -2))
  As3(s("Lateral G", "Боковое ускор.") -> s("G sensor (lateral)", "Датчик бокового ускорения")).as(new ByteToRealValue(18, Units.G,      0.02,  -2.56))
  As3(s("Yaw rate", "Угл. скорость") -> s("Yaw rate sensor", "Датчик угловой скорости"))
    .as(new ByteToIntValue(19, Units.degreeS, 1,     -128))
  As4(Values.EngineRpm).as(new WordToRealValue(22, Units.rpm, .25, 0))
  // Bits 7 down to 1 of byte 15 are shown verbosely here. Bit 0 of that byte is left out because
  // it already appears as the braking row.
  As("Bits (0F)").asVerbose(new BitsValue(15, 7,6,5,4,3,2,1))
}
