/*
 * Describes an ABS unit's live data for the CAN address and the two part-number strings passed to
 * SuzukiLocal, as decoders that read fixed byte offsets, each tagged with a title and unit. The
 * wheel speeds, G sensor and brake bit are built inside one ABSData instance and exposed through
 * absDataOpt. The same objects are then registered as display rows, so both views read identical
 * positions. The remaining rows are registered directly with their own one-byte, two-byte or
 * single-bit decoders.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.abs

import com.melnorel.szviewer.common.address.can.ABSCANAddress
import com.melnorel.szviewer.common.lang.{LangString, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.{ABSData, SuzukiLocal}
import com.melnorel.szviewer.common.sdlmod.data.value.BooleanValue
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToIntValue, ByteToRealValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.{WordSignedToRealValue, WordToRealValue}

object ABS_CAN_261_56100_61MB_00 extends SuzukiLocal(ABSCANAddress, "56100-61MB", "56100-61MA", 0x00) {
  /**
   * This must stay above the As3 registrations. Object fields initialise top to bottom, so rows
   * placed earlier would receive abs while it is still null.
   */
  val abs = new ABSData {
    override val frontRight: ByteToIntValue = ByteToIntValue(7, Units.kmh)
    override val frontLeft: ByteToIntValue  = ByteToIntValue(8, Units.kmh)
    override val rearRight: ByteToIntValue  = ByteToIntValue(9, Units.kmh)
    override val rearLeft: ByteToIntValue   = ByteToIntValue(10, Units.kmh)
    override val gSensor: ByteToRealValue   = new ByteToRealValue(11, Units.G, 0.02, -2.56)
    // Because braking is a def, every access builds a fresh BitValue for bit 0 of byte 40. The
    // Brake switch row and any ABSData caller therefore get separate instances that read the same
    // bit.
    override def braking: BooleanValue      = new BitValue(40, 0)
  }
  override val absDataOpt: Option[ABSData] = Some(abs)

  As3(Titles.frontRight).as(abs.frontRight)
  As3(Titles.frontLeft  ).as(abs.frontLeft)
  As3(Titles.rearRight  ).as(abs.rearRight)
  As3(Titles.rearLeft   ).as(abs.rearLeft)
  As3(Titles.gSensor    ).as(abs.gSensor)

  As4(Values.BatteryVoltage  ).as(new ByteToRealValue(12, Units.volt, 20/255.0,      0))
  As("Pump motor voltage"   ).as(new ByteToRealValue(13, Units.volt,   41/510.0,      0))
  As("Master cylinder pressure").as(new ByteToRealValue(17, Units.mpa,             0.1,  -2))
  As("G sensor (lateral)"   ).as(new ByteToRealValue(18, Units.G,               0.02, -2.56))
  // The two-byte readings start at offsets 19, 22 and 24. Only the steering angle uses the signed
  // word decoder.
  As("Yaw rate sensor"      ).as(new WordToRealValue      (19,   Units.degreeS,  0.05, -1638.4)) // 2 bytes
  As4(Values.EngineRpm       ).as(new WordToRealValue      (22,   Units.rpm,     0.25,  0))             // 2 bytes
  As("Steering angle"       ).as(new WordSignedToRealValue(24,   Units.degreeAngle, 1,     0))             // 2 bytes
  As("Hill hold control state").as(new BitValue(39, 1))
  As("Brake switch")           .as(abs.braking)
  As("Stability control")      .as(new BitValue(41, 1))
  As("TCS control (brake)")    .as(new BitValue(41, 2))
  As("TCS control (engine)")   .as(new BitValue(41, 3))
  As("ESP Off switch state")   .as(new BitValue(42, 3))
  // The label pair passed after the bit index replaces the plain boolean text for this row.
  As("Steering angle signal").as(new BitValue(42, 6, LangString("Non Neutral") -> LangString("Neutral")))
  As("Hill hold control").as(new BitValue(47, 1,   LangString("With") -> LangString("Without")))
  As("IPC communication state").as(new BitValue(47, 5,    LangString("Abnormal") -> LangString("Normal")))
}
