/*
 * Describes how to decode one data set of this controller. Each As or As4 call in the object body
 * pairs a named reading with a decoder that reads from a fixed byte position. These calls are
 * statements in the object body, so they run once, top to bottom, when the object is first
 * accessed. Scaled values come from the leading bytes. Bit flags and code tables come from bytes
 * 26 to 29.
 */
package com.melnorel.szviewer.common.sdlmod.local.data.adm

import com.melnorel.szviewer.common.lang.{LangString, Units, Values}
import com.melnorel.szviewer.common.sdlmod.address.AdmCANAdress
import com.melnorel.szviewer.common.sdlmod.local.value._
import com.melnorel.szviewer.common.sdlmod.local.SuzukiLocal

object ADM_CAN_79B_39972_62R0_08 extends SuzukiLocal(AdmCANAdress, "39972-62R0", "39972-81P0", 8) {
  // Both voltages use the same scale factor and take one byte each, at positions 0 and 1.
  As("Battery voltage (controller)").as(new ByteToRealValue(0, Units.volt, 0.0784313725490196, 0))
  As("Battery voltage (camera)").as(new ByteToRealValue(1, Units.volt, 0.0784313725490196, 0))

  // Position 5 is read as a word. Positions 2 to 4 are not decoded in this data set.
  As("Steering wheel angle").as(new WordSignedToIntValue(5, Units.degreeAngle, 1, 0))

  // Speed takes its label from the shared Values.Speed through As4, not from a literal text like
  // the other entries.
  As4(Values.Speed).as(new WordToRealValue(7, Units.kmh, 0.007812619211108568, 0))

  // locally keeps abnormalityNormal out of the object's members. The four image signal statuses
  // sit on the even bits of byte 26 and share this label pair.
  locally {
    val abnormalityNormal: (LangString, LangString) = LangString("Abnormal") -> LangString("Normal")
    As("Rear camera image signal status").as(new BitValue(26, 0, abnormalityNormal))
    As("Left camera image signal status").as(new BitValue(26, 2, abnormalityNormal))
    As("Right camera image signal status").as(new BitValue(26, 4, abnormalityNormal))
    As("Front camera image signal status").as(new BitValue(26, 6, abnormalityNormal))
  }
  // The odd bits of byte 26 hold the matching camera outputs, and no label pair is given for them.
  As("Rear camera output").as(new BitValue(26, 1))
  As("Left camera output").as(new BitValue(26, 3))
  As("Right camera output").as(new BitValue(26, 5))
  As("Front camera output").as(new BitValue(26, 7))

  // Bit 2 of byte 27 is not decoded.
  As("Camera switch").as(new BitValue(27, 0))
  As("Ignition switch").as(new BitValue(27, 1))
  As("Camera image status").as(new BitValue(27, 3))

  locally {
    // Bits 7 to 4 of byte 27 form a four-bit code. The map has an entry for each of its 16 values,
    // 0x00 to 0x0F.
    As("Camera display screen").as(new BitsMapValue(27, Array(7, 6, 5, 4), LangString.mapEng(Map(
      0x00 -> "Top view / Front view",
      0x01 -> "Side view / Front view",
      0x02 -> "Front view",
      0x03 -> "Top view / Rear view",
      0x04 -> "Side view / Rear view",
      0x05 -> "Rear view",
      0x06 -> "Camera off",
      0x07 -> "3D bird's eye view",
      0x08 -> "3D transparent view",
      0x09 -> "View settings",
      0x0A -> "Proximity sensor settings",
      0x0B -> "View resolution settings",
      0x0C -> "Icon color settings screen",
      0x0D -> "Icon color confirmation screen",
      0x0E -> "Factory calibration marker display screen",
      0x0F -> "Market calibration marker display screen"))))
  }

  As("Driver door switch").as(new BitValue(28, 0))
  As("Passenger door switch").as(new BitValue(28, 1))
  As("Illumination").as(new BitValue(28, 2))
  As("Vehicle speed data reliability").as(new BitValue(28, 3, LangString("Unreliable") -> LangString("Reliable")))
  locally {
    // Bits 5 and 4 give four codes, and all four are listed. Code 0x3 shows as a dash.
    As("Steering angle sensor status").as(new BitsMapValue(28, Array(5, 4), LangString.mapEng(Map(
      0x0 -> "No failure",
      0x1 -> "Temporarily failed",
      0x2 -> "Permanently failed",
      0x3 -> "-"
    ))))
    // Bit 7 of byte 28 is not decoded.
    As("Steering angle sensor calibration").as(new BitValue(28, 6, LangString("Complied with") -> LangString("Not complied with")))
  }
  locally {
    // The whole of byte 29 is looked up in this map. Codes 0x7, 0xC and 0xF show as a dash.
    As("Gear position").as(new MapValue(29, LangString.mapEng(Map(
      0x0 -> "Shift in progress",
      0x1 -> "1 / L",
      0x2 -> "2",
      0x3 -> "3",
      0x4 -> "4",
      0x5 -> "5",
      0x6 -> "6",
      0x7 -> "-",
      0x8 -> "R",
      0x9 -> "N",
      0xA -> "P",
      0xB -> "D",
      0xC -> "-",
      0xD -> "S (CVT)",
      0xE -> "Manual",
      0xF -> "-"
    ))))
  }

}
