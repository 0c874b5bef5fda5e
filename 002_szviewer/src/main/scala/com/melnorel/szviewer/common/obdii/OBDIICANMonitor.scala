package com.melnorel.szviewer.common.obdii

import com.melnorel.szviewer.common.lang.locale.TemperatureLocale
import com.melnorel.szviewer.common.lang.{LangString, Units}
import com.melnorel.szviewer.common.util.{Bytes, D}

import scala.collection.mutable.ArrayBuffer

object OBDIICANMonitor {
  def decodeMonitorId(monitorId: Byte): LangString = {
    // Masking gives 0..255, so ids from 0x80 up (0xA1..0xAD, 0xE1) match their hex cases instead
    // of a negative Byte value.
    val monitorInt = monitorId &0xFF
    monitorInt match {
      case 0x01 => oxygen(1,1)//1. Oxygen Sensor Monitor Bank 1 - Sensor 1
      case 0x02 => oxygen(1,2)//2. Oxygen Sensor Monitor Bank 1 - Sensor 2
      case 0x03 => oxygen(1,3)//3. Oxygen Sensor Monitor Bank 1 - Sensor 3
      case 0x04 => oxygen(1,4)//4. Oxygen Sensor Monitor Bank 1 - Sensor 4
      case 0x05 => oxygen(2,1)//5. Oxygen Sensor Monitor Bank 2 - Sensor 1
      case 0x06 => oxygen(2,2)//6. Oxygen Sensor Monitor Bank 2 - Sensor 2
      case 0x07 => oxygen(2,3)//7. Oxygen Sensor Monitor Bank 2 - Sensor 3
      case 0x08 => oxygen(2,4)//8. Oxygen Sensor Monitor Bank 2 - Sensor 4
      case 0x09 => oxygen(3,1)//9. Oxygen Sensor Monitor Bank 3 - Sensor 1
      case 0x0A => oxygen(3,2)//10. Oxygen Sensor Monitor Bank 3 - Sensor 2
      case 0x0B => oxygen(3,3)//11. Oxygen Sensor Monitor Bank 3 - Sensor 3
      case 0x0C => oxygen(3,4)//12. Oxygen Sensor Monitor Bank 3 - Sensor 4
      case 0x0D => oxygen(4,1)//13. Oxygen Sensor Monitor Bank 4 - Sensor 1
      case 0x0E => oxygen(4,2)//14. Oxygen Sensor Monitor Bank 4 - Sensor 2
      case 0x0F => oxygen(4,3)//15. Oxygen Sensor Monitor Bank 4 - Sensor 3
      case 0x10 => oxygen(4,4)//16. Oxygen Sensor Monitor Bank 4 - Sensor 4
      case 0x21 => catalyst(1)//33. Catalyst Monitor Bank 1
      case 0x22 => catalyst(2)//34. Catalyst Monitor Bank 2
      case 0x23 => catalyst(3)//35. Catalyst Monitor Bank 3
      case 0x24 => catalyst(4)//36. Catalyst Monitor Bank 4
      case 0x31 => egr(1)     //49. EGR Monitor Bank 1
      case 0x32 => egr(2)     //50. EGR Monitor Bank 2
      case 0x33 => egr(3)     //51. EGR Monitor Bank 3
      case 0x34 => egr(4)     //52. EGR Monitor Bank 4
      case 0x35 => vvt(1)     //53. VVT Monitor Bank 1
      case 0x36 => vvt(2)     //54. VVT Monitor Bank 2
      case 0x37 => vvt(3)     //55. VVT Monitor Bank 3
      case 0x38 => vvt(4)     //56. VVT Monitor Bank 4
      case 0x39 => evap("Cap off/0.150\"") //57. EVAP (Cap off / 0.150")
      case 0x3A => evap("0.090\"")         //58. EVAP (0.090")
      case 0x3B => evap("0.040\"")         //59. EVAP (0.040")
      case 0x3C => evap("0.020\"")         //60. EVAP (0.020")
      case 0x3D => LangString("Purge flow")//61. Purge flow

      case 0x41 => oxygenHeater(1,1)//65. O2 Sensor Heater Monitor Bank 1 - Sensor 1
      case 0x42 => oxygenHeater(1,2)//66. O2 Sensor Heater Monitor Bank 1 - Sensor 2
      case 0x43 => oxygenHeater(1,3)//67. O2 Sensor Heater Monitor Bank 1 - Sensor 3
      case 0x44 => oxygenHeater(1,4)//68. O2 Sensor Heater Monitor Bank 1 - Sensor 4
      case 0x45 => oxygenHeater(2,1)//69. O2 Sensor Heater Monitor Bank 2 - Sensor 1
      case 0x46 => oxygenHeater(2,2)//70. O2 Sensor Heater Monitor Bank 2 - Sensor 2
      case 0x47 => oxygenHeater(2,3)//71. O2 Sensor Heater Monitor Bank 2 - Sensor 3
      case 0x48 => oxygenHeater(2,4)//72. O2 Sensor Heater Monitor Bank 2 - Sensor 4
      case 0x49 => oxygenHeater(3,1)//73. O2 Sensor Heater Monitor Bank 3 - Sensor 1
      case 0x4A => oxygenHeater(3,2)//74. O2 Sensor Heater Monitor Bank 3 - Sensor 2
      case 0x4B => oxygenHeater(3,3)//75. O2 Sensor Heater Monitor Bank 3 - Sensor 3
      case 0x4C => oxygenHeater(3,4)//76. O2 Sensor Heater Monitor Bank 3 - Sensor 4
      case 0x4D => oxygenHeater(4,1)//77. O2 Sensor Heater Monitor Bank 4 - Sensor 1
      case 0x4E => oxygenHeater(4,2)//78. O2 Sensor Heater Monitor Bank 4 - Sensor 2
      case 0x4F => oxygenHeater(4,3)//79. O2 Sensor Heater Monitor Bank 4 - Sensor 3
      case 0x50 => oxygenHeater(4,4)//80. O2 Sensor Heater Monitor Bank 4 - Sensor 4
      case 0xA1 => new LangString("Misfire general data","Общие данные пропусков зажигания")//161. Misfire General Data
      case 0xA2 => misfire(1) //162. Number of Misfires Cylinder 1 Data
      case 0xA3 => misfire(2) //163. Number of Misfires Cylinder 2 Data
      case 0xA4 => misfire(3) //164. Number of Misfires Cylinder 3 Data
      case 0xA5 => misfire(4) //165. Number of Misfires Cylinder 4 Data
      case 0xA6 => misfire(5) //166. Number of Misfires Cylinder 5 Data
      case 0xA7 => misfire(6) //167. Number of Misfires Cylinder 6 Data
      case 0xA8 => misfire(7) //168. Number of Misfires Cylinder 7 Data
      case 0xA9 => misfire(8) //169. Number of Misfires Cylinder 8 Data
      case 0xAA => misfire(9) //170. Number of Misfires Cylinder 9 Data
      case 0xAB => misfire(10)//171. Number of Misfires Cylinder 10 Data
      case 0xAC => misfire(11)//172. Number of Misfires Cylinder 11 Data
      case 0xAD => misfire(12)//173. Number of Misfires Cylinder 12 Data
      case 0xE1 => LangString("E1. EVAP general monitor")
      // Any id not listed falls back to a bilingual "Monitor XX" label built from the hex byte.
      case _ =>
        val byteString = Bytes.hexByte(monitorId)
        new LangString(s"Monitor $byteString", s"Монитор $byteString")
    }
  }

