/*
 * Describes one Suzuki local diagnostic data set reached through the ADM CAN address. The object
 * passes that address, two part-number strings and the number 8 to SuzukiLocal, and its body then
 * uses `as` to bind named parameters to decoders. Each decoder reads a fixed offset of the
 * response data. ByteToRealValue scales one byte. WordSignedToIntValue and WordToRealValue read
 * two-byte words. BitValue picks a single bit, optionally with a pair of labels. BitsMapValue and
 * MapValue turn a bit group or a whole byte into a number and look it up in a table given through
 * mapEng.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.adm

import com.melnorel.szviewer.common.address.can.AdmCANAddress
import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.lang.LangString._
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Values._
import com.melnorel.szviewer.common.sdlmod.data.local.SuzukiLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1.{BitValue, BitsMapValue, ByteToRealValue, MapValue}
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.{WordSignedToIntValue, WordToRealValue}

/**
 * Byte offsets used here are 0 and 1 for the two voltages, the words at 5 and 7, and the flag
 * bytes 26 to 29. Bytes 2 to 4 and 9 to 25 are not decoded by this object. The voltage scale is
 * written as an exact fraction so both battery readings share the same factor.
 */
object ADM_CAN_79B_39972_62R0_08 extends SuzukiLocal(
    AdmCANAddress,
    "39972-62R0",
    "39972-81P0",
    8
) {
    "Battery voltage (controller)" as ByteToRealValue(0, volt, 784313725490196d/10000000000000000d)
    "Battery voltage (camera)" as ByteToRealValue(1, volt, 784313725490196d/10000000000000000d)
    "Steering wheel angle" as WordSignedToIntValue(5, degreeAngle, 1, 0)
    // The raw word is multiplied by 512/65535 (about 0.0078126), so a raw 10000 reads about 78.13 km/h.
    Speed as WordToRealValue(7, kmh, 0.007812619211108568)
    // Bytes 26 to 28 hold packed one-bit flags, and byte 28 also holds a two-bit sensor status.
    // The display table for bits 7 to 4 of byte 27 lists all sixteen values four bits can form,
    // and the sensor table for bits 5 and 4 lists all four. The gear MapValue reads the whole of
    // byte 29, but its table only has entries for 0 to 15.
    locally {
        // The block keeps this pair local, so it does not become a member of the object. It is
        // shared by the even bits 0, 2, 4 and 6 of byte 26, while the odd bits hold the camera
        // outputs.
        val abnormalityNormal:(LangString, LangString) = "Abnormal" -> "Normal"
        "Rear camera image signal status" as BitValue(26, 0, abnormalityNormal)
        "Left camera image signal status" as BitValue(26, 2, abnormalityNormal)
        "Right camera image signal status" as BitValue(26, 4, abnormalityNormal)
        "Front camera image signal status" as BitValue(26, 6, abnormalityNormal)
    }
    "Rear camera output" as BitValue(26, 1)
    "Left camera output" as BitValue(26, 3)
    "Right camera output" as BitValue(26, 5)
    "Front camera output" as BitValue(26, 7)
    "Camera switch" as BitValue(27, 0)
    "Ignition switch" as BitValue(27, 1)
    "Camera image status" as BitValue(27, 3)
    "Camera display screen" as BitsMapValue(27, Array(7,6,5,4), mapEng(Map(
        0 -> "Top view / Front view",
        1 -> "Side view / Front view",
        2 -> "Front view",
        3 -> "Top view / Rear view",
        4 -> "Side view / Rear view",
        5 -> "Rear view",
        6 -> "Camera off",
        7 -> "3D bird's eye view",
        8 -> "3D transparent view",
        9 -> "View settings",
        10 -> "Proximity sensor settings",
        11 -> "View resolution settings",
        12 -> "Icon color settings screen",
        13 -> "Icon color confirmation screen",
        14 -> "Factory calibration marker display screen",
        15 -> "Market calibration marker display screen"
    )))
    "Driver door switch" as BitValue(28, 0)
    "Passenger door switch" as BitValue(28, 1)
    "Illumination" as BitValue(28, 2)
    "Vehicle speed data reliability" as BitValue(28, 3, "Unreliable" -> "Reliable")
    "Steering angle sensor status" as BitsMapValue(28, Array(5,4), mapEng(Map(
        0 -> "No failure",
        1 -> "Temporarily failed",
        2 -> "Permanently failed",
        3 -> "-"
    )))
    "Steering angle sensor calibration" as BitValue(28, 6, "Complied with" -> "Not complied with")
    "Gear position" as MapValue(29, mapEng(Map(
        0 -> "Shift in progress",
        1 -> "1 / L",
        2 -> "2",
        3 -> "3",
        4 -> "4",
        5 -> "5",
        6 -> "6",
        7 -> "-",
        8 -> "R",
        9 -> "N",
        10 -> "P",
        11 -> "D",
        12 -> "-",
        13 -> "S (CVT)",
        14 -> "Manual",
        15 -> "-"
    )))

}
