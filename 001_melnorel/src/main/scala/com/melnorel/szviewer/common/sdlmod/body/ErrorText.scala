/*
 * Maps one-byte error codes to bilingual descriptions. The companion builds a fixed table of
 * entries through its Int-based factories, indexes it by code in map, and apply(Byte) looks a code
 * up, generating a fallback entry for any code not in the table.
 */
package com.melnorel.szviewer.common.sdlmod.body

import com.melnorel.szviewer.common.lang.LangString

case class ErrorText(code: Byte, text: LangString) {
  def key = (code, this)

  /**
   * Java formatting renders a negative Byte as unsigned hex, so code 0x91 prints as "[91]".
   */
  override def toString: String = "%s [%02X]".format(text.eng, code)
}

object ErrorText {
  /**
   * toByte keeps the low eight bits, so 0x91 becomes -111 and still matches a Byte lookup of that
   * value.
   */
  def apply(code:Int,textEng:String,textRus:String):ErrorText = new ErrorText(code.toByte,LangString(textEng,textRus))
  /**
   * The English text fills both languages.
   */
  def apply(code:Int,textEng:String):ErrorText = new ErrorText(code.toByte,LangString(textEng,textEng))
  val errors = Seq(
    apply(0x10,"General reject"                                                  ,"Общий отказ"),
    apply(0x11,"Service not supported"                                           ,"Сервис не поддерживается"),
    apply(0x12,"Sub-function not supported/Invalid format"                       ,"Подфункция не поддерживается/Неверный формат"),
    apply(0x21,"Busy, repeat request"                                            ,"Занято, повторите запрос"),
    apply(0x22,"Conditions are not correct or request sequence error"            ,"Неверные условия или последовательность запросов"),
    apply(0x23,"Routine not complete or service in progress"),
    apply(0x31,"Request out of range"),
    apply(0x33,"Security access denied/Security access requested"),
    apply(0x35,"Invalid key"),
    apply(0x36,"Exceed number of attempts"),
    apply(0x37,"Required time delay not expired"),
    apply(0x40,"Download not accepted"),
    apply(0x41,"Improper download type"),
    apply(0x78,"Pending response"),
    apply(0x80,"Service not supported in active diagnostic mode"                 ,"Сервис не поддерживается в активном диагностическом режиме"),
    apply(0x91,"Action will not be taken because condition is out of the operating range","Действие не может быть выполнено из-за несоответствия условий")
  )

  /**
   * If two entries shared a code, the later one would win.
   */
  val map:Map[Byte,ErrorText] = errors.map(_.key).toMap

  /**
   * An unlisted code such as 0x50 yields "Unknown error 50 [50]" from toString.
   */
  def apply(code:Byte):ErrorText = map.getOrElse(code, ErrorText(code,"Unknown error %02X".format(code)))
}
