package com.melnorel.szviewer.common.lang

object LangString {
  /**
   * English text is reused as the Russian text for every value.
   */
  def mapEng[A](map: Map[A, String]): Map[A, LangString] = map.mapValues(v => LangString(v, v))

  def apply(eng: String): LangString = LangString(eng, eng)

  val empty = LangString("", "")
  val dash = LangString("-", "-")
  val on = LangString("On", "Вкл")
  val off = LangString("Off", "Выкл")

  /**
   * Placeholder text where a monitor has no values.
   */
  val qqq = LangString("???")

  /**
   * A pair of English texts such as "Open" -> "Closed" used where a pair of LangStrings is expected.
   */
  implicit def stringPairToLangPair(p: (String, String)): (LangString, LangString) = (LangString(p._1), LangString(p._2))
}

case class LangString(eng: String, rus: String) {
  def map(func: String => String): LangString = LangString(func(eng), func(rus))

  def +(l: LangString) = LangString(eng + l.eng, rus + l.rus)

  /**
   * A plain string is appended unchanged to both languages.
   */
  def +(l: String) = LangString(eng + l, rus + l)
}
