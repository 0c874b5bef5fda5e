/*
 * Turns a six-byte KWP test record into one readable line. decodeTest splits it into test id,
 * component id, a limit-kind flag and two big-endian words, and renders both words through
 * decodeValue as hex. Any other length shows the raw bytes instead.
 */
package com.melnorel.szviewer.common.obdii

import com.melnorel.szviewer.common.lang.{LangString, Units}
import com.melnorel.szviewer.common.util.Bytes

object OBDIIKWPMonitor {
  def decodeTestId(id: Byte): LangString = LangString(s"Test ${Bytes.hexByte(id)}")

  def decodeValue(testId: Byte, value: Int, addUnit: Boolean): LangString = {
    def processUnit(value: String, unit: LangString): LangString = {
      if (addUnit)
        LangString(value) + Units.unitSuffix(unit)
      else
        LangString(value)
    }

    LangString(Bytes.hexWord(value))
  }

  def decodeTest(array: Array[Byte]): LangString = {
    if (array.length == 6) {
      val testId = array(0)
      val complexByte = array(1)
      val componentId = complexByte & 0x7F
      // A set top bit makes the limit a lower bound, shown as "limit.."; a clear bit makes it an
      // upper bound, shown as "..limit".
      val limitIsMinimum = (complexByte & 0x80)==0x80
      // Example: bytes 0x01, 0x2C give 0x012C = 300.
      val value   = ((array(2)&0xff)<<8) + (array(3)&0xff)
      val limit   = ((array(4)&0xff)<<8) + (array(5)&0xff)

      val limits = if (limitIsMinimum) decodeValue(testId, limit, addUnit = false) + ".."
      else LangString("..") + decodeValue(testId, limit, addUnit = false)
      val ls = LangString(s"Component ${Bytes.hexByte(componentId)}: ")
      ls + decodeValue(testId, value, addUnit = true) + " (" + limits + ")"
    } else {
      unknown(array)
    }
  }

  private def unknown(array: Array[Byte]) = LangString(Bytes.bytes(array, " "))
}
