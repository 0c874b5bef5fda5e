/*
 * Declares the readouts for data block 8 of the 4WD unit. Each statement pairs a bilingual
 * short/long title with a decoder that reads a byte, a two-byte word or bits at a fixed position.
 * The decoder takes that position, a unit, a factor and an addend. Registration order is the order
 * of the statements.
 */
package com.melnorel.szviewer.common.sdlmod.data.local.fwd

import com.melnorel.szviewer.common.lang.{LangString, States, Titles, Units, Values}
import com.melnorel.szviewer.common.sdlmod.data.local.LocalLocal
import com.melnorel.szviewer.common.sdlmod.data.value.byte1._
import com.melnorel.szviewer.common.sdlmod.data.value.bytes2.WordToRealValue

object FWD_CAN_08_Local extends LocalLocal(8) {
  // A factor of 100/255 spreads raw 0–255 over 0–100 %, so raw 255 reads 100 %.
  As3(Titles.acceleratorPosition) as ByteToRealValue(7, unit = Units.percent, 100.0/255.0, 0)
  // A factor of 256/65536 is 1/256 per count, so a raw word of 25600 reads 100 %.
  As3(s("4WD duty","4WD") -> s("4WD Coupling Control Duty","Управление муфтой 4WD")) as WordToRealValue(43, unit = Units.percent, 256.0/65536.0, 0)
  // The addend −40 shifts the scale: raw 0 reads −40 °C and raw 120 reads 80 °C.
  As3(s("Transfer oil","Масло РК") -> s("Transfer Oil Temperature","Температура масла в РК")) as ByteToIntValue(29, unit = Units.celsius,1,-40)
  As3(s("4WD Unit","Муфта") -> s("4WD Unit Temperature","Температура муфты")) as ByteToIntValue(32, unit = Units.celsius,1,-40)
  // A factor of 20/255 puts raw 153 at 12 V.
  As4(Values.BatteryVoltage) as ByteToRealValue(31, unit = Units.volt, 20.0/255.0, 0)
  // A factor of 0.5/64 is 1/128 km/h per count, so raw 12800 reads 100 km/h; positions 35 and 37
  // are two apart because each value is a word.
  As3(s("Speed (Front)","Скорость передн.") -> s("Wheel Speed (Front)","Скорость колес (передние)")) as WordToRealValue(35, unit = Units.kmh ,0.5/64, 0)
  As3(s("Speed (Rear)","Скорость задн.") -> s("Wheel Speed (Rear)","Скорость колес (задние)")) as WordToRealValue(37, unit = Units.kmh ,0.5/64, 0)
  // The addend −32768 centres the word, so raw 32768 reads 0 and lower raw values read negative.
  As3(s("Front-Rear diff","Разница (передн-задн)") -> s("Front-Rear Wheel Speed Difference","Разница скорости передних и задних колес")) as WordToRealValue(41, unit = Units.rpm ,1, -32768)
  As3(s("Control current","Ток управления") -> s("4WD Control Current","Ток управления (4WD)")) as ByteToIntValue(30, unit = Units.mA ,20, 0)
  As3(s("Different tires counter","Шины разного диаметра (счетчик)") -> s("Different Diameter Tires Installation Counter","Счетчик установок шин разного диаметра")) as ByteToIntValue(45)
  As3(s("Coupling overheat counter","Прегрев муфты (счетчик)") -> s("Coupling Abnormal Heat Counter","Счетчик прегревов муфты")) as ByteToIntValue(46)
  // Bits 1 and 2 of byte 54 are decoded as separate on/off flags from the same byte.
  As2(s("Brake switch","Педаль тормоза")) as BitValue(54, 1, States.onOff)
  As3(s("Coupling unit power","Питание муфты") -> s("Coupling Unit Power State","Состояние питания механизма муфты")) as BitValue(54, 2, States.onOff)
  As2(s("ABS control status","Статус управления ABS")) as BitValue(55, 3, States.onOff)
  As2(s("ESP control status","Статус управления ESP")) as BitValue(55, 5, States.onOff)
  // `locally` keeps `pairTitle` and `bits` scoped to this block instead of making them members of
  // the object.
  locally {
    val pairTitle = As3(s("Warning lamp","Лампа предупреждений") -> s("4WD Warning Light","Лампочка предупреждений модуля 4WD"))
    val bits = Array(2,3)
    // Bits 2 and 3 of byte 57 are read together; the combined values 0, 1 and 2 select off,
    // blinking and on.
    pairTitle as BitsMapValue(57,bits,Map(
      0 -> LangString.off,
      1 -> s("Blinking","Мигает"),
      2 -> LangString.on
    ))
  }
}
