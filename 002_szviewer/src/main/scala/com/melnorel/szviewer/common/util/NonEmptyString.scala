/*
 * Extractor that matches only non-empty strings; whitespace-only strings still match.
 */
package com.melnorel.szviewer.common.util

object NonEmptyString {
  def unapply(str: String): Option[String] = if (str.isEmpty) None else Some(str)
}