  /**
   * monitorId stays a signed Byte, so guards against ids of 0x80 and above must compare with a
   * converted Byte.
   */
  def decodeTestId(monitorId: Byte, testId: Byte): LangString = {
    val testInt = testId & 0xFF
    testInt match {
      case 0x07 => LangString("Minimum sensor voltage")
      case 0x08 => LangString("Maximum sensor voltage")
      case 0x0B => new LangString("EWMA misfire counts","EWMA числа пропусков")
      case 0x0C => new LangString("Misfire counts","Число пропусков")
      case 0x83 if monitorId == 0x3D =>  LangString("83. Natural vacuum leak detection switch input")
      case 0x84 if monitorId == 0x3D =>  LangString("84. Purge valve fraction")
      case 0x85 if monitorId == 0x3D =>  LangString("85. Flow error")
      case 0x86 if monitorId == 0x3D =>  LangString("86. O2 factor shift")
      case 0x87 if monitorId == 0x3D =>  LangString("87. Switch ratio")
      // 0xE1.toByte is needed because the Byte is -31 and would never equal the Int 225.
      case 0x87 if monitorId == 0xE1.toByte =>  LangString("87. NVLD Test Time")
      case 0x88 if monitorId == 0x3D =>  LangString("88. Gas flow average ratio")

      // Unlisted tests, and tests whose monitor guard does not match, fall back to "Test XX".
      case _ =>
        val byteString = Bytes.hexByte(testId)
        new LangString(s"Test $byteString", s"Тест $byteString")
    }
  }

