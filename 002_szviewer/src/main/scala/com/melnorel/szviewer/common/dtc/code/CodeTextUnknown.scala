/*
 * Maps a five-character diagnostic trouble code to a generic CodeText, built from its letter and
 * leading characters, that returns the code with an English and a Russian description. The checks
 * form one if/else chain read from top to bottom, and the first matching prefix wins. Narrower
 * prefixes therefore sit before the broad checks on a letter alone. Only the first two or three
 * characters are examined, and the rest of the code is not validated.
 */
package com.melnorel.szviewer.common.dtc.code

object CodeTextUnknown {
  /**
   * Always returns a CodeText whose first field is the input unchanged, so any input gets a
   * generic text and never a "not found" result. Matching is case sensitive, so "p0a12" reaches
   * the final Unknown branch.
   */
  def decodeUnknown(code: String): CodeText = {
    if (code.length != 5)
      // Length is checked first, so a string such as "P123" is reported as unknown instead of
      // taking the powertrain branch that its "P" prefix would select.
      CodeText(code, "Unknown code", "Неизвестная ошибка")
    else if (code.startsWith("B0"))
      // The second character picks the body range: 0 is ISO/SAE here, 1 or 2 is manufacturer and 3
      // is reserved. For example, "B2345" takes the manufacturer branch below.
      CodeText(code, "Body system code (ISO/SAE)", "Ошибка кузовной системы (ISO/SAE)")
    else if (code.startsWith("B1") || code.startsWith("B2"))
      CodeText(code, "Body system code (Manufacturer)", "Ошибка кузовной системы (резерв производителя)")
    else if (code.startsWith("B3"))
      CodeText(code, "Body system code (ISO/SAE Reserved)", "Ошибка кузовной системы (резерв ISO/SAE)")
    else if (code.startsWith("B"))
      // Reached by any five-character B code whose second character is not 0 to 3, e.g. "B4000" or
      // "B9ABC".
      CodeText(code, "Body system code (Unknown)", "Ошибка кузовной системы (неизвестная)")

    else if (code.startsWith("C0"))
      // Chassis codes use the same split on the second character as body codes, with the 0 range
      // described as brakes or traction control.
      CodeText(code, "Chassis system code: brakes or traction control (ISO/SAE)", "Ошибка системы шасси: тормозная система или система контроля тяги (ISO/SAE)")
    else if (code.startsWith("C1")||code.startsWith("C2"))
      CodeText(code, "Chassis system code (Manufacturer)", "Ошибка системы шасси (резерв производителя)")
    else if (code.startsWith("C3"))
      CodeText(code, "Chassis system code (ISO/SAE Reserved)", "Ошибка системы шасси (резерв ISO/SAE)")
    else if (code.startsWith("C"))
      // Catches C codes whose second character is outside 0 to 3, e.g. "C7001".
      CodeText(code, "Chassis system code (Unknown)", "Ошибка системы шасси (неизвестная)")

    else if (code.startsWith("P00") || code.startsWith("P01"))
      // P0 codes are split on the third character, which can be a digit or a letter. These
      // branches must stay above the plain "P0" check or they would never be reached.
      CodeText(code, "Powertrain system code: fuel or air metering (ISO/SAE)", "Ошибка системы силового агрегата: топливо или замер воздуха (ISO/SAE)")
    else if (code.startsWith("P02"))
      CodeText(code, "Powertrain system code: fuel or air metering injector circuit (ISO/SAE)", "Ошибка системы силового агрегата: топливо, замер воздуха, цепь впрыска")
    else if (code.startsWith("P03"))
      CodeText(code, "Powertrain system code: ignition system or misfire (ISO/SAE)", "Ошибка системы силового агрегата: система зажигания или пропуск зажигания (ISO/SAE)")
    else if (code.startsWith("P04"))
      CodeText(code, "Powertrain system code: auxiliary emission controls (ISO/SAE)", "Ошибка системы силового агрегата: дополнительный контроль выхлопа (ISO/SAE)")
    else if (code.startsWith("P05"))
      CodeText(code, "Powertrain system code: vehicle speed, idle control, or auxiliary inputs (ISO/SAE)", "Ошибка системы силового агрегата: скорость, управление холостым ходом или дополнительные входы (ISO/SAE)")
    else if (code.startsWith("P06"))
      CodeText(code, "Powertrain system code: computer or auxiliary outputs (ISO/SAE)", "Ошибка системы силового агрегата: вычисления или вспомогательные выходы (ISO/SAE)")
    else if (code.startsWith("P07") || code.startsWith("P08") || code.startsWith("P09"))
      CodeText(code, "Powertrain system code: transmission (ISO/SAE)", "Ошибка системы силового агрегата: трансмиссия (ISO/SAE)")
    else if (code.startsWith("P0A") || code.startsWith("P0B") || code.startsWith("P0C"))
      // "P0A12" lands here: its length is 5, no B or C prefix matches, none of P00 to P09 match,
      // and "P0A" does.
      CodeText(code, "Powertrain system code: hybrid propulsion (ISO/SAE)", "Ошибка системы силового агрегата: гибридная силовая установка (ISO/SAE)")
    else if (code.startsWith("P0"))
      // Takes the remaining P0 codes, e.g. "P0D00" or "P0Z99".
      CodeText(code, "Powertrain system code (ISO/SAE Reserved)", "Ошибка системы силового агрегата (резерв ISO/SAE)")
    else if (code.startsWith("P1"))
      CodeText(code, "Powertrain system code (Manufacturer)", "Ошибка системы силового агрегата (резерв производителя)")

    else if (code.startsWith("P20") || code.startsWith("P21") || code.startsWith("P22"))
      // P2 codes are split on the third character in the same way as P0. "P2A" and "P2B" must come
      // before the plain "P2" check at the end of this group.
      CodeText(code, "Powertrain system code: fuel or air metering or auxiliary emission controls (ISO/SAE)", "Ошибка системы силового агрегата: топливо, замер воздуха, вспомогательное управление выбросами (ISO/SAE)")
    else if (code.startsWith("P23"))
      CodeText(code, "Powertrain system code: ignition system or misfire (ISO/SAE)", "Ошибка системы силового агрегата: система зажигания или пропуск зажигания (ISO/SAE)")
    else if (code.startsWith("P24"))
      CodeText(code, "Powertrain system code: auxiliary emission controls (ISO/SAE)", "Ошибка системы силового агрегата: вспомогательный контроль выбросов (ISO/SAE)")
    else if (code.startsWith("P25"))
      CodeText(code, "Powertrain system code: auxiliary inputs (ISO/SAE)", "Ошибка системы силового агрегата: вспомогательные входы (ISO/SAE)")
    else if (code.startsWith("P26"))
      CodeText(code, "Powertrain system code: computer or auxiliary outputs (ISO/SAE)", "Ошибка системы силового агрегата: компьютер или дополнительные выходы (ISO/SAE)")
    else if (code.startsWith("P27") || code.startsWith("P28"))
      CodeText(code, "Powertrain system code: transmission (ISO/SAE)", "Ошибка системы силового агрегата: трансмиссия (ISO/SAE)")
    else if (code.startsWith("P29"))
      CodeText(code, "Powertrain system code: transmission (ISO/SAE Reserved)", "Ошибка системы силового агрегата: трансмиссия (резерв ISO/SAE)")
    else if (code.startsWith("P2A") || code.startsWith("P2B"))
      CodeText(code, "Powertrain system code: fuel or air metering or auxiliary emission controls (ISO/SAE)", "Ошибка системы силового агрегата: топливо, замер воздуха, вспомогательное управление выбросами (ISO/SAE)")
    else if (code.startsWith("P2"))
      // The remaining P2 codes, e.g. "P2C00", are reported as reserved.
      CodeText(code, "Powertrain system code (ISO/SAE Reserved)", "Ошибка системы силового агрегата (резерв ISO/SAE)")

    else if (code.startsWith("P30") || code.startsWith("P31") || code.startsWith("P32") || code.startsWith("P33"))
      // P3 codes: 30 to 33 are manufacturer, 34 is cylinder deactivation and 35 to 3F are
      // reserved.
      CodeText(code, "Powertrain system code (Manufacturer)", "Ошибка системы силового агрегата (резерв производителя)")
    else if (code.startsWith("P34"))
      CodeText(code, "Powertrain system code: cylinder deactivation (ISO/SAE)", "Ошибка системы силового агрегата: деактивация цилиндров (ISO/SAE)")
    else if (code.startsWith("P35") || code.startsWith("P36") || code.startsWith("P37") || code.startsWith("P38") || code.startsWith("P39") || code.startsWith("P3A") ||code.startsWith("P3B") || code.startsWith("P3C") || code.startsWith("P3D") || code.startsWith("P3E") || code.startsWith("P3F"))
      // The list covers third characters 5 to 9 and A to F only. A third character such as G in
      // "P3G00" drops through to the unknown powertrain branch.
      CodeText(code, "Powertrain system code (ISO/SAE Reserved)", "Ошибка системы силового агрегата (резерв ISO/SAE)")

    else if (code.startsWith("P"))
      // Catches P codes whose second character is 4 or higher, e.g. "P4123", plus the P3 codes
      // left unmatched above.
      CodeText(code, "Powertrain system code (Unknown)", "Ошибка системы силового агрегата (неизвестная)")

    else if (code.startsWith("U00"))
      // U00 to U06 are ISO/SAE groups, U1 and U2 are manufacturer, and U30 and U31 are handled as
      // shown. "U0712" passes all U0 branches and ends at unknown network.
      CodeText(code, "Network system code: network electrical (ISO/SAE)", "Ошибка сетевой системы: сетевая электроника (ISO/SAE)")
    else if (code.startsWith("U01") || code.startsWith("U02"))
      CodeText(code, "Network system code: network communication (ISO/SAE)", "Ошибка сетевой системы: сетевое взаимодействие (ISO/SAE)")
    else if (code.startsWith("U03"))
      CodeText(code, "Network system code: network software (ISO/SAE)", "Ошибка сетевой системы: сетевое ПО (ISO/SAE)")
    else if (code.startsWith("U04") || code.startsWith("U05"))
      CodeText(code, "Network system code: network data (ISO/SAE)", "Ошибка сетевой системы: сетевые данные (ISO/SAE)")
    else if (code.startsWith("U06"))
      CodeText(code, "Network system code (ISO/SAE Reserved)", "Ошибка сетевой системы (резерв ISO/SAE)")
    else if (code.startsWith("U1") || code.startsWith("U2"))
      CodeText(code, "Network system code (Manufacturer)", "Ошибка сетевой системы (резерв производителя)")
    else if (code.startsWith("U30"))
      CodeText(code, "Network system code: control module/power distribution (ISO/SAE)", "Ошибка сетевой системы: управляющий модуль/распределение питания (ISO/SAE)")
    else if (code.startsWith("U31"))
      CodeText(code, "Network system code (ISO/SAE Reserved)", "Ошибка сетевой системы (резерв ISO/SAE)")
    else if (code.startsWith("U"))
      // Also reached by U3 codes beyond U31, e.g. "U3200".
      CodeText(code, "Network system code (Unknown)", "Ошибка сетевой системы (неизвестная)")

    else
      // Only five-character codes whose first character is not an uppercase B, C, P or U arrive
      // here, e.g. "X1234" or "b0123". They get the same text as the wrong-length case.
      CodeText(code, "Unknown code", "Неизвестная ошибка")
  }
}
