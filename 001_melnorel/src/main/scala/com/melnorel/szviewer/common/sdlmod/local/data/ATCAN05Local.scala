/*
 * Describes one transmission data block as a set of values read from fixed byte positions. Each
 * value is labelled through As, As3 or As4 with a plain string, a Titles entry or a Values entry.
 * Plain readings use word, byte, bit and map decoders. The derived ones (shafts, slip, solenoids
 * and the gear summary) are built from earlier vals, so those vals must be defined above the
 * values that use them. Positions up to 57 are written in decimal and later ones in hex.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.{LangString, Titles, Values}
import com.melnorel.szviewer.common.lang.LangString.mapEng
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.sdlmod.local.decoder.ComplexDecoder
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.sdlmod.local.{ATDataLocal, Local}

object ATCAN05Local extends Local with ATDataLocal {

	val inShaft  = WordToRealValue(0,rpm,0.25,0.0)
	As("Input shaft").as(inShaft)
	val outShaft = WordToRealValue(2,rpm,0.25,0.0)
	As("Output shaft").as(outShaft)
	val shafts   = shaftsValue(inShaft,outShaft)
	As3(Titles.shafts).as(shafts)
	val atTemp   = ByteToIntValue( 4,celsius,1,-40)
	As3(Titles.atTemp).as(atTemp)

	val voltage = WordToRealValue( 5,volt,0.001,0.0)
	As4(Values.BatteryVoltage).as(voltage)
	As("Selector Position Sensor #1").as(WordToRealValue( 7,volt,0.001,0.0))
	As("Selector Position Sensor #2").as(WordToRealValue( 9,volt,0.001,0.0))
	As("Line pressure solenoid control").as(WordToRealValue(16,mA,1.0,0.0))
	As("Shift solenoid A control").as(WordToRealValue(18,mA,1.0,0.0))
	As("Shift solenoid B control").as(WordToRealValue(20,mA,1.0,0.0))
	As("Shift solenoid C control").as(WordToRealValue(22,mA,1.0,0.0))
	As("Shift solenoid D control").as(WordToRealValue(25,mA,1.0,0.0))
	As("TCC solenoid control").as(WordToRealValue(27,mA,1.0,0.0))
	As("Electro magnetic oil pump solenoid duty").as(ByteToRealValue(31,percent,0.5,0.0))

	As("Line pressure solenoid monitor").as(WordToRealValue(32,mA,1.0,0.0))
	As("Shift solenoid A monitor").as(WordToRealValue(34,mA,1.0,0.0))
	As("Shift solenoid B monitor").as(WordToRealValue(36,mA,1.0,0.0))
	As("Shift solenoid C monitor").as(WordToRealValue(39,mA,1.0,0.0))
	As("Shift solenoid D monitor").as(WordToRealValue(41,mA,1.0,0.0))
	As("TCC solenoid monitor").as(WordToRealValue(43,mA,1.0,0.0))

	val engineRpm = WordToRealValue(48,rpm,0.25,0.0)
	As4(Values.EngineRpm).as(engineRpm)
	val actualAcc = ByteToRealValue(50,percent,100.0/255,0.0)
	/**
	 * The same object as actualAcc, typed as DoubleValue and exposed under the name throttle.
	 */
	val throttle:DoubleValue = actualAcc
	As("Accelerator position (actual)").as(actualAcc)
	As("Accelerator position (effective)").as(ByteToRealValue(51,percent,100.0/255,0.0))
	val engineTemp = ByteToIntValue( 57,celsius,1,-40)
	As3(Titles.engineTemp).as(engineTemp)

	val selectorMap = Map(
		0x00->"In progress"
		,0x01->"1"
		,0x02->"2"
		,0x03->"3"
		,0x04->"4"
		,0x05->"5"
		,0x06->"6"
		,0x07->"7"
		,0x08->"R"
		,0x09->"N"
		,0x0A->"P"
		,0x0B->"D"
		,0x0D->"S"
		,0x0E->"Manual"
	)
	/**
	 * The code 0x51 is byte 81, the first hex-written position. Its map has no entry for 0x0C.
	 */
	val selector = MapValue(0x51,mapEng(selectorMap))
	As3(Titles.selectorRange).as(selector)

	val gearMap = Map(
		0x00->"In progress"
		,0x01->"1"
		,0x02->"2"
		,0x03->"3"
		,0x04->"4"
		,0x05->"5"
		,0x06->"6"
		,0x07->"7"
		,0x08->"R"
		,0x09->"N"
		,0x0B->"D"
	)
	/**
	 * This map lacks P, S and Manual, which the selector map does have.
	 */
	val gear = MapValue(0x52,mapEng(gearMap))
	As3(Titles.gear).as(gear)
	val tc = MapValue(0x53,mapEng(Map(
		0x00-> "Release",
		0x01-> "Slip-1",
		0x02-> "Slip-2",
		0x03-> "Connect"
	)))
	// same byte as tc, read as a plain number
	val tcRaw = ByteToIntValue(0x53)
	As3(Titles.tc).as(tc)

	// gear, "+" when the torque converter is connected, and the selector range in brackets
	val selectorGear:Value = new Value {
		// The value below reads three bytes, so its decoder combines the decoders of all three
		// sources.
		override val decoder = new ComplexDecoder(Seq(tc.decoder, selector.decoder, gear.decoder))
		import com.melnorel.szviewer.common.lang.LangString.dash
		override def unit = LangString.empty
		override def value(obd: CurrentData) = {
			// Uses the English text of the selector, falling back to "-" when no value is decoded.
			val sel = selector.value(obd).map(_.eng).getOrElse("-")
			// Raw code 3 is the one the tc map names "Connect".
			val s = if (tcRaw.value(obd).contains(3) ) "+" else ""
			val gearValue = gear.value(obd)
			// For example, gear "3", tc code 3 and selector "D" give "3+ (D)". With no gear value
			// decoded, dash takes the gear's place.
			Some( gearValue.getOrElse(dash) + s + " (" + sel + ")")
		}
	}
	As3(Titles.gear).as(selectorGear)

	As("Neutral control mode").as(MapValue(0x56,mapEng(Map(
		0->"Not active"
		,1->"Entering"
		,2->"Active"
		,3->"Exiting"
	))))
	/**
	 * The last argument -32768/4 is integer division and equals -8192. The result is combined with
	 * engineRpm and inShaft by slipValue.
	 */
	val slip = slipValue(
		WordToRealValue(0x60,rpm,0.25,-32768/4)
		,engineRpm,inShaft)
	As3(Titles.slip).as(slip)

	val speed = ByteToIntValue(0x68,kmh)
	As4(Values.Speed).as(speed)
	As("Vehicle speed (Engine CM)").as(ByteToIntValue(0x6B,kmh))

	As("Paddle up switch").as(BitValue(0x72,4))
	As("Paddle down switch").as(BitValue(0x72,5))
	As("Paddle up switch monitor").as(BitValue(0x74,4))
	As("Paddle down switch monitor").as(BitValue(0x74,5))

	val controlA = BitValue(0x76,0)
	val controlB = BitValue(0x76,1)
	val monitorA = BitValue(0x77,0)
	val monitorB = BitValue(0x77,1)
	// These single-bit values reuse titles already given to the milliamp readings above.
	As("Shift solenoid A control").as(controlA)
	As("Shift solenoid B control").as(controlB)
	As("Shift solenoid A monitor").as(monitorA)
	As("Shift solenoid B monitor").as(monitorB)
	/**
	 * Each tuple pairs a control bit with its monitor bit under a one-letter tag.
	 */
	val solenoids = solenoidsValue(Seq(
		(controlA,monitorA,'a')
		,(controlB,monitorB,'b')
	))
	As3(Titles.solenoids).as(solenoids)

	// The label pair here replaces the default texts for this bit's two states.
	As("Neutral control inhibit").as(BitValue(0x78,2,LangString("Inhibit")->LangString("Permit")))
	As("Brake switch").as(BitValue(0x78,3))
	As("A/C signal").as(BitValue(0x78,4))
	As("Transaxle warning light").as(BitValue(0x7B,0))
	As("MIL request").as(BitValue(0x7B,4))
	As("Start lock output").as(BitValue(0x7D,4))
	As("Reverse lamp output").as(BitValue(0x7D,5))
}
