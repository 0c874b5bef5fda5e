/*
 * Describes a set of HVAC live-data readings, one per statement, each pairing a title (an
 * English/Russian pair built with s) with a decoder that turns raw data into displayed text or a
 * value with units. As3 entries carry a short title plus a longer description, while As2 entries
 * carry a single title. The decoders used here are lookup maps, scaled real values, single bits, a
 * bit group and one custom integer-to-string conversion. The statements run in the object body, so
 * they run once, when the object is first initialised.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.hvac

import com.melnorel.szviewer.common.lang.{LangString, Units}
import com.melnorel.szviewer.common.lang.Titles._
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._

object HVAC_KWP_3951059J4_08_Local extends LocalLocal(8) {
  dtcBase(0x0000)

  /**
   * Index-to-label table for the temperature switch: keys 1 to 21 step by 0.5°C from 18°C, and the
   * two ends 0 and 22 read as Min and Max. For example, raw 9 shows "22°C".
   */
  val tempMap = Map(
      0 -> "Min"
    , 1 -> "18°C"
    , 2 -> "18.5°C"
    , 3 -> "19°C"
    , 4 -> "19.5°C"
    , 5 -> "20°C"
    , 6 -> "20.5°C"
    , 7 -> "21°C"
    , 8 -> "21.5°C"
    , 9 -> "22°C"
    , 10 -> "22.5°C"
    , 11 -> "23°C"
    , 12 -> "23.5°C"
    , 13 -> "24°C"
    , 14 -> "24.5°C"
    , 15 -> "25°C"
    , 16 -> "25.5°C"
    , 17 -> "26°C"
    , 18 -> "26.5°C"
    , 19 -> "27°C"
    , 20 -> "27.5°C"
    , 21 -> "28°C"
    , 22 -> "Max"
  )

  // Reuses tempMap through LangString.mapEng, so the switch setting is shown as one of those
  // labels rather than as a number.
  As3(s("Temp. control", "Управление") -> s("Temperature control switch", "Переключатель выставленной температуры")) as MapValue(7, LangString.mapEng(tempMap))
  As3(s("Cabin",         "Салон")     -> s("Cabin temperature",         "Температура в салоне"))            as ByteToRealValue(8, Units.celsius, 0.25, -6.5)
  As3(s("Outside",       "Наружн.")   -> s("Outside air temperature",   "Температура наружного воздуха"))   as ByteToRealValue(9, Units.celsius, 0.35, -23.3)
  As3(s("Evaporator",    "Испаритель")-> s("Evaporator temperature",    "Температура испарителя"))          as ByteToRealValue(10, Units.celsius, 0.35, -29.7)
  As3(engineTemp) as ByteToRealValue(11, Units.celsius, 0.35, 1.3)
  As2(s("Sun load",      "Освещенность"))                                                                                   as ByteToRealValue(12, Units.Wm2, 17.439999999999998, 0)

  As3(s("Mode",         "Режим")      -> s("Mode control switch",          "Переключатель выбора режима"))           as MapValue(15, LangString.mapEng(Map(
    0 -> "Auto"
    , 1 -> "Vent"
    , 2 -> "Bi-Level"
    , 3 -> "Foot"
    , 4 -> "Def/Foot"
    , 5 -> "Def"
  )))
  As3(s("Fan",          "Вентилятор") -> s("Fan speed control switch",     "Переключатель выбора скорости вентилятора")) as MapValue(16, LangString.mapEng(Map(
    0 -> "Off"
    , 1 -> "Auto"
    , 2 -> "1"
    , 3 -> "2"
    , 4 -> "3"
    , 5 -> "4"
    , 6 -> "5"
    , 7 -> "6"
    , 8 -> "7"
    , 9 -> "8"
  )))

  // The anonymous subclass overrides intToString so that each raw step 0 to 13 shows a fixed
  // voltage label. Any other value falls through to "- [i]"; for example, 20 shows "- [20]".
  As3(s("Fan (desired)", "Вентилятор (цель)") -> s("Fan desired voltage", "Целевое напряжение вентилятора обдува"))        as new StringByteValue(17, Units.volt) {
    override def intToString(i: Int): LangString = LangString(i match {
      case 0 => "0"
      case 1 => "4.25"
      case 2 => "5.0"
      case 3 => "6"
      case 4 => "7"
      case 5 => "8"
      case 6 => "9"
      case 7 => "10"
      case 8 => "11"
      case 9 => "12"
      case 10 => "13"
      case 11 => "14"
      case 12 => "15"
      case 13 => "15.75"
      case _ => s"- [$i]"
    })
  }
  // The mix and mode position sensors use the same negative factor and the same 4.42 offset.
  As3(s("Mix",           "Смесь") -> s("Air mix position sensor","Датчик положения (смесь воздуха)"))        as ByteToRealValue(20, Units.volt, -0.015, 4.42)
  As3(s("Mode",          "Режим") -> s("Mode position sensor", "Датчик положения (режимы))"))                 as ByteToRealValue(21, Units.volt, -0.015, 4.42)

  // Three flags share first argument 25 and use second arguments 0, 1 and 3; 2 is not read here.
  As3(s("A/C ctrl.",     "A/C упр.") -> s("A/C control signal", "Сигнал управления A/C")) as BitValue(25, 0)
  As2(s("Blower fan load",      "Нагрузка для вентилятора обдува"))         as BitValue(25, 1)
  As2(s("Rear defogger",        "Обогрев заднего стекла"))                  as BitValue(25, 3)
  // Raw values 2 and 3 both map to REC, so the displayed label cannot tell them apart.
  As2(s("Air intake mode",      "Режим поступления воздуха"))               as BitsMapValue(26, Array(2,1), Map(
     0 -> s("MIX", "Смесь")
   , 1 -> s("FRE", "Свежий")
   , 2 -> s("REC", "Рециркуляция")
   , 3 -> s("REC", "Рециркуляция")
  ))

  // The indicator lamps share first argument 27 and use second arguments 0 to 3 in order.
  As2(s("A/C indicator light",      "Индикатор включенного A/C"))               as BitValue(27, 0)
  As2(s("FRE indicator light",      "Инидкатор FRE (свежий воздух)"))           as BitValue(27, 1)
  As2(s("REC indicator light",      "Инидкатор REC (рециркуляция)"))            as BitValue(27, 2)
  As2(s("Rear DEF indicator lamp",  "Индикатор обогрева заднего стекла"))       as BitValue(27, 3)
}
