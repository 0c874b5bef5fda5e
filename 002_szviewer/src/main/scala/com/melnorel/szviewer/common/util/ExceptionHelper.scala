/*
 * Picks readable exception text: the trimmed message, else toString when null or blank.
 */
package com.melnorel.szviewer.common.util

object ExceptionHelper {
  def exceptionMessage(tr: Throwable): String = tr.getMessage match {
    case null => tr.toString
    case m if m.trim.nonEmpty => m.trim
    case _ => tr.toString
  }
}