  /**
   * rawValue is an unsigned 16-bit word (0..65535) from decodeMonitor; signed unit ids reinterpret
   * it through signed().
   */
  def decodeValue(unitId: Byte, rawValue: Int, addUnit: Boolean): LangString = {
    val unitInt = unitId & 0xFF
    def processUnit(value: String, unit: LangString): LangString = {
      if (addUnit)
        LangString(value) + Units.unitSuffix(unit)
      else
        LangString(value)
    }

    // Shows the unit id in brackets before the raw word in hex, so undecodable values stay
    // visible.
    def unknown = LangString(s"[${Bytes.hexByte(unitId)}] ${Bytes.hexWord(rawValue)}")

    unitInt match {
      case 0x01 => LangString(rawValue.toString)                                                        //1. Test value
      case 0x02 => LangString(D.round3(rawValue * 0.1))                                                 //2. Test value divided by 10
      case 0x03 => LangString(D.round3(rawValue * 0.01))                                                //3. Test value divided by 100
      case 0x04 => LangString(D.round3(rawValue * 0.001))                                               //4. Test value divided by 1000
      case 0x05 => LangString(D.round3(rawValue * 3.05e-5))                                             //5. Test value multiplied by 3.05*10-5
      // Example: raw 0x1000 = 4096 gives 4096 * 0.122 / 1000 = 0.4997 V.
      case 0x0A =>                                                                                      //10. voltage (V), 0.122 mV per bit
        processUnit(D.round4(rawValue * 0.122 / 1000), Units.volt)
      case 0x0B =>                                                                                      //11. voltage (V)
        processUnit(D.round3(rawValue * 0.001), Units.volt)
      case 0x10 => processUnit(D.round3(rawValue / 1000.0), Units.sec)                                  //16. duration (s)
      // Offset of -40: raw 650 gives 65.0 - 40 = 25 °C before any conversion for the locale.
      case 0x16 => {                                                                                    //22. temperature(°C)
        val locale = TemperatureLocale.locale
        val value = locale.convertFromCelsiusDouble(rawValue * 0.1 - 40)
        val unit = locale.unit
        processUnit(D.round3(value), unit)
      }
      case 0x24 => LangString(rawValue.toString)                                                        //36. number of cycles, start times..
      case 0x2e =>                                                                                      //46. Boolean
        // Only 0 and 1 are mapped; any other word is shown raw through unknown.
        rawValue match {
          case 0x00 => LangString("False")
          case 0x01 => LangString("True")
          case _ => unknown
        }
      case 0x2f => processUnit(D.round3(rawValue * 0.01), Units.percent)                                //47. Percentage
      // Full scale: 65535 * 0.001526 is about 100.006 %.
      case 0x30 => processUnit(D.round3(rawValue * 0.001526), Units.percent)                            //48. more percentage
      case 0x34 => processUnit(rawValue.toString, Units.minutes)                                        //52. minutes
      case 0x35 => processUnit((rawValue*10).toString, Units.msec)                                      //53. .. Milliseconds
      // The offset centres the range: raw 32768 gives 0.00 %, raw 0 gives -327.68 %.
      case 0x39 => processUnit(D.round3(rawValue * 0.01 - 327.68), Units.percent)                       //57. Another percentage
      // Example: raw 0xFFF6 becomes -10, which is shown as -0.1.
      case 0x83 => LangString(D.round3(signed(rawValue) * 0.01))                                        //131. decimal value (notation according..)
      case 0x8a =>                                                                                      //138. signed voltage (V), 0.122 mV per bit
        processUnit(D.round4(signed(rawValue) * 0.122 / 1000), Units.volt)

      case _ => unknown
    }
  }

