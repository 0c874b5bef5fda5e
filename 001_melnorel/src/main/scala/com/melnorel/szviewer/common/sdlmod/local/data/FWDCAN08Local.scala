/*
 * Declares a fixed table of readings for one data record: each entry is built in the object body
 * when the object is first used and ties display text to a value decoder. Titles come from s(...)
 * with an English and a Russian string. As3 entries join a short title to a longer one with ->,
 * while As2 and As4 take a single title. The trailing `as` call attaches a ByteToIntValue,
 * ByteToRealValue, WordToRealValue, BitValue or BitsMapValue, whose first argument is a position
 * that entries reading the same spot share, such as 54 and 55 for the bit flags.
 */
package com.melnorel.szviewer.common.sdlmod.local.data

import com.melnorel.szviewer.common.lang._
import com.melnorel.szviewer.common.sdlmod.local.Local
import com.melnorel.szviewer.common.sdlmod.local.value._

object FWDCAN08Local extends Local {
  As3(
    Titles.acceleratorPosition
  ) as ByteToRealValue( 7, Units.percent       , 100.0d/255, 0)

  As3(
    s("4WD duty"                                  , "4WD"                           )-> s("4WD Coupling Control Duty", "Управление муфтой 4WD"        )
  ) as WordToRealValue(43, Units.percent       , 1d/256, 0)

  As3(
    s("Transfer oil"                              , "Масло РК"                      )-> s("Transfer Oil Temperature", "Температура масла в РК"      )
  ) as ByteToIntValue (29, Units.celsius       , 1, -40)

  As3(
    s("4WD Unit"                                  , "Муфта"                         )-> s("4WD Unit Temperature", "Температура муфты"               )
  ) as ByteToIntValue (32, Units.celsius       , 1, -40)

  // The factor 0.0784313725490196 is 20/255 written out as a decimal, and the title comes
  // ready-made from Values instead of s(...).
  As4(
    Values.BatteryVoltage                                                           ) as ByteToRealValue(31, Units.volt, 0.0784313725490196, 0)

  As3(
    s("Speed (Front)"                             , "Скорость передн."              )-> s("Wheel Speed (Front)", "Скорость колес (передние)"         )
  ) as WordToRealValue(35, Units.kmh           , 1d/128, 0)

  As3(
    s("Speed (Rear)"                              , "Скорость задн."                )-> s("Wheel Speed (Rear)", "Скорость колес (задние)"            )
  ) as WordToRealValue(37, Units.kmh           , 1d/128, 0)

  // Uses factor 1 and offset -32768, where the wheel speeds at 35 and 37 use 1d/128 and no offset.
  As3(
    s("Front-Rear diff"                           , "Разница (передн-задн)"         )-> s("Front-Rear Wheel Speed Difference", "Разница скорости передних и задних колес")
  ) as WordToRealValue(41, Units.rpm, 1, -32768)

  As3(
    s("Control current"                           , "Ток управления"                )-> s("4WD Control Current", "Ток управления (4WD)"               )
  ) as ByteToIntValue (30, Units.mA, 20, 0)

  // Only the position is given, so the unit, factor and offset are whatever ByteToIntValue uses
  // when they are left out.
  As3(
    s("Different tires counter"                   , "Шины разного диаметра (счетчик)" )-> s("Different Diameter Tires Installation Counter", "Счетчик установок шин разного диаметра" )
  ) as ByteToIntValue (45)

  As3(
    s("Coupling overheat counter"                 , "Прегрев муфты (счетчик)"       )-> s("Coupling Abnormal Heat Counter", "Счетчик прегревов муфты" )
  ) as ByteToIntValue (46)

  As2(
    s("Brake switch"                              , "Педаль тормоза"                )
  ) as BitValue( 54, 1, States.onOff)

  As3(
    s("Coupling unit power"                       , "Питание муфты"                 )-> s("Coupling Unit Power State", "Состояние питания механизма муфты")
  ) as BitValue( 54, 2, States.onOff)

  As2(
    s("ABS control status"                        , "Статус управления ABS"         )
  ) as BitValue( 55, 3, States.onOff)

  As2(
    s("ESP control status"                        , "Статус управления ESP"         )
  ) as BitValue( 55, 5, States.onOff)

  // The Map gives text for results 0, 1 and 2 from bits 2 and 3 at position 57, and lists nothing
  // for 3.
  As3(
    s("Warning lamp"                              , "Лампа предупреждений"          )-> s("4WD Warning Light", "Лампочка предупреждений модуля 4WD"   )
  ) as BitsMapValue( 57, Array(2, 3), Map(
    0 -> LangString.off,
    1 -> s(  "Blinking"    ,        "Мигает"),
    2 -> LangString.on))
}
