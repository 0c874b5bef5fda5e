/*
 * Titles and decodes an HVAC unit's data block in English and Russian. Each s(short) -> s(long) as
 * {...} pairs a short title and a long title with a decoder bound to one byte, while a lone s(...)
 * gives a single title. Bytes 7 to 17 hold temperatures and switch codes, bytes 20 and 21 hold
 * position sensors, and bytes 25 to 27 hold status bits, with bits 2 and 1 of byte 26 read
 * together.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.lang.Units._
import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

object HVAC_3951059J4_KWP_08_Local extends Local with GeneralData {
  dtcBase(0)

  /**
   * Setpoint codes: 0x00 is Min and 0x16 is Max, while 0x01 to 0x15 climb by 0.5°C from 18, so
   * 0x15 (21) is 18 + 20 × 0.5 = 28°C.
   */
  val tempMap = Map(
    0x00 -> "Min",
    0x01 -> "18°C",
    0x02 -> "18.5°C",
    0x03 -> "19°C",
    0x04 -> "19.5°C",
    0x05 -> "20°C",
    0x06 -> "20.5°C",
    0x07 -> "21°C",
    0x08 -> "21.5°C",
    0x09 -> "22°C",
    0x0A -> "22.5°C",
    0x0B -> "23°C",
    0x0C -> "23.5°C",
    0x0D -> "24°C",
    0x0E -> "24.5°C",
    0x0F -> "25°C",
    0x10 -> "25.5°C",
    0x11 -> "26°C",
    0x12 -> "26.5°C",
    0x13 -> "27°C",
    0x14 -> "27.5°C",
    0x15 -> "28°C",
    0x16 -> "Max"
  )
  s("Temp. control", "Управление") -> s("Temperature control switch", "Переключатель выставленной температуры") as {
    MapValue(7, LangString.mapEng(tempMap))
  }
  s("Cabin", "Салон") -> s("Cabin temperature", "Температура в салоне") as {
    ByteToRealValue(8, celsius, a = 0.25, b = -6.5)
  }

  s("Outside", "Наружн.") -> s("Outside air temperature", "Температура наружного воздуха") as {
    ByteToRealValue(9, celsius, a = 0.35, b = -23.3)
  }

  s("Evaporator", "Испаритель") -> s("Evaporator temperature", "Температура испарителя") as {
    ByteToRealValue(10, celsius, a = 0.35, b = -29.7)
  }

  // Engine temperature takes its title from As3 with engineTemp rather than from s(...).
  As3(engineTemp).as(ByteToRealValue(11,celsius, 0.35, 1.3))

  s("Sun load", "Освещенность") as {
    // The factor 17.439999999999998 sits just below the 17.44235294117647 used for sun load in the
    // other HVAC objects.
    ByteToRealValue(12, Wm2, 17.439999999999998, 0)
  }

  s("Mode", "Режим") -> s("Mode control switch", "Переключатель выбора режима") as {
    MapValue(15, LangString.mapEng(Map(
      0x00 -> "Auto",
      0x01 -> "Vent",
      0x02 -> "Bi-Level",
      0x03 -> "Foot",
      0x04 -> "Def/Foot",
      0x05 -> "Def"
    )))
  }

  s("Fan", "Вентилятор") -> s("Fan speed control switch", "Переключатель выбора скорости вентилятора") as {
    MapValue(16, LangString.mapEng(Map(
      0x00 -> "Off",
      0x01 -> "Auto",
      0x02 -> "1",
      0x03 -> "2",
      0x04 -> "3",
      0x05 -> "4",
      0x06 -> "5",
      0x07 -> "6",
      0x08 -> "7",
      0x09 -> "8"
    )))
  }

  s("Fan (desired)", "Вентилятор (цель)") -> s("Fan desired voltage", "Целевое напряжение вентилятора обдува") as {
    // Code 0x01 gives 4.25 and 0x02 gives 5.0, then 0x03 to 0x0C rise by 1 from 6 to 15, and 0x0D
    // gives 15.75; other codes print "- [" followed by the decimal code.
    new StringByteValue(17, volt) {
      override def intToString(i: Int): LangString = LangString(
        i match {
          case 0x00 => "0"
          case 0x01 => "4.25"
          case 0x02 => "5.0"
          case 0x03 => "6"
          case 0x04 => "7"
          case 0x05 => "8"
          case 0x06 => "9"
          case 0x07 => "10"
          case 0x08 => "11"
          case 0x09 => "12"
          case 0x0A => "13"
          case 0x0B => "14"
          case 0x0C => "15"
          case 0x0D => "15.75"
          case x => s"- [$x]"
        }
      )
    }
  }

  s("Mix", "Смесь") -> s("Air mix position sensor", "Датчик положения (смесь воздуха)") as {
    // Factor a is negative here, the only negative factor in these objects, with offset 4.42; the
    // D suffix keeps -15/1000 from becoming integer 0.
    ByteToRealValue(20, volt, a = -15/1000D, b = 4.42)
  }

  s("Mode", "Режим") -> s("Mode position sensor", "Датчик положения (режимы))") as {
    ByteToRealValue(21, volt, a = -15/1000D, b = 4.42)
  }

  s("A/C ctrl.", "A/C упр.") -> s("A/C control signal", "Сигнал управления A/C") as {
    BitValue(25, 0)
  }

  s("Blower fan load", "Нагрузка для вентилятора обдува") as {
    BitValue(25, 1)
  }

  s("Rear defogger", "Обогрев заднего стекла") as {
    BitValue(25, 3)
  }

  s("Air intake mode", "Режим поступления воздуха") as {
    // Bits 2 and 1 of byte 26 are decoded as one value; the map covers all four values two bits
    // can form, with 0x02 and 0x03 both shown as REC.
    BitsMapValue(26, Array(2,1), Map(
      0x00 -> s("MIX", "Смесь"),
      0x01 -> s("FRE", "Свежий"),
      0x02 -> s("REC", "Рециркуляция"),
      0x03 -> s("REC", "Рециркуляция")
    ))
  }

  s("A/C indicator light", "Индикатор включенного A/C") as {
    BitValue(27, 0)
  }

  s("FRE indicator light", "Инидкатор FRE (свежий воздух)") as {
    BitValue(27, 1)
  }

  s("REC indicator light", "Инидкатор REC (рециркуляция)") as {
    BitValue(27, 2)
  }

  s("Rear DEF indicator lamp", "Индикатор обогрева заднего стекла") as {
    BitValue(27, 3)
  }
}