  /**
   * Each record is monitor id, test id, unit id, then value, min and max words, 9 bytes in all.
   */
  def decodeMonitor(expectedMonitorId: Byte, data: Array[Byte]): (LangString, IndexedSeq[(LangString, LangString)]) = {
    if (data.isEmpty) {
      // With no data, the title is still returned, but with no rows.
      return (decodeMonitorId(expectedMonitorId),IndexedSeq.empty)
    }
    val values = ArrayBuffer[(LangString, LangString)]()
    // res holds the mutable buffer, so the early returns below still carry every row appended so
    // far.
    val res = (decodeMonitorId(expectedMonitorId), values)
    // Stream model
    val dataSize = data.length
    var i = 0
    def nextByte(): Option[Byte] = {
      if (i<dataSize){
        val b = data(i)
        i = i + 1
        Some(b)
      } else None
    }
    def nextWord(): Option[Int] = {
      if (i+1 < dataSize) {
        val b0 = data(i)
        val b1 = data(i+1)
        i = i + 2
        // Words are big-endian: bytes 0x01 0x2C give 300.
        Some(((b0 & 0xFF)<<8)+(b1&0xFF))
      } else None
    }

    while(i<dataSize){
      val monitorId = data(i)
      i = i + 1
      // Parsing stops at the first record whose monitor id differs, even if matching records come
      // after it.
      if (monitorId == expectedMonitorId){
        (nextByte(), nextByte(), nextWord()) match {
          case (Some(testByte), Some(unitByte), Some(rawWord)) =>
            val testTitle = decodeTestId(monitorId,testByte)
            val valueLangString = decodeValue(unitByte,rawWord, addUnit = true)
            // The limits are optional: with no min word, no bracket is added; with a min but no
            // max, the min is shown alone.
            val limitValue = nextWord() match {
              case Some(minWord) =>
                val minLimitValue = decodeValue(unitByte, minWord, addUnit =  false)
                nextWord() match {
                  case Some(maxWord) =>
                    val maxLimitValue = decodeValue(unitByte, maxWord, addUnit =  false)
                    Some(minLimitValue + ".." + maxLimitValue)
                  case _ =>
                    Some(minLimitValue)
                }
              case None => None
            }

            // Compiling everything together
            val fullValue = valueLangString + {
              limitValue match {
                case Some(string) =>
                  new LangString(" (", " (") + string + ")"
                case None =>
                  LangString.empty
              }
            }
            values += ((testTitle, fullValue))


          // If the test, unit or value fields are cut short, that record is dropped and the rows
          // before it are kept.
          case _ =>
            // Break. We don't have enough data
            return res
        }
      } else {
        // Break. Other data started
        return res
      }
    }
    res
  }

  private def misfire(cylinder:Int) = new LangString(s"Misfire cyl. #$cylinder", s"Пропуски зажигания цил. #$cylinder")
  private def oxygen(bank:Int, sensor:Int) = LangString(s"O2 sensor B${bank}S$sensor")
  private def catalyst(bank:Int) = LangString(s"Catalyst Bank $bank")
  private def egr(bank:Int) = LangString(s"EGR Bank $bank")
  private def vvt(bank:Int) = LangString(s"VVT Bank $bank")
  private def evap(info:String) = LangString(s"EVAP ($info)")
  private def oxygenHeater(bank:Int, sensor:Int) = LangString(s"O2 sensor heater B${bank}S$sensor")
  /**
   * Expects v in 0..0xFFFF; sets with bit 15 set become negative, for example 0x8000 gives -32768
   * and 0xFFFF gives -1.
   */
  private def signed(v:Int): Int = {
    if ((v & 0x8000) == 0x8000)
      -(0x10000-v)
    else
      v

  }

}
