/*
 * String and time helpers: ordering names by a trailing integer, formatting and parsing durations,
 * and turning exceptions into messages.
 */
package com.melnorel.szviewer.common.util

import scala.util.control.NonFatal

object Helper {
  /**
    * Compares numerical tails
    */
  def orderNumberTail(n1:String,n2:String):Boolean = {
    val (h1,t1) = splitNumberTail(n1)
    val (h2,t2) = splitNumberTail(n2)
    // Orders by prefix, then by tail number, so "ch2" precedes "ch10"; "ch" gets tail -1 and sorts
    // before "ch1".
    h1.compareTo(h2)<0 || (h1 == h2 && t1<t2)
  }

  private def splitNumberTail(str:String): (String,Int) = {
    try {
      str.span(!_.isDigit) match {
        case (p1,tail) =>
          tail.span(_.isDigit) match {
            // The digits must end the string: "a1b2" leaves "b2" after them and falls back to
            // (str, -1), as does a digit run too long for Int.
            case (p2,p3) if p2.nonEmpty && p3.isEmpty =>
              (p1,Integer.parseInt(p2))
            case _ => (str,-1)
          }
      }
    } catch {
      case NonFatal(_) =>
        (str,-1)
    }
  }

  def formatSeconds(time: Long): String = {
    val hours = time / 3600
    var minsTotal = time % 3600
    val mins = minsTotal / 60
    val secs = minsTotal % 60
    def digits(ch:Char,l:Long):String =
      ch + (if (l<10) "0"+l else l.toString)

    // 3725 gives 1:02m05s, 65 gives 1m05s and 5 gives 5s.
    if (hours != 0) hours + digits(':',mins) + digits('m',secs) +"s"
    else {
      if(mins != 0) mins + digits('m',secs) + "s"
      else s"${secs}s"
    }
  }

  def parseSeconds(text: String): Double = {
    val values = text.split(":").map(Integer.parseInt(_))
    var sum = values(0)
    // Each colon field multiplies the running total by 60, so "1:02:05" gives 3725.
    values.tail.foreach(v => sum = sum * 60 + v)
    sum
  }

  def formatMilliseconds(time: Long): String = {
    val s = formatSeconds(time / 1000)
    // Trailing zeros are dropped, so 120 ms appends ".12" and a whole second appends nothing.
    val ms = f"${time%1000}%03d".reverse.dropWhile(_=='0').reverse
    if(ms.isEmpty) s
    else s+"."+ms
  }

  def exceptionMessage(tr: Throwable): String = {
    val message = tr.getMessage
    if (message == null) tr.toString
    else {
      val trimmed = message.trim
      if (trimmed.nonEmpty) trimmed
      else tr.toString
    }
  }

}
