/*
 * Maps one-byte negative-response codes to error texts in two languages, each shown with its code
 * in brackets. The companion holds a fixed table of known codes and indexes it by code in map.
 * apply(code) looks a code up there and, for a code not in the table, builds an "Unknown error"
 * entry that carries the code. The named constants are there so that other code can match those
 * codes directly.
 */
package com.melnorel.szviewer.common.sdlmod.body.error

import com.melnorel.szviewer.common.lang.LangString
import com.melnorel.szviewer.common.util.Bytes._

final case class ErrorText(code: Byte, textString: LangString) {
  /**
   * Both languages get the code appended through hexByte, whereas toString drops the Russian text.
   */
  def text: LangString = textString + " [" + hexByte(code) + "]"

  /**
   * Uses only the English text, followed by the bracketed code.
   * %02X on a negative Byte still prints two digits, e.g. 0x91 gives 91.
   */
  override def toString: String = "%s [%02X]".format(textString.eng, code)
}

object ErrorText {
  def apply(code: Byte, textEng: String, textRus: String): ErrorText = new ErrorText(code, new LangString(textEng, textRus))
  // Without a Russian text the English one is used for both languages
  def apply(code: Byte, textEng: String): ErrorText = new ErrorText(code, new LangString(textEng, textEng))
  /**
   * The codes are held as signed Byte, so values from 0x80 upward, such as 0x91, are stored as
   * negative numbers. The .toByte calls let the table keep the readable hex literals.
   */
  final val generalReject_10:              Byte = 0x10.toByte
  final val serviceNotSupported_11:        Byte = 0x11.toByte
  final val subFunctionNotSupported_12:    Byte = 0x12.toByte
  final val outOfOperatingRange_91:        Byte = 0x91.toByte
  final val pendingResponse_78:            Byte = 0x78.toByte
  final val errors = Seq(
    ErrorText(generalReject_10,            "General reject",                                                "Общий отказ"),
    ErrorText(serviceNotSupported_11,      "Service not supported",                                        "Сервис не поддерживается"),
    ErrorText(subFunctionNotSupported_12,  "Sub-function not supported/Invalid format",                    "Подфункция не поддерживается/Неверный формат"),
    ErrorText(0x21.toByte,              "Busy, repeat request",                                         "Занято, повторите запрос"),
    ErrorText(0x22.toByte,              "Conditions are not correct or request sequence error",         "Неподходящие условия или последовательность запросов"),
    ErrorText(0x23.toByte,              "Routine not complete or service in progress"),
    ErrorText(0x31.toByte,              "Request out of range"),
    ErrorText(0x33.toByte,              "Security access denied/Security access requested"),
    ErrorText(0x35.toByte,              "Invalid key",                                                  "Неверный ключ"),
    ErrorText(0x36.toByte,              "Exceed number of attempts"),
    ErrorText(0x37.toByte,              "Required time delay not expired"),
    ErrorText(0x40.toByte,              "Download not accepted"),
    ErrorText(0x41.toByte,              "Improper download type"),
    ErrorText(pendingResponse_78,          "Pending response",                                             "Ожидание ответа"),
    ErrorText(0x80.toByte,              "Service not supported in active diagnostic mode",              "Сервис не поддерживается в активном диагностическом режиме"),
    ErrorText(outOfOperatingRange_91,      "Action will not be taken because condition is out of the operating range",
                                                                                                        "Действие не может быть выполнено из-за несоответствия условий")
  )
  /**
   * This is built from errors once the table exists. If two entries shared a code, toMap would
   * keep the later one.
   */
  final val map:  Map[Byte, ErrorText] = errors.map(err ⇒ err.code → err).toMap
  /**
   * An unlisted code gets a new entry rather than an exception. For example, 0x99 yields "Unknown
   * error 99" and the matching Russian text.
   */
  def apply(code: Byte): ErrorText = map.getOrElse(code, ErrorText(code, "Unknown error %02X".format(code), "Неизвестная ошибка %02X".format(code)))
}
