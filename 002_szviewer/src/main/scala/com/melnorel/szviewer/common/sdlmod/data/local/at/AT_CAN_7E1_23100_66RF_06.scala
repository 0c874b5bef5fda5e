/*
 * Declares the readable values for one transmission control unit on the CAN address by pairing
 * each label with a decoder that is built from a byte position and, for numbers, a unit and two
 * factors. Labels are either plain strings given to As, or shared constants given to As3 and As4.
 * Every pairing is a statement in the object body, so all of them run once, in order, when Scala
 * first initialises the object.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.at

import com.melnorel.szviewer.common.address.can.ATCANAddress
import com.melnorel.szviewer.common.lang.{LangString, States, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, ByteToIntValue, ByteToRealValue, MapValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object AT_CAN_7E1_23100_66RF_06 extends SuzukiLocal(ATCANAddress,"23100-66RF", "23100-66RE", 6){
    // Word decoders read two bytes, so the words at positions 0 and 2 sit side by side; no entry
    // reads byte 4, and the next word starts at 5.
    As("Input shaft") as WordToRealValue(0, Units.rpm, 0.25, 0)
    As("Output shaft") as WordToRealValue(2, Units.rpm, 0.25, 0)
    As("Clutch position") as WordToRealValue(5, LangString.empty, 1, 0)
    As("Select position") as WordToRealValue(7, LangString.empty, 1, 0)
    As("Shift position") as WordToRealValue(9, LangString.empty, 1, 0)
    // The words then continue at odd positions (5, 7, 9, 11, 13), and the solenoid words from 16
    // onward return to even positions.
    As4(Values.BatteryVoltage) as WordToRealValue(11, Units.volt, 0.001, 0)
    As("Oil pressure") as WordToRealValue(13, Units.mpa, 0.000392156862745098, 0)
    As("Clutch solenoid control") as WordToRealValue(16, Units.mA, 1, 0)
    As("Select solenoid control") as WordToRealValue(18, Units.mA, 1, 0)
    As("Shift solenoid #1 (odd)control") as WordToRealValue(20, Units.mA, 1, 0)
    As("Shift solenoid #2 (even)control") as WordToRealValue(22, Units.mA, 1, 0)
    // No entry reads bytes 24 to 47; engine speed uses the same 0.25 factor as both shaft speeds.
    As4(Values.EngineRpm) as WordToRealValue(48, Units.rpm, 0.25, 0)
    // 100.0/255 is a Double division, about 0.392. Written as 100/255 it would be integer division
    // and give 0.
    As3(Titles.throttlePosition) as ByteToRealValue(50, Units.percent, 100.0/255, 0)
    As3(Titles.acceleratorPosition) as ByteToRealValue(51, Units.percent, 100.0/255, 0)
    // Both temperature entries pass -40 as the last argument, but the coolant value is read as an
    // integer and the air value as a real with a 0.5 factor.
    As3(Titles.engineTemp) as ByteToIntValue(57, Units.celsius, 1, -40)
    As("Outside air temperature") as ByteToRealValue(58, Units.celsius, 0.5, -40)
    // With no factors given, the decoder's own defaults apply, as they do again for clutch
    // temperature.
    As("Barometric pressure") as ByteToIntValue(59, Units.kpa)
    As4(Values.Speed) as ByteToIntValue(60, Units.kmh)
    As("Clutch control") as MapValue(78, LangString.mapEng(Map(
      0 -> "Closed"
      , 1 -> "Stopped before engaging"
      , 2 -> "Stopped after engaging"
      , 3 -> "Opened"
    )))
    // Raw values 6 and 7 both show "-", so the display cannot tell them apart.
    As("Gear position") as MapValue(81, LangString.mapEng(Map(
      0 -> "Shift in progress"
      , 1 -> "1"
      , 2 -> "2"
      , 3 -> "3"
      , 4 -> "4"
      , 5 -> "5"
      , 6 -> "-"
      , 7 -> "-"
      , 8 -> "R"
      , 9 -> "N"
    )))
    As("Manual gear position") as MapValue(83, LangString.mapEng(Map(
      0 -> "Gear position indicator off"
      , 1 -> "1"
      , 2 -> "2"
      , 3 -> "3"
      , 4 -> "4"
      , 5 -> "5"
    )))
    As("Clutch temperature") as ByteToIntValue(101, Units.celsius)
    As("Clutch high temp. control") as MapValue(102, LangString.mapEng(Map(
        0 -> "Normal"
      , 1 -> "Hot mode 1"
      , 2 -> "Hot mode 2"
    )))
    // Byte 110 holds pairs of flags: a discrimination status bit next to the matching equipped
    // bit, first for ABS/ESP at bits 0 to 2 and then for AEB at bits 6 and 7.
    As("Automatic discrimination (ABS/ESP)") as BitValue(110, 0, States.completeIncomplete)
    As("ABS equipped") as BitValue(110, 1, States.yesNo)
    As("ESP/ABS Hill hold equipped") as BitValue(110, 2, States.yesNo)
    As("Automatic discrimination (AEB)") as BitValue(110, 6, States.completeIncomplete)
    As("AEB equipped") as BitValue(110, 7, States.yesNo)
    As("Automatic discrimination (Push start)") as BitValue(111, 6, States.completeIncomplete)
    As("Push start equipped") as BitValue(111, 7, States.yesNo)
    // Each bit of byte 112 stands for one lever position, so each shows its own on/off state and
    // more than one can read as on at once.
    As("Lever position: M1") as BitValue(112, 0, States.onOff)
    As("Lever position: M2") as BitValue(112, 1, States.onOff)
    As("Lever position: M3") as BitValue(112, 2, States.onOff)
    As("Lever position: M4") as BitValue(112, 3, States.onOff)
    As("Lever position: M5") as BitValue(112, 4, States.onOff)
    As("Lever position: H1") as BitValue(112, 5, States.onOff)
    As("Lever position: H2") as BitValue(112, 6, States.onOff)
    As("Lever position: H3") as BitValue(112, 7, States.onOff)
    // Drive door state is read from three places: byte 114 (wire), byte 120 (CAN, shown
    // open/closed) and byte 125.
    As("Drive door switch (wire)") as BitValue(114, 0, States.onOff)
    As("Brake pedal switch #1") as BitValue(114, 1, States.onOff)
    As("Brake pedal switch #2") as BitValue(114, 2, States.onOff)
    As("Hydraulic pump active") as BitValue(118, 0, States.onOff)
    As("Drive door switch (CAN)") as BitValue(120, 0, States.openClosed)
    As("Parking brake switch") as BitValue(120, 1, States.onOff)
    As("A/C comp. switch") as BitValue(120, 2, States.onOff)
    As("Fuel cut active") as BitValue(120, 3, States.onOff)
    As("Transaxle warning light (lighting)") as BitValue(123, 0, States.onOff)
    As("Transaxle warning light (flashing)") as BitValue(123, 1, States.onOff)
    As("Creep control active") as BitValue(123, 5, States.onOff)
    As("Drive door switch") as BitValue(125, 0, States.onOff)
    // Passes its own pair of labels in place of a shared States constant.
    As("A/M switch") as BitValue(125, 1, LangString("Manual") -> LangString("Automatic"))
    // The learning flags use bits 0, 3, 5, 6 and 7 of byte 126. Bits 1, 2 and 4 are not read.
    As("Contact point learning") as BitValue(126, 0, States.completeIncomplete)
    As("Clutch close learning") as BitValue(126, 3, States.completeIncomplete)
    As("Clutch end stroke learning") as BitValue(126, 5, States.completeIncomplete)
    As("Clutch stroke check learning") as BitValue(126, 6, States.completeIncomplete)
    As("Grid learning") as BitValue(126, 7, States.completeIncomplete)
}
