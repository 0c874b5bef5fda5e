/*
 * Maps fixed positions in one local data block from an automatic transmission onto scaled, mapped
 * or bit values, and pairs each value with a display title. Values used in more than one place are
 * kept as fields, so the ATData view and the title list share the same instances. ATData gathers
 * what a transmission summary needs, including a gear text built from three bytes. All the As
 * calls run in order in the object body when the object is first initialised.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.at

import com.melnorel.szviewer.common.lang.Titles
import com.melnorel.szviewer.common.lang.Values
import com.melnorel.szviewer.common.lang.Units
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.sdlmod.data.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.data.local.ATData
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.DoubleValue
import com.melnorel.szviewer.common.sdlmod.data.value.Value
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.BitValue
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.ByteToIntValue
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.ByteToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.MapValue
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue
import com.melnorel.szviewer.common.sdlmod.data.value.data.CurrentData

object AT_CAN_05_Local extends LocalLocal(5) {
  /**
   * Two-byte reading at position 0 scaled by a quarter: with the zero offset, a raw 3000 shows as
   * 750 rpm.
   */
  val inShaft = new WordToRealValue(0, Units.rpm, 1.0/4, 0)

  val outShaft = new WordToRealValue(2, Units.rpm, 1.0/4, 0)

  /**
   * Scales a raw byte of 0 to 255 onto 0 to 100 percent, so 255 gives 100; ATData reuses it as
   * throttle.
   */
  val actualAcc = new ByteToRealValue(50, Units.percent, 100.0/255, 0)

  /**
   * Code 12 has no entry here, and the gear map below also has no entries for 10, 12, 13 or 14.
   */
  val selectorMap = Map(0 -> "In progress", 1 -> "1", 2 -> "2", 3 -> "3", 4 -> "4", 5 -> "5", 6 -> "6", 7 -> "7", 8 -> "R", 9 -> "N", 10 -> "P", 11 -> "D", 13 -> "S", 14 -> "Manual")
  val selector = new MapValue(81, LangString.mapEng(selectorMap))
  val gearMap = Map(0 -> "In progress", 1 -> "1", 2 -> "2", 3 -> "3", 4 -> "4", 5 -> "5", 6 -> "6", 7 -> "7", 8 -> "R", 9 -> "N", 11 -> "D")
  val gear = new MapValue(82, LangString.mapEng(gearMap))
  /**
   * Reads byte 83 as a plain number, the same byte that tc maps to text; selectorGear tests it for
   * 3, the code tc labels Connect.
   */
  val tcRaw = new ByteToIntValue(83)

  val controlA = new BitValue(118, 0)
  val controlB = new BitValue(118, 1)

  val monitorA = new BitValue(119, 0)
  val monitorB = new BitValue(119, 1)

  val at: ATData = new ATData {
    override val shafts: Value = shaftsValue(inShaft, outShaft)
    // Scale 1 with an offset of -40, so a raw 100 reads as 60 °C.
    override val atTemp: DoubleValue = new ByteToIntValue(4, Units.celsius, 1, -40)
    // Scales a millivolt word to volts, so a raw 12500 gives 12.5 V.
    override val voltage: DoubleValue = new WordToRealValue(5, Units.volt, 1.0 / 1000, 0)
    override val engineRpm = new WordToRealValue(48, Units.rpm, 1.0/4, 0)
    override val throttle = actualAcc
    override val engineTemp: DoubleValue = new ByteToIntValue(57, Units.celsius, 1, -40)
    override val tc = new MapValue(83, LangString.mapEng(Map(0->"Release", 1->"Slip-1", 2->"Slip-2", 3->"Connect")))
    // The word at 96 carries scale 0.25 and offset -8192, and slipValue combines it with engine
    // speed and input shaft speed.
    override val slip: DoubleValue = slipValue(new WordToRealValue(96, Units.rpm, 0.25, -8192), engineRpm, inShaft)
    override val speed: DoubleValue = new ByteToIntValue(104, Units.kmh)
    override val selectorGear = new Value {
      // Lists the decoders for the three byte fields that the text below reads.
      override val decoder: ComplexDecoder = new ComplexDecoder(Seq(tc.decoder, selector.decoder, gear.decoder))

      override def unit: LangString = LangString.empty

      // Always returns Some, showing "-" for a missing selector and a dash for a missing gear; for
      // example, gear 3, byte 83 equal to 3 and selector 11 give "3+ (D)".
      override def value(currentData: CurrentData) = {
        val sel = selector.value(currentData).map(_.eng).getOrElse("-")
        val sign = if (tcRaw.value(currentData).contains(3)) "+" else ""
        Some(gear.value(currentData).getOrElse(LangString.dash) + sign + " (" + sel + ")")
      }
    }
    // Pairs each shift solenoid control bit on byte 118 with its monitor bit on byte 119, tagged a
    // and b.
    override val solenoids: Value = solenoidsValue(Seq((controlA, monitorA, 'a'), (controlB, monitorB, 'b')))
  }
  override val atDataOpt: Option[ATData] = Some(at)

  As("Input shaft").as(inShaft)
  As("Output shaft").as(outShaft)
  As3(Titles.shafts).as(at.shafts)
  As3(Titles.atTemp).as(at.atTemp)
  As4(Values.BatteryVoltage).as(at.voltage)
  As("Selector Position Sensor #1").as(new WordToRealValue(7, Units.volt, 1.0 / 1000, 0))
  As("Selector Position Sensor #2").as(new WordToRealValue(9, Units.volt, 1.0 / 1000, 0))
  As("Line pressure solenoid control").as(new WordToRealValue(16, Units.mA, 1, 0))
  As("Shift solenoid A control").as(new WordToRealValue(18, Units.mA, 1, 0))
  As("Shift solenoid B control").as(new WordToRealValue(20, Units.mA, 1, 0))
  As("Shift solenoid C control").as(new WordToRealValue(22, Units.mA, 1, 0))
  As("Shift solenoid D control").as(new WordToRealValue(25, Units.mA, 1, 0))
  As("TCC solenoid control").as(new WordToRealValue(27, Units.mA, 1, 0))
  As("Electro magnetic oil pump solenoid duty").as(new ByteToRealValue(31, Units.percent, 0.5, 0))
  As("Line pressure solenoid monitor").as(new WordToRealValue(32, Units.mA, 1, 0))
  As("Shift solenoid A monitor").as(new WordToRealValue(34, Units.mA, 1, 0))
  As("Shift solenoid B monitor").as(new WordToRealValue(36, Units.mA, 1, 0))
  As("Shift solenoid C monitor").as(new WordToRealValue(39, Units.mA, 1, 0))
  As("Shift solenoid D monitor").as(new WordToRealValue(41, Units.mA, 1, 0))
  As("TCC solenoid monitor").as(new WordToRealValue(43, Units.mA, 1, 0))

  As4(Values.EngineRpm).as(at.engineRpm)

  As("Accelerator position (actual)").as(actualAcc)
  As("Accelerator position (effective)").as(new ByteToRealValue(51, Units.percent, 100.0/255, 0))

  As3(Titles.engineTemp).as(at.engineTemp)
  As3(Titles.selectorRange).as(selector)
  As3(Titles.gear).as(gear)
  As3(Titles.tc).as(at.tc)
  // Registers the composite gear text under the same title as the plain gear value above.
  As3(Titles.gear).as(at.selectorGear)

  As("Neutral control mode").as(new MapValue(86, LangString.mapEng(Map(0->"Not active", 1->"Entering", 2->"Active", 3->"Exiting"))))
  As3(Titles.slip).as(at.slip)
  As4(Values.Speed).as(at.speed)
  As("Vehicle speed (Engine CM)").as(new ByteToIntValue(107, Units.kmh))
  As("Paddle up switch").as(new BitValue(114, 4))
  As("Paddle down switch").as(new BitValue(114, 5))
  As("Paddle up switch monitor").as(new BitValue(116, 4))
  As("Paddle down switch monitor").as(new BitValue(116, 5))
  // These titles were already used above for the milliamp words at positions 18 to 20 and 34 to
  // 36; here they name the bits of bytes 118 and 119.
  As("Shift solenoid A control").as(controlA)
  As("Shift solenoid B control").as(controlB)
  As("Shift solenoid A monitor").as(monitorA)
  As("Shift solenoid B monitor").as(monitorB)
  As3(Titles.solenoids).as(at.solenoids)
  // This bit gets its own pair of state labels instead of a plain bit reading.
  As("Neutral control inhibit").as(new BitValue(120, 2, LangString("Inhibit") -> LangString("Permit")))
  As("Brake switch").as(new BitValue(120, 3))
  As("A/C signal").as(new BitValue(120, 4))
  As("Transaxle warning light").as(new BitValue(123, 0))
  As("MIL request").as(new BitValue(123, 4))
  As("Start lock output").as(new BitValue(125, 4))
  As("Reverse lamp output").as(new BitValue(125, 5))
}
